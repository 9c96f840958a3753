package com.torlavio.sdk.gg.huawei;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.reward.RewardAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows the Huawei ads behind HuaWeiAd. Each kind has its ad id in the SDK params under
 * HUAWEI_<KIND>_ID; a kind without one is never loaded. One ad of each kind is kept loaded, and the
 * next one is loaded once a shown ad closes.
 */
public class HuaWeiAdCtrl {
    private static final String TAG = "MARSDK-HuaweiAd";
    private static final String[] KINDS = {"BANNER", "SPLASH", "INTERS", "INTERS_VIDEO", "VIDEO",
            "NATIVE_BIG", "NATIVE_INTERS", "NATIVE_BANNER", "FLOAT_ICON", "NATIVE_LUCENCY"};
    private static HuaWeiAdCtrl instance;
    private final Map<String, String> adIds = new HashMap<>();
    private final Map<String, NativeAd> ads = new HashMap<>();
    private final Map<String, NativeAd> shown = new HashMap<>();
    private Activity activity;

    public static HuaWeiAdCtrl Inst() {
        if (instance == null) {
            instance = new HuaWeiAdCtrl();
        }
        return instance;
    }

    public void init() {
        activity = MARSDK.getInstance().getContext();
        ads.clear();
        shown.clear();
        for (String kind : KINDS) {
            adIds.put(kind, MARSDK.getInstance().getSDKParams().getString("HUAWEI_" + kind + "_ID"));
        }
    }

    public void initAd() {
        for (String kind : KINDS) {
            load(kind);
        }
    }

    private void load(final String kind) {
        String adId = adIds.get(kind);
        if (TextUtils.isEmpty(adId)) {
            Log.d(TAG, kind + " has no ad id, not loaded");
            return;
        }
        // Video is a rewarded ad, the two interstitial kinds are interstitial ads, the rest native.
        final NativeAd ad = "VIDEO".equals(kind) ? new RewardAd()
                : kind.startsWith("INTERS") ? new InterstitialAd() : new NativeAd();
        ad.setAdId(adId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, kind + " loaded");
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG, kind + " load failed: " + errorCode);
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, kind + " closed, load the next one");
                shown.remove(kind, ad);
                load(kind);
            }

            @Override
            public void onRewarded() {
                Log.d(TAG, kind + " rewarded");
            }
        });
        ads.put(kind, ad);
        ad.loadAd();
    }

    private boolean isLoaded(String kind) {
        NativeAd ad = ads.get(kind);
        return ad != null && ad.isLoaded();
    }

    /**
     * Returns the loaded ad of the kind; one that isn't loaded is logged and loaded, and null is
     * returned.
     */
    private NativeAd ready(String kind) {
        if (isLoaded(kind)) {
            return ads.get(kind);
        }
        Log.d(TAG, kind + " not loaded, load it");
        load(kind);
        return null;
    }

    private void showInterstitial(String kind) {
        NativeAd ad = ready(kind);
        if (ad != null) {
            ((InterstitialAd) ad).show(activity);
        }
    }

    /**
     * Puts the kind's ad view on the activity where the params say; hide removes it.
     */
    private View place(String kind, Activity on, FrameLayout.LayoutParams params) {
        NativeAd ad = ready(kind);
        if (ad == null) {
            return null;
        }
        shown.put(kind, ad);
        return ad.show(on, params);
    }

    private void hide(String kind) {
        NativeAd ad = shown.remove(kind);
        if (ad != null) {
            ad.destroy();
        }
    }

    /**
     * Width and height as fractions of the screen.
     */
    private FrameLayout.LayoutParams at(double width, double height, int gravity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new FrameLayout.LayoutParams((int) (dm.widthPixels * width), (int) (dm.heightPixels * height), gravity);
    }

    /**
     * Width, height and the top left corner's x and y as fractions of the screen.
     */
    private FrameLayout.LayoutParams at(double width, double height, double x, double y) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = at(width, height, Gravity.LEFT | Gravity.TOP);
        params.leftMargin = (int) (dm.widthPixels * x);
        params.topMargin = (int) (dm.heightPixels * y);
        return params;
    }

    /**
     * pos 1 puts the banner at the top of the screen, any other pos at the bottom.
     */
    public void showBanner(int pos) {
        place("BANNER", activity, at(1, 0.08, pos == 1 ? Gravity.TOP : Gravity.BOTTOM));
    }

    public void hideBanner() {
        hide("BANNER");
    }

    public void showSplash(Activity activity) {
        place("SPLASH", activity, at(1, 1, Gravity.CENTER));
    }

    public boolean getIntersFlag() {
        return isLoaded("INTERS");
    }

    public void showInters() {
        showInterstitial("INTERS");
    }

    public boolean getIntersVideoFlag() {
        return isLoaded("INTERS_VIDEO");
    }

    public void showIntersVideo() {
        showInterstitial("INTERS_VIDEO");
    }

    public boolean getVideoFlag() {
        return isLoaded("VIDEO");
    }

    public void showVideo() {
        showInterstitial("VIDEO");
    }

    public boolean getNativeBigFlag() {
        return isLoaded("NATIVE_BIG");
    }

    public void showNativeBig() {
        place("NATIVE_BIG", activity, at(0.8, 0.5, Gravity.CENTER));
    }

    public void hideNativeBig() {
        hide("NATIVE_BIG");
    }

    public boolean getNativeIntersFlag() {
        return isLoaded("NATIVE_INTERS");
    }

    public void showNativeInters() {
        place("NATIVE_INTERS", activity, at(1, 1, Gravity.CENTER));
    }

    public void showNativeBanner() {
        place("NATIVE_BANNER", activity, at(1, 0.1, Gravity.BOTTOM));
    }

    public void hideNativeBanner() {
        hide("NATIVE_BANNER");
    }

    public boolean getFloatIconFlag() {
        return isLoaded("FLOAT_ICON");
    }

    public void showFloatIcon(double x, double y) {
        place("FLOAT_ICON", activity, at(0.15, 0.1, x, y));
    }

    public void hideFloatIcon() {
        hide("FLOAT_ICON");
    }

    public boolean getNativeLucencyFlag() {
        return isLoaded("NATIVE_LUCENCY");
    }

    /**
     * The lucency ad is translucent.
     */
    public void showNativeLucency(double x, double y) {
        View view = place("NATIVE_LUCENCY", activity, at(0.3, 0.2, x, y));
        if (view != null) {
            view.setAlpha(0.5f);
        }
    }

    public void hideNativeLucency() {
        hide("NATIVE_LUCENCY");
    }
}
