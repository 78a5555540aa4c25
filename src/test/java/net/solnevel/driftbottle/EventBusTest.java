/*
 * Tests EventBus on its own instance: a subscriber registers under an owner, posts are delivered
 * only to subscribers whose owner class matches the key given, and delivery always happens on the
 * main looper. A post from another thread is queued until that looper runs, and the subscriber
 * found at posting time still gets it even if unregistered meanwhile. Each delivery is recorded
 * with the action, the data and the thread.
 */
package net.solnevel.driftbottle;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.solnevel.driftbottle.app.module.event.EventBus;
import net.solnevel.driftbottle.app.module.event.EventSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bus that closes screens and carries the unread count. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    /**
     * A fresh bus per test instance, not the app-wide one, so registrations do not leak between
     * tests.
     */
    private final EventBus bus = new EventBus();
    private final List<String> got = new ArrayList<>();

    @Before
    public void register() {
        // keyed by this test's class, as a screen registers with itself
        bus.register(new EventSubscriber<Integer>(this) {
            @Override
            public void onEvent(String action, Integer data) {
                // Notes whether delivery ran on the main looper, which each test expects.
                got.add(action + " " + data + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other"));
            }
        });
    }

    @Test
    public void deliveredByKeyOnTheMainThread() {
        bus.post(EventBusTest.class, "message_un_read_num", 3);
        // The String.class key has no subscriber, so this post is dropped.
        bus.post(String.class, "message_un_read_num", 4);
        assertEquals(List.of("message_un_read_num 3 main"), got);
    }

    @Test
    public void backgroundPostArrivesWhenTheMainLooperRuns() throws InterruptedException {
        Thread thread = new Thread(() -> {
            bus.post(EventBusTest.class, "message_un_read_num", 5);
            // A post with no action or data, also under a key nobody holds.
            bus.post(String.class);
        });
        thread.start();
        thread.join();
        // Nothing yet: the background post is waiting on the main looper, which Robolectric has
        // not run.
        assertTrue(got.isEmpty());
        // the screen may close before the main looper runs: the subscriber found at the post still gets it
        bus.unregister(this);
        // Running the queued work delivers the earlier post despite the unregister above; the
        // String.class post still reaches no one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("message_un_read_num 5 main"), got);
    }

    @Test
    public void unregisteredByItsOwner() {
        // Unregistering by the same owner object passed at registration removes the subscriber.
        bus.unregister(this);
        bus.post(EventBusTest.class);
        assertTrue(got.isEmpty());
    }
}
