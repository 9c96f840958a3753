package com.huawei.hms.ads;

/**
 * Stand-in for the HMS Ads Kit's ad callbacks (ad services are not rebuilt here).
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onRewarded() {
    }
}
