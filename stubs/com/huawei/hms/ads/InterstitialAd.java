package com.huawei.hms.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.nativead.NativeAd;

/**
 * Stand-in for the HMS Ads Kit's interstitial ad (ad services are not rebuilt here): shown over the
 * whole activity.
 */
public class InterstitialAd extends NativeAd {
    public void show(Activity activity) {
        show(activity, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
