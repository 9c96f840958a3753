package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Replacement for HMS Push's message service (HMS Push can't be had here): started with the action
 * MESSAGING_EVENT and a new token in the extra "token", it hands the token to onNewToken.
 */
public class HmsMessageService extends Service {
    public static final String MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            onNewToken(intent.getStringExtra("token"), intent.getExtras());
        }
        return START_NOT_STICKY;
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
