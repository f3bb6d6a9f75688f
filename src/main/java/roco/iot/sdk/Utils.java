/*
 * Printing helpers: debug logging switched by PrinterInstance.DEBUG, and two encoders that turn a
 * bitmap into printer bytes. One encodes a single raster image; the other encodes dot-matrix
 * bands. Both decide each pixel with isDark.
 */
package roco.iot.sdk;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Utils {

    public static void Log(String tag, String msg) {
        if (PrinterInstance.DEBUG)
            android.util.Log.i(tag, msg);
    }

    /** 深色（不透明且亮度低于一半）的像素打印为黑点 */
    private static boolean isDark(int color) {
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        // Brightness is weighted and scaled by 1000: grey 100 gives 100000 and prints, grey 128
        // gives 128000 and stays blank, and fully transparent black stays blank because its alpha
        // is below 128.
        return (color >>> 24) >= 128 && r * 299 + g * 587 + b * 114 < 128000;
    }

    /**
     * 光栅位图 GS v 0 m xL xH yL yH d1...dk，每像素 1 位，每行 (宽+7)/8 字节，高位在左
     *
     * @param nMode m：0 正常，1 倍宽，2 倍高，3 四倍
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap, int nMode) {
        // Each row takes whole bytes: a width of 203 gives 26 bytes per row, the last 5 bits being
        // padding.
        int w = bitmap.getWidth(), h = bitmap.getHeight(), bw = (w + 7) / 8;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[8 + bw * h];
        // xL xH carry the byte width and yL yH the row count, each as a low byte then a high byte.
        byte[] head = {0x1D, 0x76, 0x30, (byte) (nMode & 3), (byte) bw, (byte) (bw >> 8), (byte) h, (byte) (h >> 8)};
        System.arraycopy(head, 0, data, 0, 8);
        // Pixel x sets bit 7 - x % 8 of byte x / 8 in its row: x = 10 sets 0x20 in the row's
        // second byte.
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (isDark(pixels[y * w + x]))
                    data[8 + y * bw + x / 8] |= 0x80 >> (x % 8);
        return data;
    }

    /**
     * 针式打印机位图：每条 ESC * m nL nH d1...dk 后换行，行距设为条高（ESC 3 n），最后恢复默认行距（ESC 2）
     *
     * @param mode        ESC * 的 m：0、1 为 8 点条，32、33 为 24 点条
     * @param nPaperWidth 纸宽（点），图片更宽时等比缩小；0 = 不限
     */
    public static byte[] bitmap2PrinterBytes_stylus(Bitmap bitmap, int mode, int nPaperWidth) {
        // Scaling keeps the aspect ratio: 800 by 400 on 384-dot paper becomes 384 by 192.
        if (nPaperWidth > 0 && bitmap.getWidth() > nPaperWidth)
            bitmap = Bitmap.createScaledBitmap(bitmap, nPaperWidth, Math.max(1, bitmap.getHeight() * nPaperWidth / bitmap.getWidth()), true);
        int w = bitmap.getWidth(), h = bitmap.getHeight(), dots = mode >= 32 ? 24 : 8;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write(0x33);
        out.write(dots);
        // Bands advance by 8 or 24 rows; a height of 50 in mode 0 gives 7 bands, the last holding
        // rows 48 and 49 and blank below them.
        for (int top = 0; top < h; top += dots) {
            out.write(0x1B);
            out.write(0x2A);
            out.write(mode);
            out.write(w & 0xFF);
            out.write(w >> 8);
            // Each column emits dots / 8 bytes from top to bottom, with the top pixel of each byte
            // in its high bit.
            for (int x = 0; x < w; x++)
                for (int k = 0; k < dots / 8; k++) {
                    int b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = top + k * 8 + bit;
                        if (y < h && isDark(pixels[y * w + x]))
                            b |= 0x80 >> bit;
                    }
                    out.write(b);
                }
            // The line feed advances the paper by the band height set with ESC 3, so bands print
            // without gaps.
            out.write(0x0A);
        }
        out.write(0x1B);
        out.write(0x32);
        return out.toByteArray();
    }
}
