package com.torlavio.sdk.base;

import com.torlavio.sdk.verify.UToken;

/**
 * Stand-in for the game SDK core's listener (the host that loads this plug-in; no registry serves it).
 */
public interface IMARSDKListener {
    void onResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onLoginResult(String result);

    void onSwitchAccount(String result);

    void onLogout();

    void onAuthResult(UToken token);

    void onRedeemResult(String result);
}
