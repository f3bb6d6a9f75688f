/*
 * Keeps items to print, in order, in a plain list that accepts any object.
 */
package com.uc.pdasdk.print;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次打印的文字（TextData）和图片（BitmapData）
 */
public class MixedData {
    public final List<Object> dataList = new ArrayList<>();
}
