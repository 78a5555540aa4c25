/*
 * Handles sign-up. requestCode asks the server for a verification code of the given type, and
 * register submits the phone, password and code. Both send encrypted bodies and read the response
 * data as a String.
 */
package net.solnevel.driftbottle.presenter.user;

import net.solnevel.driftbottle.data.net.ApiParamsMap;
import net.solnevel.driftbottle.data.net.ApiService;
import net.solnevel.driftbottle.data.net.RequestManager;
import net.solnevel.driftbottle.data.net.retrofit.RetrofitManager;
import net.solnevel.driftbottle.data.net.subscriber.ApiSubscriber;
import net.solnevel.driftbottle.entity.BodyEntity;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.base.MvpView;

import rx.Observable;

public class RegisterPresenter extends BasePresenter<MvpView> {

    public void requestCode(String phoneId, String phoneNo, String vCodeType) {
        ApiParamsMap map = new ApiParamsMap(true);
        map.put("phoneId", phoneId);
        map.put("phoneNo", phoneNo);
        map.put("vCodeType", vCodeType);
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/code", map.isEncrypt(), map.toRequestBody());
        // The anonymous subclass keeps the String type argument readable at run time for parsing
        // the response.
        RequestManager.getInstance().execute(ob, new ApiSubscriber<String>(this, "api/pingping/code", map) {

        });
    }

    /**
     * The parameter names become the JSON keys, so they must match what the server reads.
     */
    public void register(String phoneId, String phoneNo, String password, String vCode) {
        ApiParamsMap map = new ApiParamsMap(true);
        map.put("phoneId", phoneId);
        map.put("phoneNo", phoneNo);
        map.put("password", password);
        map.put("vCode", vCode);
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/register", map.isEncrypt(), map.toRequestBody());
        RequestManager.getInstance().execute(ob, new ApiSubscriber<String>(this, "api/pingping/register", map) {

        });
    }
}
