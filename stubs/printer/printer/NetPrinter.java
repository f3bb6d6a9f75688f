// Stand-in for a network label printer (the raw TCP port, usually 9100, that CPCL / TSPL / ESC-POS
// printers listen on): a TCP listener on 127.0.0.1 that accepts any number of connections and keeps
// every byte it receives, in order, in memory and optionally appended to a file. It prints nothing
// and answers nothing.
package printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetPrinter {
    private final ServerSocket server;
    private final File file;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    private NetPrinter(int port, File file) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.file = file;
        Thread t = new Thread(this::acceptLoop, "NetPrinter-" + port());
        t.setDaemon(true);
        t.start();
    }

    /** Listens on port (0 = a free port). */
    public static NetPrinter start(int port) throws IOException {
        return new NetPrinter(port, null);
    }

    /** Listens on port (0 = a free port) and also appends what it receives to file. */
    public static NetPrinter start(int port, File file) throws IOException {
        return new NetPrinter(port, file);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Every byte received so far, over all connections. */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    public synchronized void clear() {
        received.reset();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> readLoop(s), "NetPrinter-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Socket s) {
        byte[] buf = new byte[4096];
        try (InputStream in = s.getInputStream()) {
            for (int n; (n = in.read(buf)) > 0; ) keep(buf, n);
        } catch (IOException ignored) {
        } finally {
            clients.remove(s);
        }
    }

    private synchronized void keep(byte[] buf, int n) throws IOException {
        received.write(buf, 0, n);
        if (file != null) {
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(buf, 0, n);
            }
        }
    }
}
