/*
 * Follows the app start from the launcher activity to the splash, which picks the next screen by
 * the saved session. With no token it opens the login after three seconds. After signIn it opens
 * the main screen or the profile form, and it returns to the login with the token cleared when the
 * server refuses the token.
 */
package net.solnevel.driftbottle;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.activity.LaunchAct;
import net.solnevel.driftbottle.app.activity.LoginAct;
import net.solnevel.driftbottle.app.activity.MainAct;
import net.solnevel.driftbottle.app.activity.SplashAct;
import net.solnevel.driftbottle.app.activity.UserDataAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start, from the launcher through the splash. */
public class StartTest extends JobTestBase {

    @Test
    public void withoutSavedTokenTheLoginOpensAfterThreeSeconds() {
        open(LaunchAct.class);
        assertEquals(SplashAct.class.getName(), awaitStarted().getComponent().getClassName());
        open(SplashAct.class);
        // At 2900 ms of looper time nothing may have started yet; the next 100 ms reach 3000 ms,
        // and the login must start then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginAct.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void savedTokenOpensTheMainScreen() throws Exception {
        signIn(newPhone(), "abc123", true);
        open(SplashAct.class);
        assertEquals(MainAct.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void unfilledProfileOpensTheProfileForm() throws Exception {
        signIn(newPhone(), "abc123", false);
        open(SplashAct.class);
        Intent intent = awaitStarted();
        assertEquals(UserDataAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("intent_from_key", -1));
    }

    @Test
    public void refusedTokenLogsOutToTheLogin() {
        // A token the test server never issued is stored, so the server answers as it does for an
        // invalid token.
        MyApplication.getInstance().getUserPrefs().setToken("no-such-token");
        open(SplashAct.class);
        assertEquals(LoginAct.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("", MyApplication.getInstance().getUserPrefs().getToken());
    }
}
