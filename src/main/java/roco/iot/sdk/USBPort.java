/*
 * Talks to a USB printer through the platform USB API. open gets a connection only when permission
 * is already granted. It then claims the first interface that has a bulk OUT endpoint and keeps
 * that interface's bulk IN endpoint, if any, for read. Any failure along the way ends in close and
 * state 102. write and read go straight to bulk transfers on the stored endpoints, so they return
 * -1 or null until open has succeeded.
 */
package roco.iot.sdk;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.util.Arrays;

/**
 * USB 打印机：UsbManager 打开设备，认领带批量输出端点的接口，批量传输收发（需已获得该设备的 USB 权限）
 */
public class USBPort implements IPrinterPort {
    private static final String TAG = "USBPrinter";
    /**
     * Milliseconds allowed for each bulk write chunk.
     */
    private static final int TIMEOUT = 3000;

    private final Context mContext;
    private final UsbDevice mDevice;
    private final Handler mHandler;
    private int mState = 103;
    private UsbDeviceConnection mConnection;
    private UsbInterface mInterface;
    private UsbEndpoint mEndpointOut, mEndpointIn;

    public USBPort(Context context, UsbDevice device, Handler handler) {
        this.mContext = context;
        this.mDevice = device;
        this.mHandler = handler;
    }

    @Override
    public void open() {
        if (mState != 103) close();
        UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        // Without permission or a device, mConnection stays null, the search below is skipped and
        // open reports 102.
        if (manager != null && mDevice != null && manager.hasPermission(mDevice))
            mConnection = manager.openDevice(mDevice);
        // The search ends at the first interface whose bulk OUT endpoint is found and claimed.
        for (int i = 0; mConnection != null && mEndpointOut == null && i < mDevice.getInterfaceCount(); i++) {
            UsbInterface intf = mDevice.getInterface(i);
            UsbEndpoint out = null, in = null;
            for (int e = 0; e < intf.getEndpointCount(); e++) {
                UsbEndpoint ep = intf.getEndpoint(e);
                // Non-bulk endpoints are ignored; if an interface has several bulk endpoints in
                // one direction, the last one found wins.
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) out = ep;
                else in = ep;
            }
            // Claiming with force set to true detaches any kernel driver bound to the interface;
            // an interface that cannot be claimed is skipped.
            if (out != null && mConnection.claimInterface(intf, true)) {
                mInterface = intf;
                mEndpointOut = out;
                mEndpointIn = in;
            }
        }
        if (mEndpointOut != null) {
            setState(101);
        } else {
            close();
            setState(102);
        }
    }

    @Override
    public void close() {
        if (mConnection != null) {
            // The claimed interface is released before the connection is closed.
            if (mInterface != null) mConnection.releaseInterface(mInterface);
            mConnection.close();
        }
        mConnection = null;
        mInterface = null;
        mEndpointOut = null;
        mEndpointIn = null;
        if (mState != 102) setState(103);
    }

    @Override
    public int write(byte[] buffer) {
        if (mEndpointOut == null) return -1;
        // Data goes out in chunks of at most 16384 bytes, advancing by what each transfer reports:
        // 40000 bytes go as 16384, 16384 and 7232. A transfer returning 0 or less fails the write
        // with -1, even if earlier chunks were already sent.
        for (int off = 0; off < buffer.length; ) {
            int n = mConnection.bulkTransfer(mEndpointOut, buffer, off, Math.min(16384, buffer.length - off), TIMEOUT);
            if (n <= 0) return -1;
            off += n;
        }
        return 1;
    }

    @Override
    public byte[] read() {
        if (mEndpointIn == null) return null;
        byte[] buffer = new byte[1024];
        // Waits at most 100 ms; no data or an error gives null.
        int n = mConnection.bulkTransfer(mEndpointIn, buffer, buffer.length, 100);
        return n > 0 ? Arrays.copyOf(buffer, n) : null;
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
