/*
 * Printer setup for slot 0, the slot every screen prints to. Tapping a paired Bluetooth device, or
 * entering an IP and port and pressing connect, runs DeviceConnFactoryManager.connect on a worker
 * thread, using the command language picked in spn_cmd. The result is then shown in tv_state.
 * Disconnect closes the slot, and the test button prints the test page for the connected printer's
 * command language. On Android 12 and later, the paired devices are listed only after
 * BLUETOOTH_CONNECT is granted.
 */
package com.example.xch.lmerp.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.xch.lmerp.R;
import com.example.xch.lmerp.my.AppEv;
import com.example.xch.lmerp.my.PrintReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Printer setup: connects slot 0 (the slot every screen prints to) to a paired Bluetooth printer
 * (tap its row) or to a network printer (IP and port, connect button), in the command language
 * chosen in spn_cmd, and prints that language's test page.
 */
public class printSetActivity extends AppCompatActivity {
    static final int ID = 0;
    /**
     * The order must match the spinner positions, because connect maps the selected position to
     * the enum through PrinterCommand.valueOf; each entry must be an enum name.
     */
    private static final String[] CMDS = {"CPCL", "TSPL", "ESC"};
    private static final String BT_CONNECT = "android.permission.BLUETOOTH_CONNECT";

    EditText et_ip, et_port;
    Spinner spn_cmd;
    TextView tv_state;
    ListView lv_devices;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    /** The last connect, run off the UI thread; its result is shown on the UI thread afterwards. */
    public Thread connThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_set);
        et_ip = findViewById(R.id.et_ip);
        et_port = findViewById(R.id.et_port);
        spn_cmd = findViewById(R.id.spn_cmd);
        tv_state = findViewById(R.id.tv_state);
        lv_devices = findViewById(R.id.lv_devices);
        ArrayAdapter<String> cmds = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, CMDS);
        cmds.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_cmd.setAdapter(cmds);

        findViewById(R.id.btn_connect).setOnClickListener(v -> {
            String ip = et_ip.getText().toString().trim();
            String port = et_port.getText().toString().trim();
            // The port must be 1 to 5 digits, so parseInt below cannot fail. For example, "9100"
            // passes, while "" or "91a" shows the prompt.
            if (ip.isEmpty() || !port.matches("\\d{1,5}")) {
                AppEv.ShowMsg(this, "请输入打印机IP和端口");
                return;
            }
            connect(ConnectType.WIFI, ip, Integer.parseInt(port));
        });
        lv_devices.setOnItemClickListener((parent, view, position, id) ->
                connect(ConnectType.BLUETOOTH, devices.get(position).getAddress(), 0));
        findViewById(R.id.btn_disconnect).setOnClickListener(v -> {
            DeviceConnFactoryManager m = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[ID];
            // closePort empties the slot, so showState then shows the not-connected text.
            if (m != null) m.closePort();
            showState();
        });
        findViewById(R.id.btn_test).setOnClickListener(v -> printTest());

        showState();
        // From Android 12 (S) on, the bonded devices are listed only after the runtime permission
        // is granted; on older versions they are listed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, BT_CONNECT) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{BT_CONNECT}, 1);
        else
            listDevices();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission is denied, the device list stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) listDevices();
    }

    /** Lists the paired Bluetooth devices as "name\nMAC". */
    void listDevices() {
        // devices and rows are filled together, so a row's position is also its index in devices.
        devices.clear();
        List<String> rows = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // On a device without Bluetooth the adapter is null and the list is empty.
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                devices.add(d);
                rows.add(d.getName() + "\n" + d.getAddress());
            }
        }
        lv_devices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    void connect(final String type, final String address, final int port) {
        // The command is read on the UI thread before the worker starts.
        final PrinterCommand cmd = PrinterCommand.valueOf(CMDS[spn_cmd.getSelectedItemPosition()]);
        tv_state.setText("连接中...");
        connThread = new Thread(() -> {
            // connect blocks until connected or failed, which is why it runs here. It replaces
            // slot 0 even on failure, so the state text reports either outcome together with the
            // address and command.
            final DeviceConnFactoryManager m = DeviceConnFactoryManager.connect(ID, type, address, port, cmd);
            runOnUiThread(() -> tv_state.setText((m.getConnState() ? "已连接: " : "连接失败: ") + m));
        });
        connThread.start();
    }

    void showState() {
        DeviceConnFactoryManager m = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[ID];
        // A printer in the slot that failed or lost its connection also shows as not connected.
        tv_state.setText(m != null && m.getConnState() ? "已连接: " + m : "未连接");
    }

    /** Prints the test page of the connected printer's command language. */
    void printTest() {
        DeviceConnFactoryManager m = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[ID];
        // An empty or disconnected slot is handed to AppEv.CheckPrint instead of printing.
        if (m == null || !m.getConnState()) {
            AppEv.CheckPrint(this, ID);
            return;
        }
        try {
            // Each language has its own test print: CPCL uses PrintTestPage, TSPL uses
            // sendReceiptWithResponse for the slot, and ESC uses sendReceiptWithResponse_old.
            if (m.getCurrentPrinterCommand() == PrinterCommand.CPCL)
                PrintReport.PrintTestPage(ID);
            else if (m.getCurrentPrinterCommand() == PrinterCommand.TSPL)
                PrintReport.sendReceiptWithResponse(ID);
            else
                PrintReport.sendReceiptWithResponse_old();
        } catch (Exception e) {
            AppEv.ShowMsg(this, e);
        }
    }
}
