package com.huawei.hms.ads.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;

/**
 * Stand-in for an HMS Ads Kit ad (ad services are not rebuilt here): with an ad id a load reports
 * loaded on the main looper, with an empty one a failure; a shown ad is a solid placeholder on the
 * activity that a tap, or destroy, removes and reports closed.
 */
public class NativeAd {
    protected AdListener listener;
    private String adId;
    private boolean loaded;
    private TextView view;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(1);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public TextView show(Activity activity, FrameLayout.LayoutParams params) {
        loaded = false;
        view = new TextView(activity);
        view.setText("Ad " + adId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        view.setOnClickListener(v -> destroy());
        activity.addContentView(view, params);
        return view;
    }

    public void destroy() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            onClosed();
        }
    }

    protected void onClosed() {
        listener.onAdClosed();
    }
}
