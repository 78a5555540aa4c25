/*
 * Opens the login entry screen and taps each of its three buttons in turn, checking that they open
 * the password login, register and forgot-password screens.
 */
package net.solnevel.driftbottle;

import org.junit.Test;

import net.solnevel.driftbottle.app.activity.ForgotPassWordCodeAct;
import net.solnevel.driftbottle.app.activity.LoginAct;
import net.solnevel.driftbottle.app.activity.PassWordLoginAct;
import net.solnevel.driftbottle.app.activity.RegisterAct;

import static org.junit.Assert.assertEquals;

/** Job 2: the login entry's three buttons. */
public class LoginEntryTest extends JobTestBase {

    @Test
    public void buttonsOpenLoginRegisterAndForgotPassword() {
        LoginAct act = open(LoginAct.class);
        // Each wait takes one started intent off the queue, so the next tap's check sees only its
        // own screen.
        tap(act, R.id.btn_login);
        assertEquals(PassWordLoginAct.class.getName(), awaitStarted().getComponent().getClassName());
        tap(act, R.id.btn_register);
        assertEquals(RegisterAct.class.getName(), awaitStarted().getComponent().getClassName());
        tap(act, R.id.btn_forgot_password);
        assertEquals(ForgotPassWordCodeAct.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
