package com.torlavio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the game SDK core's storage (the host that loads this plug-in; no registry serves it),
 * over SharedPreferences. A missing key reads as "".
 */
public class StoreUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mar_sdk_store", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
