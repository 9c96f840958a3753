package com.huawei.hms.analytics.element;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.huawei.hms.analytics.core.EventChannel;

/**
 * Adds a clicked view's path and activity to an element click event and hands it to the analytics
 * kit.
 */
final class ElementEventReporter {
    static void appendViewInfo(View view, Bundle bundle, Activity activity) {
        bundle.putString("$ViewPath", XPathUtil.getXPath(activity, view));
    }

    /**
     * elementType and elementContent are already in the bundle as $ElementType and $Label.
     */
    static void reportEvent(String activityName, String elementType, String elementContent, Bundle bundle) {
        bundle.putString("$ActivityName", activityName);
        EventChannel.onEvent("$ElementClick", bundle);
    }
}
