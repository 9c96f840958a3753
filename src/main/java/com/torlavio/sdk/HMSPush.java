/*
 * Connects push-token registration to the SDK login flow. The constructor turns on automatic token
 * initialisation and installs an SDK listener in which only onAuthResult does anything. After a
 * successful login, pushToken queues a task on HttpThread that reads the push app id from the SDK
 * params and fetches the token. A non-empty token goes to sendRegTokenToServer, which compares it
 * with the copy stored for the current user and posts it to the server only when it has changed.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.http.HttpListener;
import com.torlavio.sdk.http.HttpThread;
import com.torlavio.sdk.http.MARHttp;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.StoreUtils;
import com.torlavio.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

public class HMSPush implements IPlugin{

    private final Activity activity;
    private static final String tokenKey = "TOKEN_KEY";
    private static final String TAG = "MARSDK-push";

    public HMSPush(Activity activity){
        this.activity = activity;
        this.init();
    }

    public void init() {
        // 开启token自动初始化
        HmsMessaging.getInstance(activity).setAutoInitEnabled(true);

        MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
            @Override
            public void onResult(int i, String s) {

            }

            @Override
            public void onPayResult(int i, String s) {

            }

            @Override
            public void onLoginResult(String s) {

            }

            @Override
            public void onSwitchAccount(String s) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onAuthResult(UToken uToken) {
                Log.d(TAG, "after login start report push token");
                // A failed login reports nothing, so the token is only fetched and sent once an
                // account is signed in.
                if (uToken.isSuc()) {
                    Log.d(TAG, "login suc continue report");
                    pushToken();
                }
            }

            @Override
            public void onRedeemResult(String s) {

            }
        });
    }

    public void pushToken() {
        // The token fetch and the upload run as a queued task on HttpThread, not on the caller's
        // thread.
        HttpThread.getInstance().addTask(new Runnable() {

            @Override
            public void run() {
                try {
                    String appId = MARSDK.getInstance().getSDKParams().getString("HMS_PUSH_APPID");
                    // Without HMS_PUSH_APPID configured, the task ends here and nothing is stored
                    // or sent.
                    if (TextUtils.isEmpty(appId)) {
                        Log.d(TAG, "hms push app id is null, get token fail");
                        return;
                    }
                    //获取token
                    String token = HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                    Log.i(TAG, "get push token: " + token);
                    // An empty token is dropped, so the stored value and the server stay as they
                    // were.
                    if (!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token);
                    }
                } catch (ApiException e) {
                    // The error is only logged; the next fetch happens on the next successful
                    // onAuthResult.
                    Log.e(TAG, "get push token failed, " + e);
                }
            }
        });
    }


    private void sendRegTokenToServer(String token) {


        // The token is stored per MAR user, so each account on this device gets its own report.
        final String userTokenKey = tokenKey + MARSDK.getInstance().getUToken().getUserID();
        final String mToken = StoreUtils.getString(activity,userTokenKey);
        Log.d(TAG,"local push token:"+mToken);

        // Because token is non-empty here, an empty stored value also fails equals, so this writes
        // on exactly the same condition as the upload branch below.
        if (mToken.isEmpty() || !token.equals(mToken)){
            StoreUtils.putString(activity,userTokenKey,token);
        }

        // Uploads only a token that differs from the stored one. Storage is updated before the
        // request and set back when it fails, so a failed upload is sent again at the next login.
        if (!token.equals(mToken)){
            Map<String, String> param = new HashMap<String, String>();
            param.put("userPushToken", token);
            // The MAR server token goes with the request, and the endpoint path is appended to the
            // configured server URL.
            String marToken = MARSDK.getInstance().getServerToken();
            String url = MARSDK.getInstance().getMARServerURL()+"/mobile/maruserpush/updateUserPushToken";

            MARHttp.postRequest(url, marToken, param, new HttpListener() {
                @Override
                public void onSuccess(String result) {
                    Log.d(TAG,"report result:"+result);
                }

                @Override
                public void onFail() {
                    Log.d(TAG,"report fail");
                    // mToken is the value read before the write above, so a failure restores it
                    // exactly. For a first report that is the empty value, and at the next login
                    // the token counts as changed again.
                    StoreUtils.putString(activity,userTokenKey,mToken);
                }
            });
        }else {
            Log.d(TAG,"token same, not report");
        }
    }

    @Override
    public boolean isSupportMethod(String s) {
        // Reports support for every method name.
        return true;
    }
}
