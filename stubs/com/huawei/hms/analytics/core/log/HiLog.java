package com.huawei.hms.analytics.core.log;

import android.util.Log;

/**
 * Replacement for the analytics kit core's log (not served): writes to android.util.Log.
 */
public class HiLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
