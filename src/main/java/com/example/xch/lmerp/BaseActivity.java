package com.example.xch.lmerp;

import android.support.v7.app.AppCompatActivity;

import com.example.xch.lmerp.my.ProperTies;

/**
 * Base of the app's screens: reads and writes remembered settings in ProperTies.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Both methods use the one app-wide preferences file, so keys are shared by every screen.
     */
    public String GetStr(String key, String def) {
        return ProperTies.getProperties(this).getString(key, def);
    }

    public void SetStr(String key, String value) {
        ProperTies.getProperties(this).edit().putString(key, value).apply();
    }
}
