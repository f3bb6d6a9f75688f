/*
 * Shares state handling, open, close, write and read among ports built on a socket and its two
 * streams. open closes any earlier connection, calls the subclass's connect and reports 101 or
 * 102. close drops the socket and streams. write and read use the streams that connect stored, so
 * they return -1 or null until open has succeeded.
 */
package roco.iot.sdk;

import android.os.Handler;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 以连接（Socket）的输入输出流收发的端口：蓝牙和网络打印机共用的状态、关闭、发送、接收
 */
abstract class StreamPort implements IPrinterPort {
    private final String mTag;
    private final Handler mHandler;
    private int mState = 103;
    Closeable mSocket;
    InputStream inputStream;
    OutputStream outputStream;

    StreamPort(String tag, Handler handler) {
        this.mTag = tag;
        this.mHandler = handler;
    }

    /**
     * 建立连接：设置 mSocket（连接前）和它的 inputStream、outputStream
     */
    abstract void connect() throws IOException;

    @Override
    public void open() {
        // Any state other than closed means an earlier connection or failure, and that is closed
        // first.
        if (mState != 103) close();
        try {
            // connect may fail with IOException or, when a platform permission is missing, with
            // SecurityException; both end in close and state 102.
            connect();
            setState(101);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            close();
            setState(102);
        }
    }

    @Override
    public void close() {
        try {
            if (mSocket != null) mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mSocket = null;
        inputStream = null;
        outputStream = null;
        // A failed port keeps 102 through close, so the failure is not overwritten by 103; the
        // next successful open moves it to 101.
        if (mState != 102) setState(103);
    }

    @Override
    public int write(byte[] buffer) {
        if (outputStream == null) return -1;
        try {
            outputStream.write(buffer);
            outputStream.flush();
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public byte[] read() {
        if (inputStream == null) return null;
        try {
            // Only bytes already available are read, so read does not block; each call returns at
            // most 1024 bytes.
            if (inputStream.available() > 0) {
                byte[] buffer = new byte[1024];
                return Arrays.copyOf(buffer, inputStream.read(buffer));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getState() {
        return mState;
    }

    /**
     * Synchronized so state changes from different threads are logged and posted one at a time; a
     * message goes out only on an actual change, with the new state as its what.
     */
    private synchronized void setState(int state) {
        Utils.Log(mTag, "setState() " + mState + " -> " + state);
        if (mState != state) {
            mState = state;
            if (mHandler != null) mHandler.obtainMessage(mState).sendToTarget();
        }
    }
}
