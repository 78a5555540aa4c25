/*
 * Changes a signed-in user's password through UpdatePassWordAct. A right old password closes the
 * screen and makes the new password work for login. A wrong one keeps the screen open with the
 * server's message.
 */
package net.solnevel.driftbottle;

import org.junit.Test;

import net.solnevel.driftbottle.app.activity.UpdatePassWordAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: changing the password of the signed-in user. */
public class UpdatePassWordTest extends JobTestBase {

    /**
     * Types the new password into both the new field and the confirm field, so the pair always
     * matches and only the old password decides the outcome.
     */
    private UpdatePassWordAct change(String oldPw, String newPw) {
        UpdatePassWordAct act = open(UpdatePassWordAct.class);
        type(act, R.id.edit_old_pw, oldPw);
        type(act, R.id.edit_new_pw, newPw);
        type(act, R.id.edit_new_pw_affirm, newPw);
        tap(act, R.id.btn_end);
        return act;
    }

    @Test
    public void newPasswordIsTakenAndTheScreenCloses() throws Exception {
        String phone = newPhone();
        signIn(phone, "abc123", false);
        UpdatePassWordAct act = change("abc123", "xyz789");
        awaitToast(text(R.string.update_pw_succeed));
        assertTrue(act.isFinishing());
        assertEquals(200, call("login", null, "phoneNo", phone, "password", "xyz789").getIntValue("statusCode"));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() throws Exception {
        signIn(newPhone(), "abc123", false);
        UpdatePassWordAct act = change("wrong1", "xyz789");
        awaitToast("原密码错误");
        assertFalse(act.isFinishing());
    }
}
