package com.example.xch.lmerp;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Current time as text: 3 for log lines, 4 for the scan time on screen, 5 for printed labels.
 */
public class DateUtils {
    public static String getCurrentTime3() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime4() {
        return format("HH:mm:ss");
    }

    public static String getCurrentTime5() {
        return format("yyyy-MM-dd HH:mm");
    }

    private static String format(String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; default locale and
        // time zone.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
