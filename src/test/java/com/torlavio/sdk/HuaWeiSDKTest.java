/*
 * Robolectric tests of HuaWeiRNDialog's tips and of how HuaWeiSDK routes init and sign-in results.
 * Games.outcome sets the result the Games calls report; tearDown puts it back to SUCCESS so each
 * test starts from a successful init and sign-in. Tip texts come from string resources or from the
 * SDK params, and each dialog's back_verify button retries the step that failed.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.hms.jos.games.Games;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.verify.UToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiSDKTest {
    private Activity activity;
    private SDKParams params;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        params = new SDKParams();
        params.load(activity.getAssets().open("mar_sdk.properties"));
        MARSDK.getInstance().init(activity, params);
    }

    @After
    public void tearDown() {
        Games.outcome = Games.SUCCESS;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String content() {
        // Reads the text of the most recently created dialog, which is the tip the last step
        // showed.
        return text(ShadowDialog.getLatestDialog(), R.id.huawei_rn_tip_content);
    }

    @Test
    public void tipTextsPerEventType() {
        // Rows are indexed by EventType ordinal, so the enum's order must stay INIT, LOGIN_CANCEL,
        // LOGIN_FAIL, VERIFY; each row holds the content text and the button text.
        String[][] expected = {
                {activity.getString(R.string.huawei_rn_tip_init), activity.getString(R.string.huawei_rn_tip_retry)},
                {params.getString("HUAWEI_TIP_LOGIN"), activity.getString(R.string.huawei_rn_tip_login)},
                {activity.getString(R.string.huawei_rn_tip_login_fail), activity.getString(R.string.huawei_rn_tip_login)},
                {params.getString("HuaWei_UNRealName"), activity.getString(R.string.huawei_rn_tip_reverify)}};
        for (EventType type : EventType.values()) {
            HuaWeiRNDialog.showTip(activity, type);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Every tip dialog is shown and can't be dismissed with back or an outside touch.
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals(expected[type.ordinal()][0], text(dialog, R.id.huawei_rn_tip_content));
            assertEquals(expected[type.ordinal()][1], text(dialog, R.id.back_verify));
        }
    }

    @Test
    public void retryInitsOrLogsInAgain() {
        // Init fails, so the init tip shows; its button closes that dialog and inits again, which
        // fails again and shows a new dialog with the same init text.
        Games.outcome = Games.INIT_FAILED;
        HuaWeiSDK.getInstance().initHWS(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.back_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.huawei_rn_tip_init), content());

        // A failed sign-in shows the login failure tip; its button signs in again, fails again and
        // shows a fresh failure tip.
        Games.outcome = Games.FAILED;
        HuaWeiSDK.getInstance().login();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog failed = ShadowDialog.getLatestDialog();
        failed.findViewById(R.id.back_verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(failed, ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.huawei_rn_tip_login_fail), content());
    }

    @Test
    public void signInOutcomesRouteToTipsOrAuth() {
        // NOT_VERIFIED signs in a player without real-name verification, which gets the VERIFY tip
        // from the HuaWei_UNRealName param.
        int[] outcomes = {Games.CANCELED, Games.FAILED, Games.NOT_VERIFIED};
        String[] tips = {params.getString("HUAWEI_TIP_LOGIN"), activity.getString(R.string.huawei_rn_tip_login_fail),
                params.getString("HuaWei_UNRealName")};
        for (int i = 0; i < outcomes.length; i++) {
            Games.outcome = outcomes[i];
            // Each round inits and signs in again, then checks the latest dialog, which is the
            // sign-in tip.
            HuaWeiSDK.getInstance().initHWS(activity);
            HuaWeiSDK.getInstance().login();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tips[i], content());
        }

        List<UToken> auths = new ArrayList<>();
        // The proxy listener only records the UToken passed to onAuthResult; every other listener
        // call returns null.
        MARSDK.getInstance().setSDKListener((IMARSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMARSDKListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAuthResult")) {
                        auths.add((UToken) args[0]);
                    }
                    return null;
                }));
        // The last tip dialog is kept so the test can show that a successful sign-in opens no new
        // one.
        Dialog last = ShadowDialog.getLatestDialog();
        Games.outcome = Games.SUCCESS;
        HuaWeiSDK.getInstance().login();
        shadowOf(Looper.getMainLooper()).idle();
        // A verified sign-in reaches MARSDK and ends in one successful auth.
        assertEquals(1, auths.size());
        assertTrue(auths.get(0).isSuc());
        assertEquals(last, ShadowDialog.getLatestDialog());
    }
}
