/*
 * Initializes the Huawei games service and signs the player in, routing each callback result
 * either to a HuaWeiRNDialog tip chosen by EventType or, for a real-name verified player, to
 * MARSDK as a JSON login result. The activity stored by initHWS is the one login signs in with and
 * shows tips on, so initHWS is called before login.
 */
package com.torlavio.sdk;

import android.app.Activity;

import com.huawei.hms.jos.games.Games;
import com.torlavio.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Huawei channel init and login. A failed init, a cancelled or failed login, and a player who is not
 * real-name verified each show HuaWeiRNDialog's tip; a verified login goes to MARSDK for auth.
 */
public class HuaWeiSDK {
    private static final String TAG = "MARSDK-HuaWei";
    /**
     * Lazily created on first getInstance, and kept for the life of the process.
     */
    private static HuaWeiSDK instance;
    /**
     * Set only by initHWS; login and both callbacks use it.
     */
    private Activity activity;

    public static HuaWeiSDK getInstance() {
        if (instance == null) {
            instance = new HuaWeiSDK();
        }
        return instance;
    }

    public void initHWS(final Activity activity) {
        this.activity = activity;
        // Only a failed init is acted on; a successful init shows nothing and waits for login.
        Games.init(activity, new Games.Callback() {
            @Override
            public void onResult(int code, Games.Player player) {
                Log.d(TAG, "init result: " + code);
                if (code != Games.SUCCESS) {
                    HuaWeiRNDialog.showTip(activity, EventType.INIT);
                }
            }
        });
    }

    public void login() {
        Games.signIn(activity, new Games.Callback() {
            @Override
            public void onResult(int code, Games.Player player) {
                Log.d(TAG, "login result: " + code);
                // Cancel is checked before the general failure so it gets its own tip, and the
                // player is read only once the code is SUCCESS.
                if (code == Games.CANCELED) {
                    HuaWeiRNDialog.showTip(activity, EventType.LOGIN_CANCEL);
                } else if (code != Games.SUCCESS) {
                    HuaWeiRNDialog.showTip(activity, EventType.LOGIN_FAIL);
                } else if (!player.isRealName()) {
                    HuaWeiRNDialog.showTip(activity, EventType.VERIFY);
                } else {
                    try {
                        // Builds e.g. {"playerId":"p1","token":"..."} and passes it as a string to
                        // MARSDK.onLoginResult, which goes on to auth.
                        JSONObject result = new JSONObject();
                        result.put("playerId", player.getPlayerId());
                        result.put("token", player.getAccessToken());
                        MARSDK.getInstance().onLoginResult(result.toString());
                    } catch (JSONException e) {
                        Log.e(TAG, "login result error: " + e);
                    }
                }
            }
        });
    }
}
