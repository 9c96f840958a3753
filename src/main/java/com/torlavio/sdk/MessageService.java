package com.torlavio.sdk;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.torlavio.sdk.log.Log;

/**
 * Gets push-token refreshes from HmsMessageService, calls the base handler and only logs them.
 * HMSPush uploads tokens separately.
 */
public class MessageService extends HmsMessageService {
    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        Log.d("MARSDK-PUSH", "hms push new token:" + token);
    }
}
