/*
 * Checks under Robolectric that a MonitoredActivity calls its registered lifecycle listeners for
 * create, start, stop and destroy, in that order. A listener added twice is still heard only once,
 * and a listener removed before any event is never heard.
 */
package vdm.fakeadharcardmaker;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MonitoredActivityTest {
    @Test
    public void listenersHearEachLifecycleEventOnceUntilRemoved() {
        final List<String> heard = new ArrayList<>();
        MonitoredActivity.LifecycleListener kept = new MonitoredActivity.LifecycleListener() {
            public void onCreated(MonitoredActivity activity) { heard.add("created"); }
            public void onStarted(MonitoredActivity activity) { heard.add("started"); }
            public void onStopped(MonitoredActivity activity) { heard.add("stopped"); }
            public void onDestroyed(MonitoredActivity activity) { heard.add("destroyed"); }
        };
        // The adapter lets this listener override only onCreated, and that is the event where it
        // would show up if removal failed.
        MonitoredActivity.LifecycleListener removed = new MonitoredActivity.LifecycleListenerAdapter() {
            public void onCreated(MonitoredActivity activity) { heard.add("removed one"); }
        };
        ActivityController<MonitoredActivity> controller = Robolectric.buildActivity(MonitoredActivity.class);
        controller.get().addListener(kept);
        // The same listener is added a second time, yet the expected list holds each event once,
        // so a duplicate add must not double the calls.
        controller.get().addListener(kept);
        controller.get().addListener(removed);
        // This listener is removed before create runs, so the "removed one" entry must never reach
        // the heard list.
        controller.get().removeListener(removed);

        controller.create().start().stop().destroy();
        assertEquals(Arrays.asList("created", "started", "stopped", "destroyed"), heard);
    }
}
