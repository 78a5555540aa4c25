/*
 * Form input checks that return true only when the value passes. On failure each one shows a
 * TipToast with the matching reason, so callers only need to stop on false.
 */
package net.solnevel.driftbottle.app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import net.solnevel.driftbottle.R;
import net.solnevel.driftbottle.app.module.toast.TipToast;

/**
 * 表单校验
 */

public class FormValidator {

    /**
     * Each pattern accepts exactly 11 digits: a leading 1, a two-digit prefix from that pattern's
     * own set, then 8 more digits.
     */
    public static final String[] PHONE_PATTERNS = {
            "^[1]{1}(([3]{1}[4-9]{1})|([5]{1}[012789]{1})|([8]{1}[23478]{1})|([4]{1}[7]{1})|([7]{1}[8]{1})|([9]{1}[8]{1}))[0-9]{8}$",
            "^[1]{1}(([3]{1}[0-2]{1})|([5]{1}[56]{1})|([8]{1}[56]{1})|([4]{1}[5]{1})|([6]{1}[6]{1})|([7]{1}[6]{1}))[0-9]{8}$",
            "^[1]{1}(([3]{1}[3]{1})|([5]{1}[3]{1})|([8]{1}[019]{1})|([7]{1}[37]{1})|([9]{1}[9]{1}))[0-9]{8}$",
    };

    /**
     * 手机号码规则校验
     *
     * @param phone 目标电话
     */
    public static boolean validatePhone(Context context, String phone) {
        boolean validate = false;
        if (TextUtils.isEmpty(phone)) {
            TipToast.showToast(context, R.string.verify_phone_empty).show();
        } else {
            // A number is valid if any pattern matches, and the error toast appears only after all
            // of them fail.
            for (String regx : PHONE_PATTERNS) {
                if (phone.matches(regx)) {
                    validate = true;
                }
            }
            if (!validate) {
                TipToast.showToast(context, R.string.verify_phone_err).show();
            }
        }
        return validate;
    }

    /**
     * 个人中心密码修改校验
     */
    public static boolean validatePasswordChange(Context context, String oldPwd, String newPwd, String confirmPwd) {
        boolean validate = false;
        // Checks run in order and stop at the first failure, so at most one toast is shown. Old
        // must be present, new must be present and be 6 to 12 ASCII letters or digits, then
        // confirm must be present and equal to new.
        if (TextUtils.isEmpty(oldPwd)) {
            TipToast.showToast(context, R.string.verify_pass_old_empty).show();
        } else if (TextUtils.isEmpty(newPwd)) {
            TipToast.showToast(context, R.string.verify_pass_new_empty).show();
        } else if (!Pattern.matches("^[a-zA-Z0-9]{6,12}$", newPwd)) {
            TipToast.showToast(context, R.string.verify_pass_new_err).show();
        } else if (TextUtils.isEmpty(confirmPwd) || !newPwd.equals(confirmPwd)) {
            TipToast.showToast(context, R.string.verify_pass_new_unlike).show();
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * 密码校验
     */
    public static boolean validatePassword(Context context, String password) {
        // Only emptiness is checked here, not length or characters.
        boolean validate = true;
        if (TextUtils.isEmpty(password)) {
            TipToast.showToast(context, R.string.verify_pass_empty).show();
            validate = false;
        }
        return validate;
    }

    /**
     * 验证码校验
     */
    public static boolean validateVerifyCode(Context context, String code) {
        boolean validate = true;
        // The verification code gets the same presence-only check.
        if (TextUtils.isEmpty(code)) {
            TipToast.showToast(context, R.string.verify_code).show();
            validate = false;
        }
        return validate;
    }


    /**
     * 新密码校验
     */
    public static boolean validateNewPassword(Context context, String newPassword) {
        boolean validate = false;
        // These are the same rules as the new-password steps of validatePasswordChange, without
        // the old and confirm fields.
        if (TextUtils.isEmpty(newPassword)) {
            TipToast.showToast(context, R.string.verify_pass_new_empty).show();
        } else if (!Pattern.matches("^[a-zA-Z0-9]{6,12}$", newPassword)) {
            TipToast.showToast(context, R.string.verify_pass_new_err).show();
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * 昵称校验
     */
    public static boolean validateNickname(Context context, String nickName) {
        boolean validate = false;
        if (TextUtils.isEmpty(nickName)) {
            TipToast.showToast(context, R.string.verify_nikename).show();
        } else if (!Pattern.matches("^[a-zA-Z0-9\u4e00-\u9fa5]{1,}$", nickName)) {
            TipToast.showToast(context, R.string.user_nickname_error).show();
        } else {
            validate = true;
        }
        return validate;
    }
}
