/*
 * Small helpers: a short toast, and delay, which busy-spins the calling thread for at least ms
 * milliseconds instead of sleeping.
 */
package com.uc.pdasdk.utils;

import android.content.Context;
import android.widget.Toast;

public class UsefulUtils
{
    public static void toast(Context context, String info)
    {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    public static void delay(int ms)
    {
        long time = System.currentTimeMillis();
        while (System.currentTimeMillis() - time <= ms) ;
    }
}
