/*
 * Drives a printer through the pdasdk Printer class and shows scanner results. The printer is
 * connected in onStart and closed in onStop; the same steps register and unregister a broadcast
 * receiver that writes each scanned string into tvTM. Printer.connect takes a Handler for numbered
 * connection messages and a listener for each job's result. Both show toasts built from string
 * resources. Print jobs are bitmaps composed with AbsoluteLayoutBitmap and sent with the current
 * print concentration. A tag built from a resource string or "ok" plus the uptime identifies each
 * job in the result toasts. The F3 key calls Printer.prepareToPrintLabel.
 */
package com.example.xch.lmerp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.uc.pdasdk.print.BitmapData;
import com.uc.pdasdk.print.Printer;
import com.uc.pdasdk.utils.AbsoluteLayoutBitmap;
import com.uc.pdasdk.utils.BarcodeCreater;
import com.uc.pdasdk.utils.BitmapUtils;
import com.uc.pdasdk.utils.UsefulUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class mt8000Activity extends AppCompatActivity {
    /**
     * Print concentration, passed to every BitmapData; it is set once in onCreate and kept between
     * 1 and 20 by refreshConcentrationOnUi.
     */
    private int concentration;
    private TextView tv_concentration;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mt8000);
    findViewById(R.id.button2).setOnClickListener(v -> printBmpNormal());
    TextView tv_version = findViewById(R.id.textView3);
    TextView tv_version2 = findViewById(R.id.textView4);
    tvTM = findViewById(R.id.tvTM);
    // Appends the version number to whatever text the layout gives textView3.
    String newStr = tv_version.getText().toString()+ "2.0.0.43";
    tv_version.setText(newStr);

    // Runs last in onCreate, so the concentration is fixed before any print button can be pressed.
    getConcentrationFromUi();
}



    @Override
    protected void onStart() {
    super.onStart();
    registerScanResultReceiver();

        // The Handler runs on the main looper, so its toasts are shown on the UI thread; message
        // codes other than 101, 102 and 103 are ignored.
        Printer.connect(this, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 101:
                                UsefulUtils.toast(mt8000Activity.this, getString(R.string.toast1));
                                break;
                            case 102:
                                UsefulUtils.toast(mt8000Activity.this, getString(R.string.toast2));
                                break;
                            case 103:
                                UsefulUtils.toast(mt8000Activity.this, getString(R.string.toast3));
                                break;
                            default:
                                break;
                        }
                    }
                },
                (result, reason, printFlag) -> {
                    // Inside the lambda, this is the activity. Results tied to a print job are
                    // prefixed with its printFlag, while the PREPARE_LABEL results have no prefix.
                    // Only the two failure results append reason. Any result not listed throws an
                    // IllegalStateException.
                    switch (result) {
                        case NO_CONTENT:
                            UsefulUtils.toast(this, printFlag + getString(R.string.toast4));
                            break;
                        case PRINTER_CLOSED:
                            UsefulUtils.toast(this, printFlag + getString(R.string.toast5));

                            break;
                        case SEND_DATA_FAILED:
                            UsefulUtils.toast(this, printFlag + getString(R.string.toast6));
                            break;
                        case NO_PAPER:
                            UsefulUtils.toast(this, printFlag + getString(R.string.toast7));
                            break;
                        case PRINT_FAILED:
                            UsefulUtils.toast(this, printFlag + getString(R.string.toast8) + reason);
                            break;
                        case PRINT_OK:
                            UsefulUtils.toast(this, printFlag + getString(R.string.toast9));
                            break;
                        case BLACK_FLAG_NOT_FOUND:
                            UsefulUtils.toast(this, printFlag + getString(R.string.toast10));
                            break;
                        case PREPARE_LABEL_PRINTER_CLOSED:
                            UsefulUtils.toast(this, getString(R.string.toast11));
                            break;
                        case PREPARE_LABEL_SEND_DATA_FAILED:
                            UsefulUtils.toast(this, getString(R.string.toast12));
                            break;
                        case PREPARE_LABEL_NO_PAPER:
                            UsefulUtils.toast(this, getString(R.string.toast13));
                            break;
                        case PREPARE_LABEL_BLACK_FLAG_NOT_FOUND:
                            UsefulUtils.toast(this, getString(R.string.toast14));
                            break;
                        case PREPARE_LABEL_FAILED:
                            UsefulUtils.toast(this, getString(R.string.toast15) + reason);
                            break;
                        case PREPARE_LABEL_OK:
                            UsefulUtils.toast(this, getString(R.string.toast16));
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + result);
                    }
                });

    }

    @Override
    protected void onStop() {
        // The receiver is unregistered before the printer is closed, in the same order as
        // onStart.
        unRegisterScanResultReceiver();
        super.onStop();
        Printer.close(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_F3://进纸
                // The key still goes to super.onKeyUp, so default key handling still runs after
                // this.
                Printer.prepareToPrintLabel();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * 打印正置的图片
     */
    private void printBmpNormal() {
        //获取要打印的原图，竖长条的图片
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_back_press);
        //作出原图旋转90度，180度，270度，水平翻转，垂直翻转的图
        Bitmap mBitmap_Rotate90 = BitmapUtils.rotate(mBitmap, BitmapUtils.RotateType.ROTATE_90);
        Bitmap mBitmap_Rotate180 = BitmapUtils.rotate(mBitmap, BitmapUtils.RotateType.ROTATE_180);
        Bitmap mBitmap_Rotate270 = BitmapUtils.rotate(mBitmap, BitmapUtils.RotateType.ROTATE_270);
        Bitmap mBitmap_OverTurnH = BitmapUtils.rotate(mBitmap, BitmapUtils.RotateType.OVERTURN_H);
        Bitmap mBitmap_OverTurnV = BitmapUtils.rotate(mBitmap, BitmapUtils.RotateType.OVERTURN_V);

        // The copies are stacked top to bottom with a 5 pixel gap between them. For a 40 by 100
        // image, the rotated copies are 40 high and the offsets are 0, 105, 150, 255, 300 and 405.
        // The last copy ends at 505, which equals 4 × 100 + 2 × 40 + 25, the canvas height.
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        //将6个图片纵向组合在一起,每张之间留出5间距
        // The canvas is as wide as the widest copy, the 90 and 270 degree ones of a tall image.
        Bitmap bitmap = new AbsoluteLayoutBitmap(Math.max(width, height), height * 4 + width * 2 + 25)
                .addBmp(mBitmap, 0, 0)
                .addBmp(mBitmap_Rotate90, 0, height + 5)
                .addBmp(mBitmap_Rotate180, 0, height + width + 10)
                .addBmp(mBitmap_Rotate270, 0, width + height * 2 + 15)
                .addBmp(mBitmap_OverTurnH, 0, height * 2 + width * 2 + 20)
                .addBmp(mBitmap_OverTurnV, 0, height * 3 + width * 2 + 25)
                .getBitmap();

        // The flag string is the printFlag2 text plus the uptime, so each job gets a distinct
        // printFlag in the result toasts.
        Printer.print(new BitmapData(bitmap, concentration, 0), 8, 80, getString(R.string.printFlag2) + SystemClock.uptimeMillis(), true);

    }

    /**
     * 打印标签
     */
    private void printBmpLabel() {
        // Builds a 384 by 280 label. Text lines start at y = 64 and move down in steps of 26,
        // ending at 272. A second column at x = 260 holds MSL and COO. The second code joins the
        // same values with '|' and sits at (225, 105), 170 pixels square.
        Bitmap bitmap = new AbsoluteLayoutBitmap(384, 280)
                .addBmp(BarcodeCreater.createBarcode(this, "713300650011", 300, 40, false, 1), -44, 0)
                .addText("W.T.P/N:713300650011", 24, 0, 64)
                .addText("QTY:679", 24, 0, 90)
                .addText("Mfr P/N:P227012G", 24, 0, 116)
                .addText("DateCode:220114", 24, 0, 142)
                .addText("Lot NO:0114003", 24, 0, 168)
                .addText("PO NO:W221122444", 24, 0, 194)
                .addText("Supplier:PBH", 24, 0, 220)
                .addText(new SimpleDateFormat("yyyy/M/dd HH:mm:ss").format(new Date()), 24, 0, 246)
                .addText("MS:S96801MAINFPC", 24, 0, 272)
                .addText("MSL:1", 24, 260, 72)
                .addText("COO:CN", 24, 260, 98)
                .addBmp(BarcodeCreater.createBarcode(this, "713300650011|679|P227012G|220114|0114003|W221122444|PBH|S96801MAINFPC|1|CN", 170, 170, false, 2), 225, 105)
                .getBitmap();
        // This call omits the 80 argument that printBmpNormal passes, and it tags the job with
        // "ok" plus the uptime.
        Printer.print(new BitmapData(bitmap, concentration, 0), 16, "ok" + SystemClock.uptimeMillis(), true);
    }

    /**
     * 刷新浓度到界面上
     */
    private void refreshConcentrationOnUi(boolean add) {
        // Keeps concentration between 1 and 20. The prefix operators update the field before
        // display, so 12 with add shows 13, while 20 with add and 1 without it leave both the
        // field and the label unchanged.
        if (add) {
            if (concentration < 20) {
                tv_concentration.setText(String.valueOf(++concentration));
            }
        } else {
            if (concentration > 1) {
                tv_concentration.setText(String.valueOf(--concentration));
            }
        }
    }

    /**
     * 从界面上获取浓度刷新到实际的浓度参数的变量concentration中
     */
    private void getConcentrationFromUi() {
        // 界面上没有浓度控件时使用默认浓度
        if (tv_concentration == null) {
            concentration = 12;
            return;
        }
        try {
            // Text that is not a whole number, including an empty label, falls back to the same
            // default of 12.
            concentration = Integer.parseInt(tv_concentration.getText().toString());
        } catch (NumberFormatException e) {
            concentration = 12;
            e.printStackTrace();
        }
    }

    /**
     * Assigned in onCreate, before onStart registers the receiver that writes into it.
     */
    TextView tvTM;

    /**
     * Runs on the main thread for each broadcast with the scanner result action and shows the
     * "string" extra in tvTM.
     */
    private BroadcastReceiver scanResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getByteArrayExtra("byteArray");
            String stringExtra = intent.getStringExtra("string");
            tvTM.setText(stringExtra);
        }
    };

    private void registerScanResultReceiver() {
        // Registered in onStart and unregistered in onStop, so scan results update the screen only
        // while the activity is visible.
        IntentFilter mFilter = new IntentFilter("com.uc.scanner.result");
        registerReceiver(scanResultReceiver, mFilter);
    }

    private void unRegisterScanResultReceiver() {
        if (scanResultReceiver != null) {
            unregisterReceiver(scanResultReceiver);
        }
    }
}
