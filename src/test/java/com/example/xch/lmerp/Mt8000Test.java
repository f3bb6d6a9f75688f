/*
 * Checks the screen behind btnOther's btnMt8000 when no printer connects. Also checks how a bitmap
 * becomes ESC/POS GS v 0 raster commands, with one byte per 8 dots and the leftmost dot in the
 * high bit.
 */
package com.example.xch.lmerp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.uc.pdasdk.print.BitmapData;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import roco.iot.sdk.Utils;

public class Mt8000Test extends Steps {
    @Test
    public void screenReportsFailedPrinterAndShowsScannedText() throws Exception {
        login("admin", "admin123");
        run("click btnOther", "click btnMt8000");
        assertEquals("mt8000Activity", screenName());
        assertTrue(screen(), screen().contains("toast: 打印机连接失败"));
        run("scan 扫描 ABC-123");
        assertEquals("扫描 ABC-123", text("tvTM"));
        run("click button2");
        assertEquals("printer is not connected!", ShadowLog.getLogsForTag("Printer").get(0).msg);
    }

    @Test
    public void bitmapBecomesRasterSections() {
        // 10 x 2: row 0 has black at x 0 and 9, row 1 black at x 1..8
        Bitmap b = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        b.setPixel(0, 0, Color.BLACK);
        b.setPixel(9, 0, Color.BLACK);
        for (int x = 1; x < 9; x++) {
            b.setPixel(x, 1, Color.BLACK);
        }
        // Header 1D 76 30 00, then a width of 2 bytes (10 dots) and a height of 2 rows; row 0
        // gives 80 40 for dots 0 and 9, and row 1 gives 7F 80 for dots 1 to 8.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, (byte) 0x80, 0x40, 0x7F, (byte) 0x80},
                Utils.bitmap2PrinterBytes(b, 0));
        // left margin 3 shifts every dot right: 13 dots wide
        byte[][] sections = new BitmapData(b, 12, 3).getPrintBytes();
        assertEquals(1, sections.length);
        // Shifted by 3, dots 0 and 9 become 3 and 12, which gives 10 08; dots 1 to 8 become 4 to
        // 11, which gives 0F F0.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, 0x10, 0x08, 0x0F, (byte) 0xF0},
                sections[0]);
        // a bitmap taller than one section (128 rows) is cut into two
        sections = new BitmapData(Bitmap.createBitmap(8, 130, Bitmap.Config.ARGB_8888), 12, 0).getPrintBytes();
        assertEquals(2, sections.length);
        assertEquals(8 + 128, sections[0].length);
        // The last 2 rows form their own section: width 1 byte, height 2, and two zero bytes
        // because nothing was drawn on this bitmap.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 1, 0, 2, 0, 0, 0}, sections[1]);
    }
}
