package com.example.xch.lmerp.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The printer connections, one per slot (every screen prints to slot 0). A slot is connected over
 * Bluetooth (RFCOMM with the serial port profile UUID to a paired device) or over the network (TCP
 * to an IP and port) and keeps the command language chosen for that printer. Bytes are written in
 * call order on the connection's own thread, so printing from the UI thread does not block it.
 */
public class DeviceConnFactoryManager {
    /**
     * The standard serial port profile UUID.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Four slots, so id must be 0 to 3 or the array index throws.
     */
    private static final DeviceConnFactoryManager[] managers = new DeviceConnFactoryManager[4];

    private final String connMethod;
    private final String address;
    private final int port;
    private final PrinterCommand command;
    /**
     * One thread per connection keeps writes in call order.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "printer");
        t.setDaemon(true);// a printer left connected does not keep the app process alive
        return t;
    });
    private Closeable socket;
    private OutputStream out;
    /**
     * Volatile because it is written on the connect and writer threads and read on the UI thread.
     */
    private volatile boolean connected;

    private DeviceConnFactoryManager(String connMethod, String address, int port, PrinterCommand command) {
        this.connMethod = connMethod;
        this.address = address;
        this.port = port;
        this.command = command;
    }

    public static DeviceConnFactoryManager[] getDeviceConnFactoryManagers() {
        return managers;
    }

    /**
     * Connects slot id and returns when connected or failed, so call it off the UI thread. The
     * slot's former printer is closed; the new one takes the slot even when it fails to connect
     * (getConnState() false). address is the Bluetooth MAC (ConnectType.BLUETOOTH) or the IP
     * (ConnectType.WIFI, with port).
     */
    public static DeviceConnFactoryManager connect(int id, String connMethod, String address, int port, PrinterCommand command) {
        DeviceConnFactoryManager m = new DeviceConnFactoryManager(connMethod, address, port, command);
        // The slot is replaced before connecting, so a lookup meanwhile finds the new manager with
        // getConnState() still false.
        synchronized (managers) {
            if (managers[id] != null) managers[id].closePort();
            managers[id] = m;
        }
        try {
            if (ConnectType.WIFI.equals(connMethod)) {
                Socket s = new Socket();
                // Stored before connect, so a failed or half-open socket is closed in the catch
                // below.
                m.socket = s;
                // TCP connect times out after 5000 ms.
                s.connect(new InetSocketAddress(address, port), 5000);
                m.out = s.getOutputStream();
            } else if (ConnectType.BLUETOOTH.equals(connMethod)) {
                BluetoothSocket s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                        .createRfcommSocketToServiceRecord(SPP_UUID);
                m.socket = s;
                s.connect();
                m.out = s.getOutputStream();
            }
            // An unknown connMethod leaves out null, so the slot stays disconnected.
            m.connected = m.out != null;
        } catch (Exception e) {
            m.closeSocket();
        }
        return m;
    }

    public boolean getConnState() {
        return connected;
    }

    public PrinterCommand getCurrentPrinterCommand() {
        return command;
    }

    /**
     * Queues the bytes for the printer; a write error marks the connection as lost.
     */
    public void sendDataImmediately(Vector<Byte> data) {
        if (!connected || data == null) return;
        // Copied on the caller's thread, so later changes to data do not alter the bytes already
        // queued.
        final byte[] b = new byte[data.size()];
        for (int i = 0; i < b.length; i++) b[i] = data.get(i);
        writer.execute(() -> {
            try {
                out.write(b);
                out.flush();
            } catch (IOException e) {
                // After a write error, later sends are dropped until the slot is connected again.
                connected = false;
                closeSocket();
            }
        });
    }

    /**
     * Frees the slot; the connection is closed after the bytes already queued are written.
     */
    public void closePort() {
        // Cleared first so sendDataImmediately queues nothing further.
        connected = false;
        synchronized (managers) {
            for (int i = 0; i < managers.length; i++) if (managers[i] == this) managers[i] = null;
        }
        // The close is queued behind the pending writes; shutdown then accepts no new tasks.
        writer.execute(this::closeSocket);
        writer.shutdown();
    }

    private void closeSocket() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public String toString() {
        return (ConnectType.WIFI.equals(connMethod) ? address + ":" + port : address) + " " + command;
    }
}
