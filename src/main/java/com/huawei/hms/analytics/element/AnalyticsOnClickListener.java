/*
 * Click listener that reports a click as an element event, then passes it to a wrapped listener.
 * onClick first drops the click if the held activity is gone or the view is null. It also drops a
 * repeat click on the same view less than 500 ms after the last accepted one, whose time it keeps
 * as a string in a view tag. Otherwise it resolves the view's activity, fills a Bundle with the
 * view class and a label, adds view info through ElementEventReporter and reports. Tracking errors
 * are only logged.
 */
package com.huawei.hms.analytics.element;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.analytics.core.log.HiLog;

import java.lang.ref.WeakReference;

public final class AnalyticsOnClickListener implements View.OnClickListener {
    private static final String TAG = "HiAnalyticsOnClickListener";
    private static final long MIN_CLICK_DELAY_TIME = 500L;
    private View.OnClickListener delegate;
    /**
     * The weak reference only decides whether to track; the activity used for the report is
     * resolved from the view itself.
     */
    private WeakReference<Activity> activityRef;
    public AnalyticsOnClickListener(Activity activity, View.OnClickListener delegate) {
        this.delegate = delegate;
        this.activityRef = new WeakReference<>(activity);

    }

    @Override
    public final void onClick(View view) {
        long startTime = System.nanoTime();
        try {
            boolean isFastEvent = false;
            if (activityRef == null) {
                HiLog.d(TAG, "mActivityWeakReference get is null");
                isFastEvent = true;
            } else if (activityRef.get() == null) {
                HiLog.d(TAG, "mActivityWeakReference get is null");
                isFastEvent = true;
            } else if (view == null) {
                HiLog.d(TAG, "view is null");
                isFastEvent = true;
            } else {
                // Two consecutive clicks are less than MIN_CLICK_DELAY_TIME
                long currentTime = System.currentTimeMillis();
                // Only accepted clicks update the tag. For example, clicks at 0, 300 and 600 ms
                // report at 0 and 600, because 300 is within 500 ms of 0 and leaves the stored
                // time at 0.
                String lastClickTime = (String) view.getTag(R.id.analytics_kit_onclick_timestamp_id);
                if (!TextUtils.isEmpty(lastClickTime)) {
                    // A tag that is not a number makes parseLong throw; the catch below skips
                    // tracking, but the delegate still runs.
                    long lastTime = Long.parseLong(lastClickTime);
                    if((currentTime - lastTime) < MIN_CLICK_DELAY_TIME){
                        isFastEvent = true;
                    } else {
                        view.setTag(R.id.analytics_kit_onclick_timestamp_id,String.valueOf(currentTime));
                    }
                } else {
                    view.setTag(R.id.analytics_kit_onclick_timestamp_id,String.valueOf(currentTime));
                }

            }
            if (!isFastEvent) {
                if (view == null) {
                    HiLog.i("TrackElementManager", "view is null, can not on event!");
                } else {
                    Activity activity = TrackElementUtil.getActivityFromView(view);
                    if (activity == null) {
                        HiLog.w("TrackElementManager", "get activity is null");
                    } else {
                        // TextView and ImageView are unrelated types, so at most one branch sets
                        // the label; any other view reports an empty label.
                        String elementContent = "";
                        if (view instanceof TextView) {
                            elementContent = String.valueOf(((TextView) view).getText());
                        }
                        // A missing content description becomes the string "null" through
                        // String.valueOf.
                        if (view instanceof ImageView) {
                            elementContent = String.valueOf(((ImageView) view).getContentDescription());
                        }
                        String elementType = view.getClass().getCanonicalName();
                        String activityName = activity.getClass().getCanonicalName();
                        Bundle properties = new Bundle();
                        properties.putString("$ElementType", elementType);
                        properties.putString("$Label", elementContent);
                        ElementEventReporter.appendViewInfo(view, properties, activity);
                        ElementEventReporter.reportEvent(activityName, elementType, elementContent, properties);
                    }
                }
            }
        } catch (Throwable e) {
            HiLog.e(TAG, "track element error: " + e.getMessage());
        }
        // The timing covers only the tracking work, not the delegate; dividing nanoseconds by
        // 1,000,000 gives milliseconds.
        long costTime = System.nanoTime() - startTime;
        HiLog.d(TAG, "trackView time cost#" + costTime / 1000000f);
        // The delegate is called outside the try, after tracking, so throttled or failed tracking
        // only skips the report, never the app's own click handling.
        if (null != delegate) {
            delegate.onClick(view);
        }
    }

}
