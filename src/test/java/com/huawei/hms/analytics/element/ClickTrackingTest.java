/*
 * Robolectric tests of element click tracking on a button wrapped in AnalyticsOnClickListener and
 * a ListView whose item listener AdapterClickInstaller wraps. Reported events are read back from
 * the log lines tagged EventChannel, one "event " line per event plus one line per property. The
 * tests cover the 500 ms report throttle, that wrapping twice keeps the first wrapper, and the
 * view path format.
 */
package com.huawei.hms.analytics.element;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClickTrackingTest {
    private Activity activity;
    private Button button;
    private ListView list;
    /**
     * Records what the wrapped listeners ran, to show the inner listener still runs whether or not
     * an event is reported.
     */
    private final List<String> runs = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        button = new Button(activity);
        button.setText("Play");
        layout.addView(button);
        list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"One", "Two"}));
        layout.addView(list);
        activity.setContentView(layout);
        // Runs the pending layout so the list has its row views before the tests read getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reported events' properties, as the event channel logs them. */
    private static List<String> reported() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventChannel")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static long events() {
        // Property lines start with the event name, so only the lines starting "event " count
        // events.
        return reported().stream().filter(line -> line.startsWith("event ")).count();
    }

    @Test
    public void clickIsReportedOncePer500Ms() {
        button.setOnClickListener(new AnalyticsOnClickListener(activity, v -> runs.add("click")));
        button.performClick();
        button.performClick();
        // Both clicks run the inner listener, yet only the first is reported because the second
        // falls inside the 500 ms window.
        assertEquals(2, runs.size());
        assertEquals(1, events());
        // The path names each view by class and its index in its parent, from the content
        // FrameLayout down, joined with "|".
        assertTrue(reported().containsAll(List.of("$ElementClick $ElementType=android.widget.Button",
                "$ElementClick $Label=Play", "$ElementClick $ViewPath=FrameLayout[0]|LinearLayout[0]|Button[0]",
                "$ElementClick $ActivityName=android.app.Activity")));

        // The last report time is kept as a string tag on the view; moving it 600 ms back puts the
        // next click past the 500 ms window, so a second event is reported.
        long old = System.currentTimeMillis() - 600;
        button.setTag(R.id.analytics_kit_onclick_timestamp_id, String.valueOf(old));
        button.performClick();
        assertEquals(2, events());
    }

    @Test
    public void itemClickIsWrappedOnceAndReportsItemText() {
        // The item listener is set before wrapping, since wrapItemClick wraps the listener already
        // on the list.
        list.setOnItemClickListener((parent, view, position, id) -> runs.add("item " + position));
        AdapterClickInstaller.wrapItemClick(list);
        AdapterView.OnItemClickListener wrapper = list.getOnItemClickListener();
        AdapterClickInstaller.wrapItemClick(list);
        // A second wrap leaves the same wrapper in place rather than wrapping the wrapper.
        assertEquals(wrapper, list.getOnItemClickListener());

        list.performItemClick(list.getChildAt(1), 1, 1);
        // The app's listener still gets position 1, and the reported label is that row's text.
        assertEquals(List.of("item 1"), runs);
        assertTrue(reported().contains("$ElementClick $Label=Two"));
    }

    @Test
    public void pathRules() {
        // The ListView is child 1 of the LinearLayout, and its second row is TextView[1].
        assertEquals("FrameLayout[0]|LinearLayout[0]|ListView[1]|TextView[1]",
                XPathUtil.getXPath(activity, list.getChildAt(1)));
        // A view not attached to the activity gets an empty path.
        assertEquals("", XPathUtil.getXPath(activity, new View(activity)));
    }
}
