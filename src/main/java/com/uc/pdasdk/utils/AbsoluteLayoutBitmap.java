/*
 * Builds a white bitmap and draws text and images onto it at absolute pixel positions, with each
 * add method returning the same instance so calls can be chained. Every draw goes through the one
 * canvas and, unless a paint is passed, the one black anti-aliased paint. getBitmap returns the
 * live bitmap, so later adds still change it.
 */
package com.uc.pdasdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class AbsoluteLayoutBitmap
{
    private final Bitmap mBitmap;
    private final Canvas mCanvas;
    private final Paint mPaint;

    public AbsoluteLayoutBitmap(int width, int height)
    {
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawRGB(255, 255, 255);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
    }

    /**
     * y is the text baseline, not its top; empty text draws nothing, and the font size stays set
     * on the shared paint for later calls.
     */
    public AbsoluteLayoutBitmap addText(String text, int fontSize, int x, int y)
    {
        if (!text.isEmpty())
        {
            mPaint.setTextSize(fontSize);
            mCanvas.drawText(text, x, y, mPaint);
        }
        return this;
    }

    public AbsoluteLayoutBitmap addText(String text, int x, int y, Paint paint)
    {
        if (!text.isEmpty())
            mCanvas.drawText(text, x, y, paint);
        return this;
    }

    public AbsoluteLayoutBitmap addBmp(Bitmap bitmap, int x, int y)
    {
        if (bitmap != null)
            mCanvas.drawBitmap(bitmap, x, y, null);
        return this;
    }

    public Bitmap getBitmap()
    {
        return mBitmap;
    }

}
