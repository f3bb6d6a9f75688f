/*
 * Holds an image to print with its density and left margin, and cuts the image into raster
 * sections, each encoded by Utils.bitmap2PrinterBytes.
 */
package com.uc.pdasdk.print;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import roco.iot.sdk.Utils;

/**
 * 要打印的图片，浓淡和左边距
 */
public class BitmapData {
    private static final int SECTION_ROWS = 128; // 每段光栅的最大行数，打印机逐段应答

    public Bitmap bitmap;
    public int concentration; // 打印浓淡，Printer 打印前发送
    public int left; // 左边距（点）

    public BitmapData(Bitmap bitmap, int concentration, int left) {
        this.bitmap = bitmap;
        this.concentration = concentration;
        this.left = left;
    }

    /**
     * 把图片按行切成若干段光栅数据（GS v 0），左边留出 left 个空白点
     *
     * @return 每段的打印字节；没有图片时为 null
     */
    public byte[][] getPrintBytes() {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0)
            return null;
        int margin = Math.max(left, 0), width = bitmap.getWidth(), height = bitmap.getHeight();
        // Sections are bands of SECTION_ROWS rows, rounded up: a height of 300 gives 3 sections of
        // 128, 128 and 44 rows.
        byte[][] sections = new byte[(height + SECTION_ROWS - 1) / SECTION_ROWS][];
        for (int i = 0; i < sections.length; i++) {
            int rows = Math.min(SECTION_ROWS, height - i * SECTION_ROWS);
            int[] pixels = new int[(margin + width) * rows];
            // Pixels start white so the margin columns print blank; getPixels writes the image at
            // offset margin with a row stride of margin + width, which leaves the first margin
            // pixels of every row untouched.
            Arrays.fill(pixels, Color.WHITE);
            bitmap.getPixels(pixels, margin, margin + width, 0, i * SECTION_ROWS, width, rows);
            Bitmap section = Bitmap.createBitmap(pixels, margin + width, rows, Bitmap.Config.ARGB_8888);
            sections[i] = Utils.bitmap2PrinterBytes(section, 0);
        }
        return sections;
    }
}
