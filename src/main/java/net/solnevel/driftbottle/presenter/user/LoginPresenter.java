/*
 * Logs a user in by sending the phone id, number and password encrypted. On success it saves the
 * returned session and profile before the view hears of it. Session fields always go to the stored
 * user preferences, while profile fields reach the in-memory user info only when they hold a real
 * value.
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
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.base.MvpView;

import rx.Observable;

public class LoginPresenter extends BasePresenter<MvpView> {

    public void login(String phoneId, String phoneNo, String password) {
        ApiParamsMap map = new ApiParamsMap(true);
        map.put("phoneId", phoneId);
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/login", map.isEncrypt(), map.toRequestBody());
        RequestManager.getInstance().execute(ob, new ApiSubscriber<LoginEntity>(this, "api/pingping/login", map) {

            @Override
            public void notifySuccess(Object obj, String msg) {
                LoginEntity entity = (LoginEntity) obj;
                // Every pref is written as returned, even empty or default values, overwriting
                // what was stored.
                MyApplication.getInstance().getUserPrefs().setToken(entity.getToken());
                MyApplication.getInstance().getUserPrefs().setExpiryTime(entity.getExpiryTime());
                MyApplication.getInstance().getUserPrefs().setId(entity.getId());
                MyApplication.getInstance().getUserPrefs().setPhone(entity.getPhone());
                MyApplication.getInstance().getUserPrefs().setSex(entity.getSex());
                MyApplication.getInstance().getUserPrefs().setSmsToken(entity.getSmsToken());
                MyApplication.getInstance().getUserPrefs().setNickName(entity.getNickName());

                // A sex of -1 is treated as unset, so the current value is kept.
                if (-1 != entity.getSex()) {
                    MyApplication.getInstance().getUserInfo().setSex(entity.getSex());
                }

                // A nickname that is empty or fails validation leaves the user info name
                // untouched, even though the prefs above already hold it.
                if (!TextUtils.isEmpty(entity.getNickName())
                        && FormValidator.validateNickname(MyApplication.getInstance(), entity.getNickName())) {
                    MyApplication.getInstance().getUserInfo().setNickName(entity.getNickName());
                }

                // An age of 0 is treated as unknown and skipped.
                if (0 != entity.getAge()) {
                    MyApplication.getInstance().getUserInfo().setAge(entity.getAge());
                }

                if (!TextUtils.isEmpty(entity.getAddress())) {
                    MyApplication.getInstance().getUserInfo().setAddress(entity.getAddress());
                }

                // Called last, so the view is notified only after all the state above is saved.
                super.notifySuccess(obj, msg);
            }
        });

    }
}
