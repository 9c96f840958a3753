package com.torlavio.sdk.http;

/**
 * Stand-in for the game SDK core's HTTP callback (the host that loads this plug-in; no registry serves it).
 */
public interface HttpListener {
    void onSuccess(String result);

    void onFail();
}
