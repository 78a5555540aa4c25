/*
 * Walks the two-step password reset as a user would. A registered user asks for a code on the
 * first screen, enters the code the stub server issued, and moves on to the reset screen with the
 * phone and code passed as intent extras. Setting a new password opens the login screen and closes
 * both steps, and the stub backend then accepts a login with the new password.
 */
package net.solnevel.driftbottle;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.solnevel.driftbottle.app.activity.ForgotPassWordCodeAct;
import net.solnevel.driftbottle.app.activity.ForgotPassWordResetAct;
import net.solnevel.driftbottle.app.activity.LoginAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: forgot password, code then reset. */
public class ForgotPassWordTest extends JobTestBase {

    @Test
    public void codeThenNewPasswordOpensTheLoginAndClosesBothSteps() throws Exception {
        String phone = newPhone();
        // The account must exist first; no profile is needed for a reset.
        signIn(phone, "abc123", false);
        // Granted before the first screen opens, ahead of its code request.
        grantPhoneState();
        ForgotPassWordCodeAct first = open(ForgotPassWordCodeAct.class);
        type(first, R.id.edit_phone, phone);
        tap(first, R.id.btn_get_code);
        awaitToast(text(R.string.get_code_toast));
        // The code button becomes a countdown, starting at 60 seconds.
        assertEquals("60s", ((TextView) first.findViewById(R.id.btn_get_code)).getText().toString());
        // The stub server reports the code it issued, since no SMS is sent.
        String code = server.codeFor(phone);
        type(first, R.id.edit_code, code);
        tap(first, R.id.btn_next);
        Intent intent = awaitStarted();
        assertEquals(ForgotPassWordResetAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(phone, intent.getStringExtra("phone"));
        assertEquals(code, intent.getStringExtra("code"));

        // Built from the captured intent so the phone and code extras reach the second screen.
        ForgotPassWordResetAct reset = Robolectric.buildActivity(ForgotPassWordResetAct.class, intent).setup().get();
        type(reset, R.id.edit_new_password, "new123");
        tap(reset, R.id.btn_end);
        assertEquals(LoginAct.class.getName(), awaitStarted().getComponent().getClassName());
        awaitToast(text(R.string.orgot_password_succeed));
        assertTrue(reset.isFinishing());
        // The first step closes as well, not just the screen that finished.
        assertTrue(first.isFinishing());
        // Checked against the backend directly: the new password now logs in.
        assertEquals(200, call("login", null, "phoneNo", phone, "password", "new123").getIntValue("statusCode"));
    }
}
