// Stand-in for a paired Bluetooth printer under Robolectric: an RFCOMM socket carries what the app
// writes to the printer stand-in over TCP, where Robolectric's own socket keeps it in a pipe. The
// host's pair word lists the device as paired; each device hands out a new socket, as on a phone.
package host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.UUID;

@Implements(BluetoothSocket.class)
public class HostBluetooth extends ShadowBluetoothSocket {
    /** The printer stand-in's port, set by the host. */
    static int printerPort;
    private Socket printer;
    private OutputStream out;

    @Implementation
    protected void connect() throws IOException {
        super.connect();
        printer = new Socket("127.0.0.1", printerPort);
        out = printer.getOutputStream();
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return out != null ? out : super.getOutputStream();
    }

    @Implementation
    protected void close() throws IOException {
        if (printer != null) printer.close();
        super.close();
    }

    /** A paired device: every RFCOMM socket is a new one, where Robolectric shares one for all. */
    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
            return Shadow.newInstanceOf(BluetoothSocket.class);
        }
    }
}
