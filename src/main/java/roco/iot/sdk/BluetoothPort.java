package roco.iot.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙打印机：RFCOMM 串口服务（SPP）连接
 */
public class BluetoothPort implements IPrinterPort {
    private static final String TAG = "BluetoothPrinter";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice mDevice;
    private final Handler mHandler;
    private int mState = 103;
    private BluetoothSocket mSocket;
    private InputStream inputStream;
    private OutputStream outputStream;

    public BluetoothPort(BluetoothDevice device, Handler handler) {
        this.mDevice = device;
        this.mHandler = handler;
    }

    @Override
    public void open() {
        if (mState != 103) close();
        try {
            mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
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
