/*
 * Robolectric tests of HuaWeiAd, whose ad views are added to the activity's content frame, so the
 * frame's child count shows what is on screen. setUp removes the video ad id so that kind is never
 * loaded, and waits past the one second after which HuaWeiAd loads its ads.
 */
package com.torlavio.sdk.gg.huawei;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiAdTest {
    private Activity activity;
    private ViewGroup content;
    private HuaWeiAd ad;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        SDKParams params = new SDKParams();
        params.load(activity.getAssets().open("mar_sdk.properties"));
        params.remove("HUAWEI_VIDEO_ID");
        MARSDK.getInstance().init(activity, params);
        ad = new HuaWeiAd(activity);
        // 1001 ms passes the 1 s load delay so every kind with an id is loaded before each test.
        idle(1001);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View last() {
        // The newest ad view is the content frame's last child.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void intersAndBanner() {
        assertTrue(ad.getIntersFlag());
        ad.showInters();
        assertEquals(1, content.getChildCount());
        // The shown interstitial is one view over the activity and no longer counts as loaded.
        assertFalse(ad.getIntersFlag());
        last().performClick();
        // Clicking the ad closes it, which removes its view and starts loading the next one;
        // idle(0) lets that load finish so the flag is true again.
        assertEquals(0, content.getChildCount());
        idle(0);
        assertTrue(ad.getIntersFlag());

        ad.showBanner(0);
        // pos 0 is not 1, so the banner is placed at the bottom.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) last().getLayoutParams()).gravity);
        ad.hideBanner();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void kindRules() {
        // With no video id, the flag is false and showVideo shows nothing; its reload attempt is
        // skipped, so the flag stays false.
        assertFalse(ad.getVideoFlag());
        ad.showVideo();
        idle(0);
        assertEquals(0, content.getChildCount());
        assertFalse(ad.getVideoFlag());

        ad.showFloatIcon(0.25, 0.5);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) last().getLayoutParams();
        // Margins are screen fractions cut to int, so on a 320 px wide screen x 0.25 gives a left
        // margin of 80.
        assertEquals((int) (dm.widthPixels * 0.25), params.leftMargin);
        assertEquals((int) (dm.heightPixels * 0.5), params.topMargin);
        ad.hideFloatIcon();
        assertEquals(0, content.getChildCount());
    }
}
