// Stand-in for the printer SDK's CPCL command builder (com.gprinter.command.CpclCommand), which no registry serves.
// Own code written from the CPCL line-printer language: each call appends one CPCL line ending in CR LF,
// text encoded GB18030; only the members this project calls.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class CpclCommand {
    public enum TEXT_FONT { FONT_4, FONT_8, FONT_10, FONT_11, FONT_20, FONT_24 }
    public enum ALIGNMENT { CENTER, LEFT }
    public enum BOLD { ON, OFF }
    public enum COMMAND { BARCODE }
    public enum CPCLBARCODETYPE { CODE128 }

    private final Vector<Byte> command = new Vector<>();

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(Charset.forName("GB18030"))) command.add(b);
    }

    private static String font(TEXT_FONT f) { return f.name().substring(5); }

    public void clrCommand() { command.clear(); }

    /** "! offset 200 200 height qty": starts a label of height dots printed qty times. */
    public void addInitializePrinter(int height, int qty) { add("! 0 200 200 " + height + " " + qty); }

    public void addPagewidth(int width) { add("PAGE-WIDTH " + width); }

    public void addBox(int x0, int y0, int x1, int y1, int width) { add("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width); }

    public void addLine(int x0, int y0, int x1, int y1, int width) { add("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width); }

    public void addText(TEXT_FONT font, int x, int y, String text) { addText(font, 0, x, y, text); }

    public void addText(TEXT_FONT font, int size, int x, int y, String text) {
        add("TEXT " + font(font) + " " + size + " " + x + " " + y + " " + text);
    }

    public void addSetmag(int w, int h) { add("SETMAG " + w + " " + h); }

    public void addJustification(ALIGNMENT align) { add(align.name()); }

    public void addSetbold(BOLD bold) { add("SETBOLD " + (bold == BOLD.ON ? 1 : 0)); }

    /** QR code, model 2, module size 6. */
    public void addBQrcode(int x, int y, String text) { addBQrcode(x, y, 2, 6, text); }

    /** "B QR x y M model U unit", then the data line (error level M, automatic mode) and ENDQR. */
    public void addBQrcode(int x, int y, int model, int unit, String text) {
        add("B QR " + x + " " + y + " M " + model + " U " + unit);
        add("MA," + text);
        add("ENDQR");
    }

    /** "BARCODE 128 width ratio height x y data" with a 1-dot narrow bar. */
    public void addBarcode(COMMAND cmd, CPCLBARCODETYPE type, int height, int x, int y, String text) {
        add(cmd.name() + " 128 1 1 " + height + " " + x + " " + y + " " + text);
    }

    public void addForm() { add("FORM"); }

    public void addPrint() { add("PRINT"); }

    public Vector<Byte> getCommand() { return command; }
}
