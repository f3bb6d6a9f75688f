package roco.iot.sdk;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * 网络打印机：TCP 连接
 */
public class WiFiPort implements IPrinterPort {
    private static final String TAG = "WiFiPrinter";

    private final String mHost;
    private final int mPort;
    private final Handler mHandler;
    private int mState = 103;
    private Socket mSocket;
    private InputStream inputStream;
    private OutputStream outputStream;

    public WiFiPort(String host, int port, Handler handler) {
        this.mHost = host;
        this.mPort = port;
        this.mHandler = handler;
    }

    @Override
    public void open() {
        if (mState != 103) close();
        try {
            mSocket = new Socket();
            mSocket.connect(new InetSocketAddress(mHost, mPort), 5000);
            inputStream = mSocket.getInputStream();
            outputStream = mSocket.getOutputStream();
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

    private synchronized void setState(int state) {
        Utils.Log(TAG, "setState() " + mState + " -> " + state);
        if (mState != state) {
            mState = state;
            if (mHandler != null) mHandler.obtainMessage(mState).sendToTarget();
        }
    }
}
