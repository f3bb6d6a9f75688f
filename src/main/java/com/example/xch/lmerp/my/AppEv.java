/*
 * Holds app-wide settings as public static fields and provides static helpers that show messages,
 * log errors to a text file, convert loosely typed values and check a printer connection. Messages
 * appear in one of three forms, picked by ShowMsg's type code: a one-button dialog, a two-button
 * dialog or a short toast. ShowError joins the two paths by appending the exception to the log
 * through SaveError and then showing its message. No field is final or guarded, so any code may
 * overwrite a setting and the change applies to every later reader.
 */
package com.example.xch.lmerp.my;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.xch.lmerp.DateUtils;
import com.example.xch.lmerp.print.DeviceConnFactoryManager;
import com.example.xch.lmerp.print.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class AppEv {
    /**
     * Base server address; since it is not final, any code may reassign it and every later reader
     * sees the new value.
     */
    public static String Serurl = "http://192.168.1.99:2235/erp";
    public static String ID = "";
    public static String HRID = "";
    public static String IMEI = "";
    public static String IMSI = "";
    public static String DispName = "";
    public static String namespace = "http://soap-service.example/";
    public static String LoginUser = "sa";
    public static String Password = "YOUR_PASSWORD";
    public static String VER = "1.0.0.0";


    /**
     * Toast form: non-blocking, no buttons, and used for any type code other than 0 or 1.
     */
    static public void ShowMsg2(Context context, String msg) {

        Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

        t.show();

    }

    /**
     * Type codes: 0 gives the one-button dialog, 1 the two-button dialog, and any other value (2,
     * -1, 99) falls through to the toast.
     */
    static public void ShowMsg(Context context, String msg, int type) {
        if (type == 0) {
            ShowMsg(context, msg);
        } else if (type == 1) {
            ShowMsg1(context, msg);
        } else {
            ShowMsg2(context, msg);
        }
    }

    /**
     * Package-private two-button dialog; both buttons only dismiss it, so the caller learns
     * nothing about which one was pressed.
     */
    static void ShowMsg1(Context context, String msg) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        dialog.showCancelButton(true);
        dialog.setCancelText("取消");
        dialog.setTitleText(msg);
        dialog.setConfirmText("确定");
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * One-button dialog; the cancel listener is still set though the cancel button is hidden.
     */
    static public void ShowMsg(Context context, String msg) {

        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        dialog.showCancelButton(false);

        dialog.setTitleText(msg);
        dialog.setConfirmText("确定");
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        dialog.show();

    }

    static public void ShowMsg(Context context, Exception error) {

        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        dialog.showCancelButton(false);
        // Uses toString, so the title includes the exception class name as well as its message.
        dialog.setTitleText(error.toString());
        dialog.setConfirmText("确定");
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * The log gets toString (class plus message) while the dialog gets only getMessage, which is
     * null for exceptions built without a message.
     */
    static public void ShowError(Context context, Exception e) {
        SaveError(e.toString());
        ShowMsg(context, e.getMessage());

    }

    /**
     * Appends one line to lmerp.txt, in the external storage root when it is mounted and otherwise
     * in the download cache directory. Any failure is printed and swallowed, so callers never see
     * an exception and cannot tell whether the line was written.
     */
    static public void SaveError(String msg) {
        String path = "";
        String SDstatus = Environment.getExternalStorageState();
        if (SDstatus.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString()
                    + File.separator + "lmerp.txt";
        } else {// 没有SD卡
            path = Environment.getDownloadCacheDirectory().toString()
                    + File.separator + "lmerp.txt";
        }
        try {

            File file = new File(path);
            if (!file.exists()) {// 文件是否存在
                // Parent directories are created first because createNewFile fails when they do
                // not exist.
                new File(file.getParent()).mkdirs();
                file.createNewFile();// 创建文件
            }
            // Append mode keeps earlier entries; without true each call would wipe the log.
            FileOutputStream fos = new FileOutputStream(file, true);// true为可以追加
            // Line format is time, then '>', then the message, then a newline;
            // "java.io.IOException: x" becomes "<time>>java.io.IOException: x\n".
            msg = String.format("%s>%s%s", DateUtils.getCurrentTime3(), msg, "\n");
            try {
                fos.write(msg.getBytes());
            } finally {
                fos.close();// 关闭文件流
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null gives "" rather than "null"; anything else goes through String.valueOf, so Integer 12
     * gives "12".
     */
    static public String ToString(Object obj) {
        if (obj == null) {
            return "";
        } else {
            return String.valueOf(obj);
        }
    }

    /**
     * Only an exactly empty string maps to 0; " 3", "1.5" or a value beyond int range throw
     * NumberFormatException, and a null argument throws NullPointerException.
     */
    static public int CToInt(CharSequence value) {
        if (value.toString().equals("")) {
            return 0;
        } else {
            return Integer.parseInt(value.toString());
        }
    }

    /**
     * Same rule as CToInt for doubles: "" gives 0.0, "1.5" gives 1.5, and other non-numeric text
     * throws NumberFormatException.
     */
    static public double CTodouble(CharSequence value) {
        if (value.toString().equals("")) {
            return 0;
        } else {
            return Double.parseDouble(value.toString());
        }
    }

    /**
     * id indexes the connection array directly, so an out-of-range id throws
     * ArrayIndexOutOfBoundsException. When the slot is empty or not connected, both a toast and a
     * dialog are shown; nothing is returned, so callers cannot branch on the result.
     */
    static public void CheckPrint(Context ctx, int id) {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null || !DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {

            Utils.toast(ctx, "未连接");
            AppEv.ShowMsg(ctx, "未连接打印机");
        }
    }
}
