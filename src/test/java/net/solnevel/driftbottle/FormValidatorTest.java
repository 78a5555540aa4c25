/*
 * Checks each FormValidator rule for a false result plus the toast it shows, or a true result with
 * no toast at all. Every method takes a context and the raw field text and reports a failure only
 * through a toast. Rules come in the order the validators check them, so each bad input is refused
 * by the rule it breaks.
 */
package net.solnevel.driftbottle;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.solnevel.driftbottle.app.util.FormValidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The form rules the login, register, password and profile screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Resets the toast record after each refusal so the next check sees only its own toast.
     */
    private static void refused(boolean ok, String toast) {
        assertFalse(ok);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    private static void passed(boolean ok) {
        assertTrue(ok);
        // Any toast shown here fails the check; this relies on refused having reset the earlier
        // ones.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void phone() {
        refused(FormValidator.validatePhone(c, ""), "请输入手机号码");
        // Rejected for a 120 or 160 prefix, 10 digits, 12 digits, and a letter in place of a
        // digit.
        for (String bad : new String[]{"12012345678", "16012345678", "1381234567", "138123456789", "1381234567a"}) {
            refused(FormValidator.validatePhone(c, bad), "手机号码格式不正确");
        }
        // one number from each of the three groups
        for (String good : new String[]{"13812345678", "15612345678", "19912345678"}) {
            passed(FormValidator.validatePhone(c, good));
        }
    }

    @Test
    public void passwordChange() {
        // Checks run in order: the old password is checked first, so blank fields fail before the
        // length rule.
        refused(FormValidator.validatePasswordChange(c, "", "abc123", "abc123"), "请输入原密码");
        refused(FormValidator.validatePasswordChange(c, "old123", "", ""), "请输入新密码");
        // Five characters, one short of the 6 to 12 range.
        refused(FormValidator.validatePasswordChange(c, "old123", "abc12", "abc12"), "新密码须为6至12位字母或数字");
        refused(FormValidator.validatePasswordChange(c, "old123", "abc123", "abc124"), "两次输入的新密码不一致");
        passed(FormValidator.validatePasswordChange(c, "old123", "abc123", "abc123"));
    }

    @Test
    public void newPasswordNicknameAndCode() {
        refused(FormValidator.validateNewPassword(c, ""), "请输入新密码");
        // Seven characters is in range, but the underscore is neither letter nor digit.
        refused(FormValidator.validateNewPassword(c, "abc_123"), "新密码须为6至12位字母或数字");
        refused(FormValidator.validateNickname(c, ""), "昵称不能为空");
        // The space is what breaks the rule; Chinese characters, letters and digits pass.
        refused(FormValidator.validateNickname(c, "小明 1"), "昵称只能包含中文、字母和数字");
        refused(FormValidator.validateVerifyCode(c, ""), "请输入验证码");
        refused(FormValidator.validatePassword(c, ""), "请输入密码");
        // Twelve characters, the upper end of the range; capitals are accepted.
        passed(FormValidator.validateNewPassword(c, "Abc123456789"));
        passed(FormValidator.validateNickname(c, "小明Ab1"));
        passed(FormValidator.validateVerifyCode(c, "1234"));
        // The login password only has to be non-empty: one character passes.
        passed(FormValidator.validatePassword(c, "x"));
    }
}
