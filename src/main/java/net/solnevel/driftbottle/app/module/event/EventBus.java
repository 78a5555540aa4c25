/*
 * Routes posted events to at most one subscriber per key, where the key is normally a class name,
 * and registering another subscriber with that key replaces the first. post and unregister(Object)
 * derive the key from a class, so a subscriber built from an object receives events posted with
 * that object's class. Delivery always happens on the main thread: dispatch calls the subscriber
 * directly when already there, otherwise it queues the call on a main-looper Handler.
 */
package net.solnevel.driftbottle.app.module.event;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 事件总线
 */
public class EventBus {
    /**
     * Keyed by EventSubscriber.getKey.
     */
    protected HashMap<String, EventSubscriber> subscribers;
    protected Handler handler = new Handler(Looper.getMainLooper());
    private static EventBus instance = null;

    public static EventBus getInstance() {
        synchronized (EventBus.class) {
            if (instance == null)
                instance = new EventBus();
        }
        return instance;
    }

    public EventBus() {
        this.subscribers = new HashMap();
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Sends an empty event name with null data.
     */
    public void post(Class clazz) {
        dispatch(clazz.getName(), "", null);
    }

    public void post(Class clazz, String event, Object data) {
        dispatch(clazz.getName(), event, data);
    }

    public void unregister(Object o) {
        unregister(o.getClass().getName());
    }

    public synchronized void unregister(String key) {
        subscribers.remove(key);
    }

    /**
     * A key with no subscriber drops the event without error. On a background thread the
     * subscriber is captured before queuing, so it still receives the event even if it is
     * unregistered before the Runnable runs.
     */
    public synchronized void dispatch(final String key, final String event, final Object data) {
        final EventSubscriber subscriber = this.subscribers.get(key);
        if (subscriber != null) {
            if (isMainThread()) {
                subscriber.onEvent(event, data);
            } else {
                // 切换到主线程分发
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        subscriber.onEvent(event, data);
                    }
                });
                return;
            }
        }
    }

    public synchronized void register(EventSubscriber eventSubscriber) {
        subscribers.put(eventSubscriber.getKey(), eventSubscriber);
    }

}
