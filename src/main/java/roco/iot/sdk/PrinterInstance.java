package roco.iot.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class PrinterInstance implements Serializable {
    private final String SDK_VERSION = "3.0";
    private static String TAG = "PrinterInstance";
    public static boolean DEBUG = true;
    private static final long serialVersionUID = 1L;
    private IPrinterPort myPrinter;
    private String charsetName = ""; //"GBK" "gb2312"

    /**
     * printer's encodeing
     *
     * @return
     */
    public String getEncoding() {
        return charsetName;
    }

    /**
     * set the printer encoding
     *
     * @param charsetName GBK or gb2312 ...
     */
    public void setEncoding(String charsetName) {
        this.charsetName = charsetName;
    }

    // constructor function
    public PrinterInstance(Context context, BluetoothDevice device, Handler handler) {
        myPrinter = new BluetoothPort(device, handler);
    }

    public PrinterInstance(Context context, UsbDevice device, Handler handler) {
        myPrinter = new USBPort(context, device, handler);
    }

    public PrinterInstance(File file, int baudrate, Handler handler) {
        myPrinter = new SPort(file, baudrate, handler);
    }

    public PrinterInstance(String host, int port, Handler handler) {
        myPrinter = new WiFiPort(host, port, handler);
    }

    /**
     * printer is conencted
     *
     * @return
     */
    public boolean isConnected() {

        return myPrinter.getState() == 101;
    }

    /**
     * open printer conncetiong
     */
    public void openConnection() {
        myPrinter.open();
    }

    /**
     * close printer conncetion
     */
    public void closeConnection() {
        myPrinter.close();
    }

    /**
     * Print String
     *
     * @param message
     */
    public int printLabelText(String message) {
        byte[] arrbyte = null;
        try {
            if (!charsetName.equals("")) {
                arrbyte = message.getBytes(charsetName);
            } else {
                arrbyte = message.getBytes();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return -1;
        }

        byte[] result = new byte[arrbyte.length + 1];
        System.arraycopy(arrbyte, 0, result, 0, arrbyte.length);
        // terminate with a line feed
        result[arrbyte.length] = 10;
        return sendByteData(result);
    }

    /**
     * Prints the given text with the configured encoding
     *
     * @param msg the message to print
     */
    public int printText(String msg) {
        byte[] arrbyte = null;
        try {
            if (!charsetName.equals("")) {
                arrbyte = msg.getBytes(charsetName);
            } else {
                arrbyte = msg.getBytes();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sendByteData(arrbyte);
    }

    /**
     * Print the byte data
     *
     * @param data The data to be printed
     */
    public int sendByteData(byte[] data) {
        if (data != null) {
            Utils.Log(TAG, "sendByteData length is: " + data.length);

            return myPrinter.write(data);
        }
        return -1;
    }

    /**
     * print a image
     *
     * @param mbitmap
     */
    public int printImage(Bitmap mbitmap) {

        return sendByteData(Utils.bitmap2PrinterBytes(mbitmap, 0));
    }

    public int printImage(Bitmap mbitmap, int nMode) {

        return sendByteData(Utils.bitmap2PrinterBytes(mbitmap, nMode));
    }

    /**
     * print a image::stylus
     *
     * @param mBitmap
     * @param mode
     */
    public int printImageStylus(Bitmap mBitmap, int mode) {
        return sendByteData(Utils.bitmap2PrinterBytes_stylus(mBitmap, mode, 0));
    }

    /**
     * print a image::stylus
     *
     * @param mBitmap
     * @param mode
     * @param nPaperWidth
     */
    public int printImageStylus(Bitmap mBitmap, int mode, int nPaperWidth) {
        return sendByteData(Utils.bitmap2PrinterBytes_stylus(mBitmap, mode, nPaperWidth));
    }

    /**
     * @param table @function: print a table
     */
    public int printTable(Table table) {
        return printText(table.getTableText());
    }

    /**
     * print a BarCode
     *
     * @param barcode
     */
    public int printBarCode(Barcode barcode) {
        return sendByteData(barcode.getBarcodeData());
    }

    /**
     * Print text
     *
     * @param message
     */
    public int printLabelBarCode(String message) {
        byte[] arrbyte = null;
        try {
            if (!charsetName.equals("")) {
                arrbyte = message.getBytes(charsetName);
            } else {
                arrbyte = message.getBytes();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return -1;
        }
        byte[] single_byte = new byte[]{};

        int len = single_byte.length + arrbyte.length;
        byte[] result = new byte[len];
        System.arraycopy(single_byte, 0, result, 0, single_byte.length);
        System.arraycopy(arrbyte, 0, result, single_byte.length, arrbyte.length);
        return sendByteData(result);
    }

    /**
     * initialize printer
     */
    public void init() {
        setPrinter(0);
    }

    /**
     * read the data;
     *
     * @return
     */
    public byte[] read() {
        return myPrinter.read();

    }

    /**
     * set the printing mode
     *
     * @param mode
     * @return
     */
    public boolean setPrinter(int mode) {

        byte[] command = null;
        switch (mode) {
            case 0: /*initialize printer*/
                command = new byte[2];
                command[0] = 0x1B;
                command[1] = 0x40;
                break;
            case 1: /*pint mode:line feed*/
                command = new byte[1];
                command[0] = 0x0A;
                break;
            case 2: /*pint mode:form feed*/
                command = new byte[1];
                command[0] = 0x0C;
                break;
            case 3: /*print mode:line feed */
                command = new byte[1];
                command[0] = 0x0A;
                break;
            case 4: /*print mode:retun */
                command = new byte[1];
                command[0] = 0x0D;
                break;
            case 5: /*print mode: HT */
                command = new byte[1];
                command[0] = 0x09;
                break;
            case 6: /*printer: default line spacing */
                command = new byte[2];
                command[0] = 0x1B;
                command[1] = 0x32;
                break;
            case 7: /*printer:TSPL */
                command = new byte[]{};
                break;
            case 8: /*printer:EPL */
                command = new byte[]{};
                break;
            default:
                command = null;
                break;
        }
        sendByteData(command);
        return true;
    }

    /**
     * set the paper format
     *
     * @param format
     * @param nValue
     * @return
     */
    public boolean setPrinter(int format, int nValue) {
        byte[] command = new byte[3];
        switch (format) {
            case 0: /*vertical format*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x4A;
                break;
            case 1: /*vertical format*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x64;
                break;
            case 2: /*horizontal format */
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x21;
                break;
            case 3: /*horizontal format: under line */
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x55;
                break;
            case 4: /*horizontal format: turn right*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x56;
                break;
            case 5: /*horizontal format: turn left*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x57;
                break;
            case 6: /*horizontal format: turn reverse*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x2d;
                break;
            case 7: /*Font Format: Font Set*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x2b;
                break;
            case 8: /*Font Format:  */
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x69;
                break;
            case 9: /*Font Format: codepage set*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x63;
                break;
            case 10: /*Font Format: 24 vertical paper format*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x33;
                break;
            case 11: /*Font Format: 24 horizontal paper format*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x20;
                break;
            case 12: /*Font Format: return to world*/
                command = new byte[3];
                command[0] = 0x1C;
                command[1] = 0x50;
                break;
            case 13: /*location format: horizontal loction*/
                command = new byte[3];
                command[0] = 0x1B;
                command[1] = 0x61;
                if ((nValue > 2) || (nValue < 0))
                    return false;
            default:
                break;
        }
        command[2] = (byte) nValue;
        sendByteData(command);
        return true;
    }


    /**
     * set the text amplification
     *
     * @param format
     * @param value
     */
    public void setCharacterMultiple(int format, int value) {
        byte[] command = new byte[3];
        command[0] = 0x1D;
        command[1] = 0x21;
        if ((format >= 0) && (format <= 7) && (value >= 0) && (value <= 7)) {
            command[2] = (byte) (format * 16 + value);
            sendByteData(command);
        }
        return;
    }

    /**
     * set the left margin
     *
     * @param nL
     * @param nH
     */
    public void setLeftMargin(int nL, int nH) {
        byte[] command = new byte[4];
        command[0] = 0x1D;
        command[1] = 0x4C;
        command[2] = (byte) nL;
        command[3] = (byte) nH;
        sendByteData(command);
    }

    /**
     * Set print mode for printing
     *
     * @param blod    1:print bold;0:print noral font
     * @param dHeight 1: Double Height;0 : Normal Height
     * @param dWidth  1: Double Width;0 : Normal Font
     * @param Under   1: underline ; 0: no underline
     */
    public void setPrintModel(boolean blod, boolean dHeight, boolean dWidth, boolean Under) {
        byte[] cc = new byte[3];

        cc[0] = 0x1B;
        cc[1] = 0x21;


        int v = blod ? 8 : 0;

        v += dHeight ? 16 : 0;
        v += dWidth ? 32 : 0;
        v += Under ? 128 : 0;

        cc[2] = (byte) v;

        sendByteData(cc);
    }

    /**
     * cut the paper
     */
    public void cutPaper() {
        byte[] command = new byte[]{};
        sendByteData(command);
    }


    /**
     * Ring the buzzer
     */
    public void ringBuzzer(byte nTime) {
        byte[] command = {0x1D, 0x69, nTime};
        sendByteData(command);
    }

    /**
     * @class: byte2int
     * @Description: trans byte array to int
     */
    public int byte2int(byte[] res) {
        return (res[0] & 0xff) | ((res[1] << 8) & 0xff00) | ((res[2] << 24) >>> 8) | (res[3] << 24);
    }

    /*==================stylus printer===================*/

    /**
     * Whether there is paper
     *
     * @return
     */
    public boolean hasPaper() {
        byte[] probe = new byte[]{};
        sendByteData(probe);

        int value = read()[0] & 0xFF;

        if (0 == value) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * open cashbox
     */
    public void openCashbox(boolean PIN2, boolean PIN5) {

        if (PIN2) {
            byte[] command = new byte[]{};
            sendByteData(command);
        }

        if (PIN5) {
            byte[] command = new byte[]{};
            sendByteData(command);
        }
    }

    /**
     * get the version of sdk
     *
     * @return
     */
    public String getSDK_Vesion() {
        return SDK_VERSION;
    }

}
