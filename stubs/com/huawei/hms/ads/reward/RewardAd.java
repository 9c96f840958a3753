package com.huawei.hms.ads.reward;

import com.huawei.hms.ads.InterstitialAd;

/**
 * Stand-in for the HMS Ads Kit's rewarded ad (ad services are not rebuilt here): reports the reward
 * before it reports closed.
 */
public class RewardAd extends InterstitialAd {
    @Override
    protected void onClosed() {
        listener.onRewarded();
        super.onClosed();
    }
}
