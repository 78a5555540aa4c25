/*
 * A lazily created single entry point that presenters use to start and cancel requests. The app
 * config decides whether a request goes to the network or to bundled mock data.
 */
package net.solnevel.driftbottle.data.net;

import net.solnevel.driftbottle.app.MyApplication;
import net.solnevel.driftbottle.data.net.subscriber.ApiSubscriber;
import net.solnevel.driftbottle.entity.BodyEntity;

import rx.Observable;

public class RequestManager {
    /**
     * volatile together with the double check in getInstance, so only one instance is made and
     * other threads see it fully built.
     */
    private static volatile RequestManager instance;

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 取消请求
     */

    public void cancelByTag(String tag) {
        NetRequests.cancelByTag(tag);
    }

    public void cancelRequest(String tag, String uuid) {
        NetRequests.cancelRequest(tag, uuid);
    }

    public void execute(Observable<BodyEntity> observable, ApiSubscriber<?> subscriber) {
        // a data mode other than 0 answers from the bundled mock data
        if (MyApplication.getInstance().getAppConfig().getDataSource() == 0) {
            NetRequests.execute(observable, subscriber);
        } else {
            // The observable is never subscribed on this path, so nothing is sent, although the
            // caller has already built and possibly encrypted the body.
            MockDataLoader.requestAsync(subscriber);
        }
    }
}
