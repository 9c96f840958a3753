package com.huawei.hms.push;

import android.content.Context;

/**
 * Replacement for HMS Push's messaging settings (HMS Push can't be had here): keeps the auto-init
 * switch in the app's storage, where HmsInstanceId reads it.
 */
public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context;
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void setAutoInitEnabled(boolean enabled) {
        context.getSharedPreferences("hms_push", Context.MODE_PRIVATE).edit().putBoolean("auto_init", enabled).apply();
    }
}
