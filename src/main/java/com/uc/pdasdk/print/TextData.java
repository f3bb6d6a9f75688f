package com.uc.pdasdk.print;

/**
 * 要打印的文字及其格式
 */
public class TextData {
    public String text;
    public int concentration = Printer.CONCENTRATION_DEFAULT; // 打印浓淡
    /**
     * Any value other than 0 and 1, including negatives, means right alignment.
     */
    public int align; // 0 = 不设置；1 = 居中；其他 = 右对齐
    public int lineHeight; // 行间距，0 = 默认
    public boolean isBold, isDoubleHeight, isDoubleWidth, isUnderLine;
}
