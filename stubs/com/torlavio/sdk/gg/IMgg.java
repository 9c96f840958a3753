package com.torlavio.sdk.gg;

import com.torlavio.sdk.IPlugin;

/**
 * Stand-in for the game SDK core's ad plug-in type (the host that loads this plug-in; no registry
 * serves it): the calls a game makes on an ad plug-in.
 */
public interface IMgg extends IPlugin {
    void setListener(IAdListener iAdListener);
    void showBanner(int pos);
    void hideBanner();
    void showSplash();
    boolean getIntersFlag();
    void showInters();
    void checkBigNative();
    boolean getIntersVideoFlag();
    void showIntersVideo();
    boolean getVideoFlag();
    void showVideo();
    boolean getBigNativeFlag();
    void showBigNative();
    void hideBigNative();
    boolean getNativeIntersFlag();
    void showNativeInters();
    boolean getNativeSplashFlag();
    void checkBannerNative();
    void showNativeSplash();
    void showNativeBanner();
    void hideNativeBanner();
    boolean getFloatIconFlag();
    void showFloatIcon(double x, double y);
    void hideFloatIcon();
    boolean getNativeLucencyFlag();
    void showNativeLucency(double x, double y);
    void hideNativeLucency();
    boolean getNavigatePasterFlag();
    void showNavigatePaster();
    void hideNavigatePaster();
    void reportNavigatePasterClick();
}
