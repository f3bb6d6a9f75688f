/*
 * Connects to a Bluetooth printer over RFCOMM and hands the socket's streams to StreamPort, which
 * handles state, sending and reading.
 */
package roco.iot.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙打印机：RFCOMM 串口服务（SPP）连接
 */
public class BluetoothPort extends StreamPort {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice mDevice;

    public BluetoothPort(BluetoothDevice device, Handler handler) {
        super("BluetoothPrinter", handler);
        this.mDevice = device;
    }

    @Override
    void connect() throws IOException {
        BluetoothSocket socket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
        // mSocket is set before connect, so if connect throws, StreamPort.open can still close
        // this socket through close().
        mSocket = socket;
        socket.connect();
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }
}
