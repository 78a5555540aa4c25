/*
 * Runs a request observable on RxJava's io scheduler and delivers its results to the subscriber on
 * the Android main thread. It registers the resulting subscription with RequestSubscriptionManager
 * so the request can be cancelled later.
 */
package net.solnevel.driftbottle.data.net;

import net.solnevel.driftbottle.data.net.subscriber.ApiSubscriber;
import net.solnevel.driftbottle.data.net.subscriber.RequestSubscriptionManager;
import net.solnevel.driftbottle.entity.BodyEntity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetRequests {
    /**
     * Hands the string to cancelByUuid; BasePresenter.cancelAllRequests passes its own UUID here.
     */
    public static void cancelByTag(String tag) {
        RequestSubscriptionManager.getInstance().cancelByUuid(tag);
    }
    public static void cancelRequest(String tag, String uuid) {
        RequestSubscriptionManager.getInstance().cancelByTagAndUuid(tag, uuid);
    }

    public static void execute(Observable<BodyEntity> observable, ApiSubscriber<?> subscriber) {
        Subscription subscription = buildSubscription(observable, subscriber);
        RequestSubscriptionManager.getInstance().register(subscription, subscriber);
    }

    public static Subscription buildSubscription(Observable<BodyEntity> observable, ApiSubscriber<?> subscriber) {
        // Subscribing starts the request, so it is already running when execute registers it.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
