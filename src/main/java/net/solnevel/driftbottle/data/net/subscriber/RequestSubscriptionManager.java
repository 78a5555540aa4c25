/*
 * Keeps a shared list of live request subscriptions, each stored with the tag and uuid of its
 * ApiSubscriber. Pages can cancel all their requests by uuid, or one API call by tag and uuid.
 * register must be called with the Subscription returned from subscribing. Entries leave the list
 * only through the cancel methods, which unsubscribe any still-active subscription and then remove
 * it.
 */
package net.solnevel.driftbottle.data.net.subscriber;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.solnevel.driftbottle.app.module.log.Logger;

import rx.Subscription;

/**
 * 订阅关系管理
 *
 * 将 subscription 添加到队列中，统一管理
 */
public class RequestSubscriptionManager {
    public RequestSubscriptionManager() {
    }

    private static RequestSubscriptionManager instance = null;
    /**
     * Each entry maps "sub" to the Subscription, "tag" to the API tag and "uuid" to the page uuid,
     * as written by register.
     */
    private List<HashMap<String, Object>> subscriptions = new LinkedList<>();

    public static RequestSubscriptionManager getInstance() {
        if (instance == null) {
            synchronized (RequestSubscriptionManager.class) {
                if (instance == null)
                    instance = new RequestSubscriptionManager();
            }
        }
        return instance;
    }


    /**
     * 取消正在进行的某个页面的所有请求
     *
     * @param uuid uuid
     */
    public void cancelByUuid(String uuid) {
        for (int i = 0; i < subscriptions.size(); i++) {
            HashMap<String, Object> item = subscriptions.get(i);
            // Stored tag and uuid are read with toString, so both must be non-null when
            // registered; the uuid argument must also be non-null.
            if (uuid.equals(item.get("uuid").toString())) {
                Subscription subscription = (Subscription) item.get("sub");
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
                Logger.info(this, "ZAndroid", "标记为【", item.get("tag").toString(), "】的任务被用户主动取消");
                subscriptions.remove(item);
                // Stepping i back after the removal keeps the element that shifted into slot i
                // from being skipped; e.g. removing index 2 of 5 moves the old index 3 to 2.
                i--;
            }
        }
    }

    /**
     * 取消正在进行的某个页面的某个 api 接口请求
     *
     * @param urlTag api 标签
     * @param uuid   uuid
     */
    public void cancelByTagAndUuid(String urlTag, String uuid) {
        for (int i = 0; i < subscriptions.size(); i++) {
            HashMap<String, Object> item = subscriptions.get(i);
            if (urlTag.equals(item.get("tag").toString()) && uuid.equals(item.get("uuid").toString())) {
                Subscription subscription = (Subscription) item.get("sub");
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
                Logger.info(this, "ZAndroid", "标记为【", item.get("tag").toString(), "】的任务被用户主动取消");
                // 取消后移除订阅关系
                subscriptions.remove(item);
                // The same step-back applies here, so adjacent matching entries are all cancelled
                // in one pass.
                i--;
            }
        }
    }

    /**
     * 添加订阅对象到队列
     *
     * @param sub              subscription
     * @param apiSubscriber subscriber
     */
    public void register(Subscription sub, ApiSubscriber apiSubscriber) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("sub", sub);
        item.put("tag", apiSubscriber.getTag());
        item.put("uuid", apiSubscriber.getUuid());
        subscriptions.add(item);
    }
}
