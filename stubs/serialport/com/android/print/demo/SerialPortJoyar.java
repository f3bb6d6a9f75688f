/*
 * Stand-in for the PDA vendor's serial-port class com.android.print.demo.SerialPortJoyar (a JNI library that
 * opens a tty and sets its baud rate). Here the device node is opened as a plain file: its input and output
 * streams are a FileInputStream / FileOutputStream on the node, the baud rate and flags are taken but not applied
 * (the node's own line settings are used). A missing node, or one that may not be read and written, throws
 * FileNotFoundException (an IOException), which SPort takes as a failed connection.
 */
package com.android.print.demo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortJoyar {
    private final FileInputStream mInput;
    private final FileOutputStream mOutput;

    public SerialPortJoyar(File device, int baudrate, int flags) throws IOException {
        mInput = new FileInputStream(device);
        try {
            mOutput = new FileOutputStream(device);
        } catch (IOException e) {
            mInput.close();
            throw e;
        }
    }

    public InputStream getInputStream() {
        return mInput;
    }

    public OutputStream getOutputStream() {
        return mOutput;
    }
}
