/*
 * Throws a bottle by sending an encrypted message to throwPP and fetches a publisher from getPP.
 * Both go through RequestManager with this presenter as the receiver of the results.
 */
package net.solnevel.driftbottle.presenter.user;

import net.solnevel.driftbottle.data.net.ApiParamsMap;
import net.solnevel.driftbottle.data.net.ApiService;
import net.solnevel.driftbottle.data.net.RequestManager;
import net.solnevel.driftbottle.data.net.retrofit.RetrofitManager;
import net.solnevel.driftbottle.data.net.subscriber.ApiSubscriber;
import net.solnevel.driftbottle.entity.BodyEntity;
import net.solnevel.driftbottle.entity.PublisherEntity;
import net.solnevel.driftbottle.presenter.base.BasePresenter;
import net.solnevel.driftbottle.presenter.base.MvpView;

import rx.Observable;

public class BottlePresenter extends BasePresenter<MvpView> {
    public void throwBottle(String message) {
        ApiParamsMap map = new ApiParamsMap(true);
        map.put("message", message);
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/throwPP", map.isEncrypt(), map.toRequestBody());
        // The empty braces make an anonymous subclass, so the String type argument survives to run
        // time for parsing the response data.
        RequestManager.getInstance().execute(ob, new ApiSubscriber<String>(this, "api/pingping/throwPP", map) {

        });
    }

    public void fetchPublisher() {
        // No parameters are put, so the encrypted body is the serialized empty object {}.
        ApiParamsMap map = new ApiParamsMap(true);
        Observable<BodyEntity> ob = RetrofitManager.createService(ApiService.class).post("api/pingping/getPP", map.isEncrypt(), map.toRequestBody());
        // PublisherEntity is the type argument the subscriber reads to convert the response data.
        RequestManager.getInstance().execute(ob, new ApiSubscriber<PublisherEntity>(this, "api/pingping/getPP", map) {

        });
    }
}
