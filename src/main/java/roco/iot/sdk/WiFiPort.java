/*
 * Connects to a network printer over TCP and hands the socket's streams to StreamPort.
 */
package roco.iot.sdk;

import android.os.Handler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 网络打印机：TCP 连接
 */
public class WiFiPort extends StreamPort {
    private final String mHost;
    private final int mPort;

    public WiFiPort(String host, int port, Handler handler) {
        super("WiFiPrinter", handler);
        this.mHost = host;
        this.mPort = port;
    }

    @Override
    void connect() throws IOException {
        Socket socket = new Socket();
        // Set before connect so StreamPort.open can close a failed attempt.
        mSocket = socket;
        // The connect attempt gives up after 5000 ms.
        socket.connect(new InetSocketAddress(mHost, mPort), 5000);
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }
}
