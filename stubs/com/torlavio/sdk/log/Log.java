package com.torlavio.sdk.log;

/**
 * Stand-in for the game SDK core's log (the host that loads this plug-in; no registry serves it):
 * writes to android.util.Log.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
