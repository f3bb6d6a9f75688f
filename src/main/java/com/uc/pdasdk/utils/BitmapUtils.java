/*
 * Rotates or mirrors a bitmap by copying its pixels through int arrays into a new ARGB_8888
 * bitmap, leaving the input unchanged. The source is read row-major into pixels, and each case
 * fills resultPixels by index arithmetic. The quarter turns swap the result's width and height.
 */
package com.uc.pdasdk.utils;

import android.graphics.Bitmap;

public class BitmapUtils
{
    public static Bitmap rotate(Bitmap bitmap, RotateType type)
    {
        Bitmap result = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] resultPixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        switch (type)
        {
            case ROTATE_270:
                result = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
                // The output is height wide and width tall. Output row j, column i takes source
                // column width-1-j, row i, so the source's rightmost column becomes the top row.
                // For a 3×2 source, output (0,0) takes source (2,0).
                for (int j = 0; j < width; j++)
                {
                    for (int i = 0; i < height; i++)
                    {
                        resultPixels[i + j * height] = pixels[(width - 1 - j) + i * width];
                    }
                }
                result.setPixels(resultPixels, 0, height, 0, 0, height, width);
                break;
            case ROTATE_90:
                result = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
                // Output row j, column i takes source column j, row height-1-i, so the source's
                // leftmost column, read bottom to top, becomes the top row.
                for (int j = 0; j < width; j++)
                {
                    for (int i = 0; i < height; i++)
                    {
                        resultPixels[i + j * height] = pixels[j + (height - 1 - i) * width];
                    }
                }
                result.setPixels(resultPixels, 0, height, 0, 0, height, width);
                break;
            case ROTATE_180:
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                int a, b;
                // Swapping from both ends toward the middle reverses the whole array, which turns
                // the image 180°; a <= b also copies the middle pixel when the count is odd.
                for (a = 0, b = width * height - 1; a <= b; a++, b--)
                {
                    resultPixels[a] = pixels[b];
                    resultPixels[b] = pixels[a];
                }
                result.setPixels(resultPixels, 0, width, 0, 0, width, height);
                break;
            case OVERTURN_V:
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Row i and its mirror row are copied into each other's slots. Running i up to
                // height/2 inclusive covers the middle row of an odd height; for height 4, rows 1
                // and 2 are written twice with the same values.
                for (int i = 0, h = height >> 1; i <= h; i++)
                {
                    int line_start = i * width;
                    int line_start_v = (height - 1 - i) * width;
                    System.arraycopy(pixels, line_start_v, resultPixels, line_start, width);
                    System.arraycopy(pixels, line_start, resultPixels, line_start_v, width);
                }
                result.setPixels(resultPixels, 0, width, 0, 0, width, height);
                break;
            case OVERTURN_H:
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                for (int i = 0; i < height; i++)
                {
                    int line_start = i * width;
                    for (int j = 0; j < width; j++)
                    {
                        // Column j of each row takes column width-1-j of the same row.
                        resultPixels[line_start + j] = pixels[(width - 1 - j) + line_start];
                    }
                }
                result.setPixels(resultPixels, 0, width, 0, 0, width, height);
                break;
        }
        // Each of the five enum values has a case, so result is set for any non-null type.
        return result;
    }

    public enum RotateType
    {
        ROTATE_90, ROTATE_180, ROTATE_270, OVERTURN_H, OVERTURN_V
    }
}
