package net.solnevel.driftbottle.stubs;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in host: Robolectric plays the Android device that starts this app. As Android does, it
 * makes the Application named in the manifest, resolves the launcher intent from the manifest,
 * starts that activity, lets the main looper run and prints each screen that opens, starting the
 * activities that the screens ask for. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                System.out.println("screen: " + activity.getClass().getSimpleName());
            }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The run ends after driftbottle.runSeconds (default 10) of looper time, unlike Android,
        // which keeps the app running.
        long seconds = Long.getLong("driftbottle.runSeconds", 10);
        for (long step = 0; step < seconds * 10; step++) {
            while (next != null) {
                ActivityInfo info = app.getPackageManager().resolveActivity(next, 0).activityInfo;
                next.setComponent(new ComponentName(info.packageName, info.name));
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), next).setup();
                next = shadowOf(app).getNextStartedActivity();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
    }
}
