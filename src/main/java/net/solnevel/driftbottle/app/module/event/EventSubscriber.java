/*
 * Base for event receivers; it holds the routing key, defaulting to the given object's class name,
 * that EventBus looks it up by before calling onEvent.
 */
package net.solnevel.driftbottle.app.module.event;

public abstract class EventSubscriber<T> {
    private String key;

    public EventSubscriber(Object object) {
        this(object.getClass().getName());
    }

    public EventSubscriber(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract void onEvent(String action, T data);

}
