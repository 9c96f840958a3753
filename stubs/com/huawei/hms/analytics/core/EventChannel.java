package com.huawei.hms.analytics.core;

import android.os.Bundle;

import com.huawei.hms.analytics.core.log.HiLog;

/**
 * Replacement for the analytics kit core's event channel (no analytics server can be had here):
 * logs each event and its properties under the tag "EventChannel".
 */
public class EventChannel {
    public static void onEvent(String eventId, Bundle properties) {
        HiLog.i("EventChannel", "event " + eventId);
        for (String key : properties.keySet()) {
            HiLog.i("EventChannel", eventId + " " + key + "=" + properties.get(key));
        }
    }
}
