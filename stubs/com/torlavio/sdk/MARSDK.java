package com.torlavio.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game SDK core (the host that loads this plug-in; no registry serves it). init is
 * the host's start; onLoginResult is its auth of a channel login, kept on this device: a non-empty
 * login result is accepted with a new server token, an empty one refused. The login result's playerId
 * (or the whole result, when it isn't JSON) stands as the MAR user id.
 */
public class MARSDK {
    private static final MARSDK instance = new MARSDK();
    private final List<IMARSDKListener> listeners = new ArrayList<>();
    private Activity context;
    private SDKParams params;
    private String serverToken;
    private UToken uToken;

    public static MARSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, SDKParams params) {
        this.context = activity;
        this.params = params;
        this.serverToken = null;
        this.uToken = null;
        listeners.clear();
    }

    public void setSDKListener(IMARSDKListener listener) {
        listeners.add(listener);
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public Activity getContext() {
        return context;
    }

    public String getMARServerURL() {
        return params.getString("MAR_SERVER_URL");
    }

    public String getServerToken() {
        return serverToken;
    }

    public UToken getUToken() {
        return uToken;
    }

    public void onLoginResult(String result) {
        boolean suc = !TextUtils.isEmpty(result);
        serverToken = suc ? UUID.randomUUID().toString() : null;
        String userID = result;
        try {
            userID = new JSONObject(result).optString("playerId", result);
        } catch (JSONException e) {
            // not JSON: the whole result names the account
        }
        uToken = new UToken(suc, userID);
        Log.d("MARSDK", "auth " + (suc ? "suc, server token " + serverToken : "refused") + " for login " + result);
        for (IMARSDKListener listener : new ArrayList<>(listeners)) {
            listener.onLoginResult(result);
            listener.onAuthResult(uToken);
        }
    }
}
