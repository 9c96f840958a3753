package com.torlavio.sdk.example;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torlavio.sdk.MessageService;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.http.HttpThread;
import com.torlavio.sdk.server.MarServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example under Robolectric with the MAR server replacement on the settings' port, and
 * prints the log. Not one of the tests: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        SDKParams settings = new SDKParams();
        settings.load(RuntimeEnvironment.getApplication().getAssets().open("mar_sdk.properties"));
        MarServer server = new MarServer(Uri.parse(settings.getString("MAR_SERVER_URL")).getPort());
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // setup() already ran init and login on the main looper; the ads load 1 s after HuaWeiAd is created
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        CountDownLatch pushed = new CountDownLatch(1);
        HttpThread.getInstance().addTask(pushed::countDown);
        pushed.await(10, TimeUnit.SECONDS);
        // the push service's part: it hands the new token to the app's MessageService
        Robolectric.buildService(MessageService.class, shadowOf(activity.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);

        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(0).performClick();
        ListView list = (ListView) layout.getChildAt(1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        server.stop();
    }
}
