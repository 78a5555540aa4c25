/*
 * Drives PassWordLoginAct against the test server. In the first test the phone-state permission is
 * asked for and granted, the main screen opens, both login screens finish, and OkHttp's log holds
 * the URL but not the token. In the second, a wrong password shows the server's message and starts
 * nothing, and the right one opens the profile form.
 */
package net.solnevel.driftbottle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.activity.LoginAct;
import net.solnevel.driftbottle.app.activity.MainAct;
import net.solnevel.driftbottle.app.activity.PassWordLoginAct;
import net.solnevel.driftbottle.app.activity.UserDataAct;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: password login. */
public class PassWordLoginTest extends JobTestBase {

    @Test
    public void grantedLoginOpensTheMainScreenAndClosesTheEntry() throws Exception {
        String phone = newPhone();
        signIn(phone, "abc123", true);
        StringBuilder httpLog = new StringBuilder();
        // Collects every message that OkHttp logs through java.util.logging while the handler is
        // attached, so the text can be searched once the login is done.
        Handler logged = new Handler() {
            @Override
            public void publish(LogRecord record) {
                httpLog.append(record.getMessage()).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger okHttpLog = Logger.getLogger(OkHttpClient.class.getName());
        okHttpLog.addHandler(logged);
        // LoginAct is opened first and kept, so the test can check that a successful login
        // finishes it as well as PassWordLoginAct.
        LoginAct entry = open(LoginAct.class);
        PassWordLoginAct act = open(PassWordLoginAct.class);
        // the saved phone is prefilled
        assertEquals(phone, ((EditText) act.findViewById(R.id.edit_phone)).getText().toString());
        type(act, R.id.edit_password, "abc123");
        tap(act, R.id.btn_login);
        // asked, not pre-granted: the user allows it
        ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // Drains the intent started for the system permission dialog, so the next awaitStarted
        // sees only the screen that the login opens.
        shadowOf(act.getApplication()).getNextStartedActivity(); // the system's permission dialog
        grantPhoneState();
        // The result is delivered by hand with the request's own code and permissions, as the
        // system would do after the user allows it.
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainAct.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(act.isFinishing());
        assertTrue(entry.isFinishing());
        okHttpLog.removeHandler(logged);
        // the request is logged, not the session it brings back
        assertTrue(httpLog.toString().contains("api/pingping/login"));
        // The token is read after the login, so this checks that the token just issued never
        // appeared in the collected log.
        assertFalse(httpLog.toString().contains(MyApplication.getInstance().getUserPrefs().getToken()));
    }

    @Test
    public void wrongPasswordIsToldAndUnfilledProfileOpensTheForm() throws Exception {
        String phone = newPhone();
        signIn(phone, "abc123", false);
        grantPhoneState();
        PassWordLoginAct act = open(PassWordLoginAct.class);
        type(act, R.id.edit_password, "abc124");
        tap(act, R.id.btn_login);
        awaitToast("密码错误");
        assertNull(shadowOf(act.getApplication()).getNextStartedActivity());

        type(act, R.id.edit_password, "abc123");
        tap(act, R.id.btn_login);
        Intent intent = awaitStarted();
        assertEquals(UserDataAct.class.getName(), intent.getComponent().getClassName());
        // Extra intent_from_key 0 is expected when an unfilled profile sends the user to the form;
        // StartTest expects the same value from the splash.
        assertEquals(0, intent.getIntExtra("intent_from_key", -1));
        assertTrue(act.isFinishing());
    }
}
