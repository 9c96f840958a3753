/*
 * Wraps the existing item-click listener of a ListView or GridView in an ItemClickWrapper so that
 * item clicks are reported as element events. The static wrapItemClick does the work, and the
 * package-private singleton holds no state.
 */
package com.huawei.hms.analytics.element;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

/**
 * Installs a tracking item-click listener on ListView and GridView instances.
 */


public final class AdapterClickInstaller {
    private static final AdapterClickInstaller instance = new AdapterClickInstaller();

    private AdapterClickInstaller() {

    }

    static AdapterClickInstaller getInstance() {
        return instance;
    }


    public static void wrapItemClick(View itemView) {

        if( itemView instanceof ListView || itemView instanceof GridView){
            AdapterView<?> adapterView = (AdapterView<?>)itemView;
            AdapterView.OnItemClickListener listener = adapterView.getOnItemClickListener();
            // Views with no listener are left alone, and an already wrapped listener is not
            // wrapped again, so repeated calls never nest wrappers that would report one click
            // twice.
            if ( listener != null && !(listener instanceof ItemClickWrapper)) {
                adapterView.setOnItemClickListener(new ItemClickWrapper(listener));
            }
        }

    }
}
