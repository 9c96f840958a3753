package com.huawei.hms.aaid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessageService;

import java.util.UUID;

/**
 * Replacement for HMS Push's token source (HMS Push can't be had here): makes a random token per app
 * id on the first request and keeps it in the app's storage, so later requests give the same one. A
 * new token is also handed to the app's push service when auto-init is on.
 */
public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId) || !"HCM".equals(scope)) {
            throw new ApiException("invalid app id or scope: " + appId + ", " + scope);
        }
        SharedPreferences prefs = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token_" + appId, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token_" + appId, token).apply();
            if (prefs.getBoolean("auto_init", false)) {
                context.startService(new Intent(HmsMessageService.MESSAGING_EVENT)
                        .setPackage(context.getPackageName()).putExtra("token", token));
            }
        }
        return token;
    }
}
