/*
 * Sends the signed-in user's account and profile changes: password changes by old password or by
 * phone code, code requests, profile updates and a token check. Each call builds an encrypted
 * parameter map, posts it to its endpoint and routes the result to the view through this
 * presenter. checkToken also saves the returned session and profile as LoginPresenter does after
 * login, so the two handlers should be kept in step.
 */
package net.solnevel.driftbottle.presenter.user;

import android.text.TextUtils;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.app.util.FormValidator;
import net.solnevel.driftbottle.data.net.ApiParamsMap;
import net.solnevel.driftbottle.data.net.ApiService;
import net.solnevel.driftbottle.data.net.RequestManager;
import net.solnevel.driftbottle.data.net.retrofit.RetrofitManager;
import net.solnevel.driftbottle.data.net.subscriber.ApiSubscriber;
import net.solnevel.driftbottle.entity.BodyEntity;
import net.solnevel.driftbottle.entity.LoginEntity;
import net.solnevel.driftbottle.entity.UserInfoEntity;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.base.MvpView;

import rx.Observable;

public class UserInfoPresenter extends BasePresenter<MvpView>{
    public void resetPassword(String oldPwd, String newPwd) {
        ApiParamsMap map = new ApiParamsMap(true);
        // The keys go out exactly as written, lowercase oldpwd beside camel-case newPwd, so the
        // server must read those names.
        map.put("oldpwd", oldPwd);
        map.put("newPwd", newPwd);
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/resetPwd", map.isEncrypt(), map.toRequestBody());
        // Typed UserInfoEntity, so any returned data is parsed into that class.
        RequestManager.getInstance().execute(ob, new ApiSubscriber<UserInfoEntity>(this, "api/pingping/resetPwd", map) {

        });
    }

    public void requestCode(String phoneId, String phoneNo, String vCodeType) {
        ApiParamsMap map = new ApiParamsMap(true);
        map.put("phoneId", phoneId);
        map.put("phoneNo", phoneNo);
        map.put("vCodeType", vCodeType);
        // Same endpoint and parameters as RegisterPresenter.requestCode.
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/code", map.isEncrypt(), map.toRequestBody());
        RequestManager.getInstance().execute(ob, new ApiSubscriber<String>(this, "api/pingping/code", map) {

        });
    }

    /**
     * phoneNo and vCode are not sent; only the entity's fields are, and an empty birthday is left
     * out so the server keeps the one it has.
     */
    public void updateUserInfo(String phoneNo, UserInfoEntity entity, String vCode) {
        ApiParamsMap map = new ApiParamsMap(true);
        map.put("address", entity.getAddress());
        map.put("age", entity.getAge());
        map.put("nickName", entity.getNickName());
        map.put("sex", entity.getSex());
        // Only the birthday is checked; address, age, nickname and sex are sent even when empty.
        if (!TextUtils.isEmpty(entity.getBirthday()))
            map.put("birthday", entity.getBirthday());
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/setPersonaInfo", map.isEncrypt(), map.toRequestBody());
        RequestManager.getInstance().execute(ob, new ApiSubscriber<UserInfoEntity>(this, "api/pingping/setPersonaInfo", map) {

        });
    }

    /**
     * Unlike requestCode, the arguments come in the order phoneNo, vCode, newPwd, so callers must
     * pass them that way.
     */
    public void resetPasswordByPhone(String phoneNo, String vCode, String newPwd) {
        ApiParamsMap map = new ApiParamsMap(true);
        map.put("vCode", vCode);
        map.put("phoneNo", phoneNo);
        map.put("newPwd", newPwd);
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/resetPwdByPhone", map.isEncrypt(), map.toRequestBody());
        RequestManager.getInstance().execute(ob, new ApiSubscriber<String>(this, "api/pingping/resetPwdByPhone", map) {

        });
    }

    public void checkToken() {
        ApiParamsMap map = new ApiParamsMap(true);
        // The body is an empty encrypted object; nothing user-specific is put in the map.
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/checkToken", map.isEncrypt(), map.toRequestBody());
        RequestManager.getInstance().execute(ob, new ApiSubscriber<LoginEntity>(this, "api/pingping/checkToken", map) {
            @Override
            public void notifySuccess(Object obj, String msg) {
                LoginEntity entity = (LoginEntity) obj;
                MyApplication.getInstance().getUserPrefs().setToken(entity.getToken());
                MyApplication.getInstance().getUserPrefs().setExpiryTime(entity.getExpiryTime());
                MyApplication.getInstance().getUserPrefs().setId(entity.getId());
                MyApplication.getInstance().getUserPrefs().setPhone(entity.getPhone());
                MyApplication.getInstance().getUserPrefs().setSex(entity.getSex());
                MyApplication.getInstance().getUserPrefs().setSmsToken(entity.getSmsToken());
                MyApplication.getInstance().getUserPrefs().setNickName(entity.getNickName());

                if (-1 != entity.getSex()) {
                    MyApplication.getInstance().getUserInfo().setSex(entity.getSex());
                }

                if (!TextUtils.isEmpty(entity.getNickName())
                        && FormValidator.validateNickname(MyApplication.getInstance(), entity.getNickName())) {
                    MyApplication.getInstance().getUserInfo().setNickName(entity.getNickName());
                }

                if (0 != entity.getAge()) {
                    MyApplication.getInstance().getUserInfo().setAge(entity.getAge());
                }

                if (!TextUtils.isEmpty(entity.getAddress())) {
                    MyApplication.getInstance().getUserInfo().setAddress(entity.getAddress());
                }

                // Last, so the view hears of success only once the refreshed session is stored.
                super.notifySuccess(obj, msg);
            }
        });
    }
}
