package com.torlavio.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for the game SDK core's resource lookup (the host that loads this plug-in; no registry
 * serves it): finds resources by names of the form "R.type.name" in the context's package.
 */
public class ResourceHelper {
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getIdentifier(context, name));
    }

    public static View getViewByWindow(Window window, String name) {
        return window.findViewById(getIdentifier(window.getContext(), name));
    }
}
