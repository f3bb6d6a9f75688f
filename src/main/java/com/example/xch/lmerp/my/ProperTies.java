package com.example.xch.lmerp.my;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's remembered settings: one SharedPreferences file shared by every screen.
 */
public class ProperTies {
    public static SharedPreferences getProperties(Context context) {
        // The application context gives the same file whichever screen asks and holds no activity.
        return context.getApplicationContext().getSharedPreferences("lmerp", Context.MODE_PRIVATE);
    }
}
