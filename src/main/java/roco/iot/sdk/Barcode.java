package roco.iot.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * ESC/POS 一维条码：GS h 高度，GS w 模块宽，GS H 可读字符位置，GS k m n d1...dn
 */
public class Barcode {
    private static final int CODE128 = 73;

    private final int type, width, height, hriPosition;
    private final String content;

    /**
     * @param type        GS k 的 m（65 ~ 73）
     * @param width       模块宽 2 ~ 6
     * @param height      条码高（点）1 ~ 255
     * @param hriPosition 可读字符：0 不打印，1 上方，2 下方，3 上下
     */
    public Barcode(int type, int width, int height, int hriPosition, String content) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.hriPosition = hriPosition;
        this.content = content;
    }

    public byte[] getBarcodeData() {
        // CODE128 的数据以字符集选择 {A {B {C 开头，未指定时用 {B
        String text = type == CODE128 && !content.startsWith("{") ? "{B" + content : content;
        // Characters outside US-ASCII are encoded as '?'.
        byte[] data = text.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write(0x68);
        // Each parameter goes out as a single byte: ByteArrayOutputStream.write keeps only the low
        // 8 bits.
        out.write(height);
        out.write(0x1D);
        out.write(0x77);
        out.write(width);
        out.write(0x1D);
        out.write(0x48);
        out.write(hriPosition);
        out.write(0x1D);
        out.write(0x6B);
        out.write(type);
        // The length n is one byte, so the data must stay within 255 bytes.
        out.write(data.length);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }
}
