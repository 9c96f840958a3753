/*
 * Tests HMSPush's push token upload after a login, against a local MarServer whose records hold
 * the server token at index 0 and the push token at index 1. Each login calls MARSDK.onLoginResult
 * and then waits on a latch task queued on HttpThread after whatever the login queued. The push
 * token is kept per player under "TOKEN_KEY" plus the player id.
 */
package com.torlavio.sdk;

import android.app.Activity;

import com.torlavio.sdk.http.HttpThread;
import com.torlavio.sdk.server.MarServer;
import com.torlavio.sdk.utils.StoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HMSPushTest {
    private MarServer server;
    private Activity activity;
    private SDKParams params;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, read back with getPort for the SDK's URL.
        server = new MarServer(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        params = new SDKParams();
        params.load(activity.getAssets().open("mar_sdk.properties"));
        params.setProperty("MAR_SERVER_URL", "http://127.0.0.1:" + server.getPort());
        MARSDK.getInstance().init(activity, params);
        // Created after MARSDK.init, so it sees the params with the local server's URL.
        new HMSPush(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String result) throws InterruptedException {
        MARSDK.getInstance().onLoginResult(result);
        CountDownLatch done = new CountDownLatch(1);
        HttpThread.getInstance().addTask(done::countDown);
        // Fails the test if the HTTP queue doesn't reach the marker task within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void loginReportsPushTokenUnderServerToken() throws Exception {
        login("{\"playerId\":\"p1\"}");

        assertEquals(1, server.getRecords().size());
        assertEquals(MARSDK.getInstance().getServerToken(), server.getRecords().get(0)[0]);
        String pushToken = StoreUtils.getString(activity, "TOKEN_KEYp1");
        // The uploaded push token is the one stored for player p1.
        assertEquals(pushToken, server.getRecords().get(0)[1]);

        // the push service hands the new token to MessageService, which logs it
        Robolectric.buildService(MessageService.class, shadowOf(activity.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // MessageService logs the token handed to it under MARSDK-PUSH, ending with the same token
        // that was uploaded.
        assertTrue(ShadowLog.getLogsForTag("MARSDK-PUSH").get(0).msg.endsWith(pushToken));
    }

    @Test
    public void reportRules() throws Exception {
        // With an empty push app id no token is fetched or stored, so nothing is uploaded.
        params.setProperty("HMS_PUSH_APPID", "");
        login("{\"playerId\":\"p1\"}");
        assertEquals("", StoreUtils.getString(activity, "TOKEN_KEYp1"));
        assertEquals(0, server.getRecords().size());

        params.setProperty("HMS_PUSH_APPID", "100000001");
        // An empty login result uploads nothing, even with a push app id.
        login("");
        assertEquals(0, server.getRecords().size());

        // a failed upload is sent again at the next login
        String url = params.getString("MAR_SERVER_URL");
        // The "/down" path makes the upload fail; the next login with the right URL sends it, and
        // the one after sends nothing, leaving one record.
        params.setProperty("MAR_SERVER_URL", url + "/down");
        login("{\"playerId\":\"p1\"}");
        params.setProperty("MAR_SERVER_URL", url);
        login("{\"playerId\":\"p1\"}");
        login("{\"playerId\":\"p1\"}");
        assertEquals(1, server.getRecords().size());

        // another account on this device gets the same push token reported under its own login
        login("{\"playerId\":\"p2\"}");
        // A second player gets a new upload under its own server token, with the same device push
        // token as the first.
        assertEquals(2, server.getRecords().size());
        assertEquals(MARSDK.getInstance().getServerToken(), server.getRecords().get(1)[0]);
        assertEquals(server.getRecords().get(0)[1], server.getRecords().get(1)[1]);
    }
}
