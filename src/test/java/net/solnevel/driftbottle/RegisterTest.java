/*
 * Registers a new phone through RegisterAct. Asking for a code shows a toast and turns the button
 * into a 60-second countdown. Registering with the code the test server made opens the login, and
 * that phone can then log in; a wrong code leaves the screen open with the server's message.
 */
package net.solnevel.driftbottle;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import net.solnevel.driftbottle.app.activity.LoginAct;
import net.solnevel.driftbottle.app.activity.RegisterAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: registration with an SMS code. */
public class RegisterTest extends JobTestBase {

    @Test
    public void codeStartsTheCountdownAndRegisterOpensTheLogin() throws Exception {
        grantPhoneState();
        RegisterAct act = open(RegisterAct.class);
        String phone = newPhone();
        type(act, R.id.edit_phone, phone);
        tap(act, R.id.btn_get_code);
        awaitToast(text(R.string.get_code_toast));
        TextView button = (TextView) act.findViewById(R.id.btn_get_code);
        assertEquals("60s", button.getText().toString());
        assertFalse(button.isClickable());
        // 60s … 0s, then the button is back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(text(R.string.get_code), button.getText().toString());
        assertTrue(button.isClickable());

        type(act, R.id.edit_password, "abc123");
        type(act, R.id.edit_code, server.codeFor(phone));
        tap(act, R.id.btn_register);
        assertEquals(LoginAct.class.getName(), awaitStarted().getComponent().getClassName());
        awaitToast(text(R.string.register_success));
        assertTrue(act.isFinishing());
        // A raw login call with the new password shows that the account was stored on the server.
        assertEquals(200, call("login", null, "phoneNo", phone, "password", "abc123").getIntValue("statusCode"));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        grantPhoneState();
        String phone = newPhone();
        // The code is requested straight from the API so that a stored code exists; adding "9"
        // gives a seven-character code that cannot match it.
        call("code", null, "phoneNo", phone, "vCodeType", "register");
        RegisterAct act = open(RegisterAct.class);
        type(act, R.id.edit_phone, phone);
        type(act, R.id.edit_password, "abc123");
        type(act, R.id.edit_code, server.codeFor(phone) + "9");
        tap(act, R.id.btn_register);
        awaitToast("验证码错误");
        assertNull(shadowOf(act.getApplication()).getNextStartedActivity());
        assertFalse(act.isFinishing());
    }
}
