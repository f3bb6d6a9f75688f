/*
 * Encodes a string into a CODE_128 or QR bitmap with ZXing, optionally with the text shown under
 * it. createBarcode encodes through encodeAsBitmap, which picks a character set from the text.
 * When showContent is set, it renders the text with an off-screen TextView and stacks the two
 * images with mixBitmap. Empty content gives null, and an encoding failure is logged and gives
 * null.
 */
package com.uc.pdasdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class BarcodeCreater
{
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    public static Bitmap createBarcode(Context context, String content, int width, int height,
                                       boolean showContent, int type)
    {
        // type 1 selects CODE_128 and 2 selects QR; any other value returns null, as empty content
        // does.
        if ((content.isEmpty()) || (type != 1 && type != 2)) return null;
        return createBarcode(context, content, width, height, showContent,
                type == 1 ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE);
    }

    public static Bitmap createBarcode(Context context, String content, int width, int height,
                                       boolean showContent, BarcodeFormat barcodeFormat)
    {
        if (content.isEmpty()) return null;

        Bitmap resultBmp = null;
        try
        {
            resultBmp = encodeAsBitmap(content, barcodeFormat, width, height);
            // The text image starts at y = height, right under the barcode, which assumes the
            // encoded image is height rows tall; e.g. height 100 puts the code on rows 0 to 99 and
            // the text from row 100.
            return showContent ? mixBitmap(resultBmp, createCodeBitmap(content, width, height, context), new PointF(0, height)) : resultBmp;
        }
        catch (WriterException e)
        {
            e.printStackTrace();
            Log.e("BarcodeCreater", "createBarcode failed, null is returned!");
        }
        return resultBmp;
    }


    private static Bitmap encodeAsBitmap(String content, BarcodeFormat format, int width, int height) throws WriterException
    {
        String encoding = guessAppropriateEncoding(content);
        Map<EncodeHintType, Object> hintMap = null;
        // With a null hint map ZXing uses its default character set; UTF-8 is requested only when
        // some character is above 0xFF.
        if (encoding != null)
        {
            hintMap = new HashMap<EncodeHintType, Object>(2);
            hintMap.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = writer.encode(content, format, width, height, hintMap);
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++)
        {
            // Row-major buffer: pixel (x, y) sits at y * w + x and is black for each set module,
            // white otherwise.
            int offset = y * w;
            for (int x = 0; x < w; x++)
            {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static String guessAppropriateEncoding(CharSequence contents)
    {
        for (int i = 0; i < contents.length(); i++)
        {
            // A single character above 0xFF is enough to return UTF-8; "ABC" yields null.
            if (contents.charAt(i) > 0xFF)
            {
                return "UTF-8";
            }
        }
        return null;
    }


    //根据内容生成文本图片
    private static Bitmap createCodeBitmap(String contents, int width, int height, Context context)
    {
        // setWidth fixes the measured width at width pixels, while the unspecified height spec
        // lets the height follow the 16 sp text, so the layout-params height does not shape the
        // image. The drawing cache of the laid-out view is returned directly.
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        tv.setLayoutParams(layoutParams);
        tv.setText(contents);
        tv.setTextSize(16.0F);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.WHITE);
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }

    //将文本图片拼接到条形码图片下方
    private static Bitmap mixBitmap(Bitmap first, Bitmap second, PointF fromPoint)
    {
        // The result is as wide as the first image and as tall as both together; any part of the
        // second beyond that width is cut off.
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = null;

        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(first, 0, 0, paint);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, paint);
        return newBitmap;
    }
}
