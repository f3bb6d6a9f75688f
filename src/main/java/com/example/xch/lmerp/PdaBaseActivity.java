/*
 * Base for scanner-driven screens. While a screen is resumed, a receiver takes each SCAN_ACTION
 * broadcast, turns its byteArray extra into trimmed text and posts it to mHandle as message 4096.
 * The handler then calls the subclass's updateList and updateCount on the UI thread, in that
 * order, and shows any exception they throw as a message.
 */
package com.example.xch.lmerp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.example.xch.lmerp.my.AppEv;

/**
 * Base of the screens driven by the PDA's built-in scanner: while the screen is in front, each
 * scanner broadcast is handed to updateList on the UI thread, then updateCount runs.
 */
public abstract class PdaBaseActivity extends BaseActivity {
    public static final String SCAN_ACTION = "com.uc.scanner.result";

    protected Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4096) {
                try {
                    // updateCount is skipped when updateList throws.
                    updateList((String) msg.obj);
                    updateCount();
                } catch (Exception e) {
                    AppEv.ShowMsg(PdaBaseActivity.this, e.getMessage());
                }
            }
        }
    };

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScannerResultChanage(intent.getByteArrayExtra("byteArray"));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so only the screen in front reacts
        // to scans; the two calls must stay paired.
        registerReceiver(scanReceiver, new IntentFilter(SCAN_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(scanReceiver);
        super.onPause();
    }

    protected void onScannerResultChanage(byte[] data) {
        if (data != null) {
            // The bytes are decoded with the platform's default charset; a broadcast without the
            // extra is ignored.
            mHandle.sendMessage(mHandle.obtainMessage(4096, new String(data).trim()));
        }
    }

    public abstract void updateList(String barcode) throws Exception;

    public abstract void updateCount();

    public void ShowMsg(String msg, boolean showDialog) {
        // With showDialog false the message is dropped.
        if (showDialog) {
            AppEv.ShowMsg(this, msg);
        }
    }
}
