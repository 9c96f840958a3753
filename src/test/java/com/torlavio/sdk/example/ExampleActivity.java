/*
 * Sets up the SDK the way a host app does, then builds a button and a list whose clicks are
 * reported through the analytics element classes. MARSDK is initialized first because the plug-ins
 * created next read its context and params, and initHWS runs before login because login signs in
 * with the activity it stores.
 */
package com.torlavio.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.hms.analytics.element.AdapterClickInstaller;
import com.huawei.hms.analytics.element.AnalyticsOnClickListener;
import com.torlavio.sdk.HMSPush;
import com.torlavio.sdk.HuaWeiSDK;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.huawei.HuaWeiAd;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host's part, as an example: inits MARSDK with the settings file, creates the plug-ins as the
 * host does, inits and logs in through HuaWeiSDK, and shows a tracked button and list.
 */
public class ExampleActivity extends Activity {
    /**
     * Log tag for the example's own click messages.
     */
    static final String TAG = "Example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKParams params = new SDKParams();
        // The stream is closed once the params are loaded; a missing or unreadable settings file
        // stops onCreate with an IllegalStateException.
        try (InputStream in = getAssets().open("mar_sdk.properties")) {
            params.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        MARSDK.getInstance().init(this, params);
        new HMSPush(this);
        new HuaWeiAd(this);
        HuaWeiSDK.getInstance().initHWS(this);
        HuaWeiSDK.getInstance().login();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(this);
        button.setText("Start game");
        // The wrapped click listener reports the click and then runs the lambda that logs it.
        button.setOnClickListener(new AnalyticsOnClickListener(this, v -> Log.d(TAG, "button clicked")));
        layout.addView(button);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"Level 1", "Level 2"}));
        // The item listener has to be set before wrapItemClick, which wraps the listener already
        // on the list.
        list.setOnItemClickListener((parent, view, position, id) -> Log.d(TAG, "item " + position + " clicked"));
        AdapterClickInstaller.wrapItemClick(list);
        layout.addView(list);
        setContentView(layout);
    }
}
