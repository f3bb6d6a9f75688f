package com.uc.pdasdk.utils;

import android.content.Context;
import android.widget.Toast;

public class UsefulUtils
{
    public static void toast(Context context, String info)
    {
        android.widget.Toast.makeText(context, info, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void delay(int ms)
    {
        long time = System.currentTimeMillis();
        while (System.currentTimeMillis() - time <= ms) ;
    }
}
