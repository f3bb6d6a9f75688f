// Stand-in for the printer SDK's TSPL label command builder (com.gprinter.command.LabelCommand), which no registry serves.
// Own code written from the TSPL/TSPL2 label language: each call appends one command line ending in CR LF,
// text encoded GB18030; only the members this project calls.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {
    public enum DIRECTION { FORWARD }
    public enum MIRROR { NORMAL }
    public enum RESPONSE_MODE { ON }
    /** Simplified Chinese is the printer's 24x24 GB font. */
    public enum FONTTYPE { SIMPLIFIED_CHINESE }
    public enum ROTATION { ROTATION_0 }
    public enum FONTMUL { MUL_1, MUL_2 }
    /** Cash drawer pin 5 (TSPL m = 1, ESC/POS m = 1). */
    public enum FOOT { F5 }
    public enum EEC { LEVEL_M }
    public enum BARCODETYPE { CODE128 }
    public enum READABEL { DISABLE }

    private final Vector<Byte> command = new Vector<>();

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(Charset.forName("GB18030"))) command.add(b);
    }

    public void addSize(int width, int height) { add("SIZE " + width + " mm," + height + " mm"); }

    public void addGap(int gap) { add("GAP " + gap + " mm,0 mm"); }

    public void addDirection(DIRECTION direction, MIRROR mirror) { add("DIRECTION 0,0"); }

    public void addQueryPrinterStatus(RESPONSE_MODE mode) { add("SET RESPONSE " + mode.name()); }

    public void addReference(int x, int y) { add("REFERENCE " + x + "," + y); }

    public void addTear(EscCommand.ENABLE enable) { add("SET TEAR " + enable.name()); }

    public void addCls() { add("CLS"); }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xmul, FONTMUL ymul, String text) {
        add("TEXT " + x + "," + y + ",\"TSS24.BF2\",0," + (xmul.ordinal() + 1) + "," + (ymul.ordinal() + 1) + ",\"" + text + "\"");
    }

    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String text) {
        add("QRCODE " + x + "," + y + ",M," + cellWidth + ",A,0,\"" + text + "\"");
    }

    /** Code 128 with 2-dot narrow and wide bars and no human-readable line. */
    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, String text) {
        add("BARCODE " + x + "," + y + ",\"128\"," + height + ",0,0,2,2,\"" + text + "\"");
    }

    public void addBox(int x0, int y0, int x1, int y1, int thickness) { add("BOX " + x0 + "," + y0 + "," + x1 + "," + y1 + "," + thickness); }

    public void addBar(int x, int y, int width, int height) { add("BAR " + x + "," + y + "," + width + "," + height); }

    /** Prints m sets of the label, each copied n times. */
    public void addPrint(int m, int n) { add("PRINT " + m + "," + n); }

    public void addSound(int level, int interval) { add("SOUND " + level + "," + interval); }

    /** SET PRINTKEY n: the feed key prints n copies of the last label. */
    public void addPrintKey(int n) { add("SET PRINTKEY " + n); }

    public void addCashdrwer(FOOT foot, int t1, int t2) { add("CASHDRAWER 1," + t1 + "," + t2); }

    public Vector<Byte> getCommand() { return command; }
}
