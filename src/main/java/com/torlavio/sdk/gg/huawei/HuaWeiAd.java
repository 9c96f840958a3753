/*
 * Implements IMgg by logging each ad call and forwarding it to the HuaWeiAdCtrl singleton, which
 * holds all ad state. The constructor calls init right away and initAd one second later.
 * showSplash is the only forwarded call that passes the activity. Native splash and navigate
 * paster report false and do nothing. setListener, checkBigNative and checkBannerNative are empty,
 * so callers get no ad events through this class.
 */
package com.torlavio.sdk.gg.huawei;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.IMgg;

public class HuaWeiAd implements IMgg {
    private static final String TAG = "MARSDK-HuaweiAd";
    private Activity activity;

    public HuaWeiAd(Activity activity) {
        this.activity = activity;
        HuaWeiAdCtrl.Inst().init();
        // A Handler with no arguments binds to the current thread's Looper, so the constructor
        // must run on a thread that has one. Otherwise this throws.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs about 1000 ms after init on that Looper's thread, so init always comes
                // before initAd.
                HuaWeiAdCtrl.Inst().initAd();
            }
        }, 1000);
    }

    @Override
    public boolean isSupportMethod(String s) {
        // Reports support for every method name, including features answered below with false or
        // empty bodies.
        return true;
    }

    @Override
    public void setListener(IAdListener iAdListener) {

    }

    @Override
    public void showBanner(int pos) {
        Log.d(TAG, "showBanner");
        HuaWeiAdCtrl.Inst().showBanner(pos);
    }

    @Override
    public void hideBanner() {
        Log.d(TAG, "hideBanner");
        HuaWeiAdCtrl.Inst().hideBanner();
    }

    @Override
    public void showSplash() {
        Log.d(TAG, "showSplash");
        // Passes the activity stored by the constructor.
        HuaWeiAdCtrl.Inst().showSplash(this.activity);
    }

    @Override
    public boolean getIntersFlag() {
        Log.d(TAG, "getIntersFlag");
        return HuaWeiAdCtrl.Inst().getIntersFlag();
    }

    @Override
    public void showInters() {
        Log.d(TAG, "showInters");
        HuaWeiAdCtrl.Inst().showInters();
    }

    @Override
    public void checkBigNative() {

    }

    @Override
    public boolean getIntersVideoFlag() {
        Log.d(TAG, "getIntersVideoFlag");
        return HuaWeiAdCtrl.Inst().getIntersVideoFlag();
    }

    @Override
    public void showIntersVideo() {
        Log.d(TAG, "showIntersVideo");
        HuaWeiAdCtrl.Inst().showIntersVideo();
    }

    @Override
    public boolean getVideoFlag() {
        Log.d(TAG, "getVideoFlag");
        return HuaWeiAdCtrl.Inst().getVideoFlag();
    }

    @Override
    public void showVideo() {
        Log.d(TAG, "showVideo");
        HuaWeiAdCtrl.Inst().showVideo();
    }

    @Override
    public boolean getBigNativeFlag() {
        Log.d(TAG, "getBigNativeFlag");
        // Maps the interface's BigNative naming onto the controller's NativeBig methods;
        // showBigNative and hideBigNative do the same.
        return HuaWeiAdCtrl.Inst().getNativeBigFlag();
    }

    @Override
    public void showBigNative() {
        Log.d(TAG, "showBigNative");
        HuaWeiAdCtrl.Inst().showNativeBig();
    }

    @Override
    public void hideBigNative() {
        Log.d(TAG, "hideBigNative");
        HuaWeiAdCtrl.Inst().hideNativeBig();
    }

    @Override
    public boolean getNativeIntersFlag() {
        Log.d(TAG, "getNativeIntersFlag");
        return HuaWeiAdCtrl.Inst().getNativeIntersFlag();
    }

    @Override
    public void showNativeInters() {
        Log.d(TAG, "showNativeInters");
        HuaWeiAdCtrl.Inst().showNativeInters();
    }

    @Override
    public boolean getNativeSplashFlag() {
        // Native splash is always reported unavailable, and showNativeSplash does nothing.
        return false;
    }

    @Override
    public void checkBannerNative() {

    }

    @Override
    public void showNativeSplash() {

    }

    @Override
    public void showNativeBanner() {
        Log.d(TAG, "showNativeBanner");
        HuaWeiAdCtrl.Inst().showNativeBanner();
    }

    @Override
    public void hideNativeBanner() {
        Log.d(TAG, "hideNativeBanner");
        HuaWeiAdCtrl.Inst().hideNativeBanner();
    }

    @Override
    public boolean getFloatIconFlag() {
        // Unlike most forwarded calls, the float icon, lucency and hide calls are not logged.
        return HuaWeiAdCtrl.Inst().getFloatIconFlag();
    }

    @Override
    public void showFloatIcon(double x, double y) {
        // Forwards the x and y values unchanged; the controller decides how they are read.
        HuaWeiAdCtrl.Inst().showFloatIcon(x, y);
    }

    @Override
    public void hideFloatIcon() {
        HuaWeiAdCtrl.Inst().hideFloatIcon();
    }

    @Override
    public boolean getNativeLucencyFlag() {
        return HuaWeiAdCtrl.Inst().getNativeLucencyFlag();
    }

    @Override
    public void showNativeLucency(double x, double y) {
        HuaWeiAdCtrl.Inst().showNativeLucency(x, y);
    }

    @Override
    public void hideNativeLucency() {
        HuaWeiAdCtrl.Inst().hideNativeLucency();
    }

    @Override
    public boolean getNavigatePasterFlag() {
        // Navigate paster is always unavailable, and its show, hide and click-report methods do
        // nothing.
        return false;
    }

    @Override
    public void showNavigatePaster() {

    }

    @Override
    public void hideNavigatePaster() {

    }

    @Override
    public void reportNavigatePasterClick() {

    }
}
