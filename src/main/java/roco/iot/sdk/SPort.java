/*
 * Drives a printer through a serial device file. open builds a SerialPortJoyar from the file and
 * baud rate and keeps its input and output streams. write and read move bytes through those
 * streams, and close shuts them. Connection state is an int code kept in mState, and each change
 * is posted to the optional Handler as a message whose what is the new code.
 */
package roco.iot.sdk;

import android.os.Handler;
import android.util.Log;

import com.android.print.demo.SerialPortFinder;
import com.android.print.demo.SerialPortJoyar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SPort implements IPrinterPort {
    private static String TAG = "SerialportPrinter";

    private Handler mHandler;
    private int mState;

    private int baudrate;
    private File mFile;
    private String address;
    // 客户端的Socket
    private Socket mSocket;
    private int readLen;

    public SPort(File file,int baudrate, Handler handler) {
        this.mFile = file;
        this.baudrate= baudrate;
        this.mHandler =  handler;
        // Starts at 103, the code open treats as already closed, so the first open skips the close
        // call.
        mState = 103;
        mSerialPortFinder = new SerialPortFinder();
    }

    private SerialPortJoyar serialPortJoyar = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

    private boolean isStart = false;

    @Override
    public void open() {
        // Any state other than 103, including the 102 left by a failed open, closes the old
        // streams before new ones are made.
        if (mState != 103) {
            this.close();
        }
        try {
            // The third argument 0 is passed to SerialPortJoyar as is; if construction throws
            // IOException the catch sets state 102 and the stream fields keep their old values.
            serialPortJoyar = new SerialPortJoyar(mFile, baudrate, 0);
            inputStream = serialPortJoyar.getInputStream();
            outputStream = serialPortJoyar.getOutputStream();
            isStart = true;
            // 101 is the code PrinterInstance.isConnected checks.
            setState(101);
            Log.i("hhh", "1111111111");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("hhh", "2222222222");
            setState(102);
        }

    }

    @Override
    public void close() {

        // 关闭串口输入输出流
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            isStart = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A 102 failure state survives close, so callers still see that the last open failed; any
        // other state becomes 103.
        if (mState != 102) {
            setState(103);
        }
    }

    @Override
    public int write(byte[] buffer) {
        // Returns 1 after both write and flush succeed and -1 on IOException; open must have
        // succeeded first so outputStream is set.
        int ret = -1;
        try {
            Log.i("","printer write *");
            outputStream.write(buffer);
            Log.i("","printer write **");
            outputStream.flush();
            ret = 1;
            Log.i("","printer write succeed");
        } catch (IOException e) {
            Log.i("","printer write fail");
            e.printStackTrace();
        }
        return ret;
    }
    @Override
    public byte[] read() {
        byte[] buffer = new byte[1024];
        byte[] tmp = null;
        try {
            Log.i("","printer read *");
            // Reads only what is already available, so it does not wait for data; returns null
            // when nothing is waiting or the read throws.
            int available = inputStream.available();
            if (available > 0){
                Log.i("","printer read **");
                int len = inputStream.read(buffer);
                Log.i("","printer read ***");
                // A full 1024-byte read returns the buffer itself; shorter reads are copied, so a
                // 5-byte read yields a 5-element array.
                if (len ==1024)
                    return buffer;
                tmp = new byte[len];
                System.arraycopy(buffer, 0, tmp, 0, len);
            }
            Log.i("","printer read succeed");
        } catch (IOException e) {
            Log.i("","printer read fail");
            e.printStackTrace();
        }
        return tmp;
    }

    private SerialPortFinder mSerialPortFinder;
    /**
     * Delegates to the SerialPortFinder made in the constructor and needs no open port.
     */
    public String[] getAllDevicesPath() {
        return mSerialPortFinder.getAllDevicesPath();
    }

    public String[] getAllDevices() {
        return mSerialPortFinder.getAllDevices();
    }

    /**
     * Set the current state of the serial port connection
     *
     * @param state An integer defining the current connection state
     */
    private synchronized void setState(int state) {
        Utils.Log(TAG, "setState() " + this.mState + " -> " + state);
        Log.i("hhh", this.mState + " -> " + state);
        // The Handler is notified only on a real change, so a repeated setState(103) from close
        // sends no message.
        if (this.mState != state) {
            this.mState = state;

            // Give the new state to the Handler so the UI Activity can update
            if (mHandler != null) {
                mHandler.obtainMessage(mState).sendToTarget();
            }
        }
    }

    /**
     * Return the current connection state. */
    @Override
    public int getState() {
        return mState;
    }

    public Boolean isServerClose() {
        try {
            mSocket.sendUrgentData(0xFF);//发送1个字节的紧急数据，默认情况下，服务器端没有开启紧急数据处理，不影响正常通信
            return false;
        } catch (Exception se) {
            return true;
        }
    }
}
