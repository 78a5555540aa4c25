/*
 * Typed wrapper over the PreferenceHelper singleton that stores the user's id, phone, sex,
 * nickname, tokens and expiry time under fixed string keys. Nothing is cached here: each getter
 * reads the store on every call and falls back to an empty string or 0 when the key was never
 * written.
 */
package net.solnevel.driftbottle.app.module.config;

import net.solnevel.driftbottle.app.module.PreferenceHelper;

public class UserPrefs {

    public String getId() {
        // Getter and setter must share the exact key literal; a mismatch reads back the default
        // instead of the stored value.
        return PreferenceHelper.getInstance().getString("id", "");
    }

    public void setSex(int sex) {
        PreferenceHelper.getInstance().putInt("sex", sex);
    }

    /**
     * 设置账户过期时间
     */
    public void setExpiryTime(long time) {
        PreferenceHelper.getInstance().putLong("expiryTime", time);
    }

    public void setId(String id) {
        PreferenceHelper.getInstance().putString("id", id);
    }

    public void setPhone(String phone) {
        PreferenceHelper.getInstance().putString("phone", phone);
    }

    public String getPhone() {
        return PreferenceHelper.getInstance().getString("phone", "");
    }

    public int getSex() {
        // A stored 0 and a never-set sex both return 0, so callers cannot tell them apart.
        return PreferenceHelper.getInstance().getInt("sex", 0);
    }

    public void setSmsToken(String token) {
        PreferenceHelper.getInstance().putString("smsToken", token);
    }

    public void setToken(String token) {
        PreferenceHelper.getInstance().putString("token", token);
    }

    public String getToken() {
        return PreferenceHelper.getInstance().getString("token", "");
    }

    public String getSmsToken() {
        return PreferenceHelper.getInstance().getString("smsToken", "");
    }

    public void setNickName(String nickName) {
        PreferenceHelper.getInstance().putString("nickName", nickName);
    }

    public String getNickName() {
        return PreferenceHelper.getInstance().getString("nickName", "");
    }
}
