/*
 * Item-click listener that first runs the wrapped listener, then reports the clicked item as an
 * element event. The event type is the AdapterView's class, not the item's. The label is the text
 * that TrackElementUtil.getViewContent gathers from the item view. The activity is resolved from
 * the AdapterView's context. A null view or a missing activity ends the call without a report.
 */
package com.huawei.hms.analytics.element;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.hms.analytics.core.log.HiLog;

/**
 * Wraps an AdapterView item-click listener and reports item clicks as element events.
 */


public final class ItemClickWrapper implements AdapterView.OnItemClickListener {

    private AdapterView.OnItemClickListener delegate;

    public ItemClickWrapper(AdapterView.OnItemClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The delegate runs before any check, so it still gets the click when tracking returns
        // early below.
        if (null != delegate) {
            delegate.onItemClick(adapterView, view, position, id);
        }

        if (adapterView == null || view == null) {
            HiLog.i("TrackElementManager", "adapterView or view is null, can not on adapterView event!");
            return;
        }

        Bundle bundle = new Bundle();
        Activity activity = TrackElementUtil.getActivityFromView(adapterView);
        if (activity == null) {
            HiLog.w("TrackElementManager", "get activity is null");
            return;
        }
        String activityName = activity.getClass().getCanonicalName();
        String elementType = adapterView.getClass().getCanonicalName();
        bundle.putString("$ElementType", elementType);
        // A fresh builder is used so the label holds only the text found in this item's view tree.
        String elementContent = TrackElementUtil.getViewContent(new StringBuilder(),view);
        bundle.putString("$Label", elementContent);
        ElementEventReporter.appendViewInfo(view, bundle,activity);

        ElementEventReporter.reportEvent(activityName, elementType, elementContent, bundle);
    }
}
