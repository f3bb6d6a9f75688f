/*
 * Triggers a device scan by broadcast and blocks the caller until a result broadcast arrives or
 * the timeout passes. scan starts a helper thread, registers the shared receiver on it, clears the
 * shared result, sends the start intent and spins on the result. It then sends the stop intent,
 * unregisters the receiver and quits the thread.
 */
package com.uc.pdasdk.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

public class Scanner
{
    public static final String SCAN_RESULT_KEY = "scanner_content";

    public static final IntentFilter FILTER_SCAN_DONE = new IntentFilter("send.scanner.content");
    public static final Intent INTENT_START_SCAN = new Intent("android.intent.action.SCANNER_ON");
    public static final Intent INTENT_STOP_SCAN = new Intent("android.intent.action.SCANNER_OFF");

    /**
     * Written by the receiver on the helper thread and read by the spinning caller; volatile lets
     * the loop see that write.
     */
    private static volatile String scanResult = "";

    private static final BroadcastReceiver SCAN_RESULT_RECEIVER = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            scanResult = intent.getStringExtra(SCAN_RESULT_KEY);
        }
    };

    public static synchronized String scan(Context context, int timeout)
    {
        HandlerThread scanResultRcvThread = new HandlerThread("ScanResultReceiverThread");
        scanResultRcvThread.start();
        // Results are delivered on the helper thread's looper because the calling thread stays
        // busy in the loop below; if the caller were the main thread, a main-looper delivery could
        // not run before the timeout.
        context.registerReceiver(SCAN_RESULT_RECEIVER, FILTER_SCAN_DONE, null, new Handler(scanResultRcvThread.getLooper()));
        // Caps the wait at 30 s: a timeout of 60000 becomes 30000, and a negative one ends the
        // loop at its first check.
        timeout = Math.min(timeout, 30000);
        // Cleared before the start broadcast so a result from an earlier call is not returned; an
        // empty string after the loop means the timeout was reached.
        scanResult = "";
        context.sendBroadcast(INTENT_START_SCAN);
        long time = System.currentTimeMillis();
        do
        {
            if (System.currentTimeMillis() - time > timeout)
                break;
        } while (scanResult.equals(""));
        context.sendBroadcast(INTENT_STOP_SCAN);
        context.unregisterReceiver(SCAN_RESULT_RECEIVER);
        scanResultRcvThread.quitSafely();
        return scanResult;
    }
}
