// Stand-in for the printer SDK's ESC/POS command builder (com.gprinter.command.EscCommand), which no registry serves.
// Own code written from the ESC/POS receipt language: each call appends its control bytes, text encoded GB18030;
// only the members this project calls.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {
    public enum ENABLE { ON }

    private static final Charset GB = Charset.forName("GB18030");
    private final Vector<Byte> command = new Vector<>();

    private void add(int... bytes) { for (int b : bytes) command.add((byte) b); }

    private void add(byte[] bytes) { for (byte b : bytes) command.add(b); }

    /** ESC @ */
    public void addInitializePrinter() { add(0x1B, 0x40); }

    /** ESC d n: prints the buffer and feeds n lines. */
    public void addPrintAndFeedLines(byte n) { add(0x1B, 0x64, n); }

    /** LF */
    public void addPrintAndLineFeed() { add(0x0A); }

    public void addText(String text) { add(text.getBytes(GB)); }

    /** GS P x y */
    public void addSetHorAndVerMotionUnits(byte x, byte y) { add(0x1D, 0x50, x, y); }

    /** ESC $ nL nH */
    public void addSetAbsolutePrintPosition(short n) { add(0x1B, 0x24, n & 0xFF, (n >> 8) & 0xFF); }

    /** GS ( k, QR function 169: error correction level n (0x30..0x33 = L, M, Q, H). */
    public void addSelectErrorCorrectionLevelForQRCode(byte n) { add(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, n); }

    /** GS ( k, QR function 167: module size n dots. */
    public void addSelectSizeOfModuleForQRCode(byte n) { add(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, n); }

    /** GS ( k, QR function 180: stores the data in the symbol storage area. */
    public void addStoreQRCodeData(String content) {
        byte[] d = content.getBytes(GB);
        int len = d.length + 3;
        add(0x1D, 0x28, 0x6B, len & 0xFF, (len >> 8) & 0xFF, 0x31, 0x50, 0x30);
        add(d);
    }

    /** GS ( k, QR function 181: prints the stored symbol. */
    public void addPrintQRCode() { add(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30); }

    /** ESC p m t1 t2: drawer kick pulse on pin 5 (m = 1). */
    public void addGeneratePlus(LabelCommand.FOOT foot, byte t1, byte t2) { add(0x1B, 0x70, 1, t1, t2); }

    public void addUserCommand(byte[] bytes) { add(bytes); }

    public Vector<Byte> getCommand() { return command; }
}
