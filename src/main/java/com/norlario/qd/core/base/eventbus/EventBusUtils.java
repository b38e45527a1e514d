/*
 * Static wrappers around the default EventBus instance, so every caller shares one bus.
 */
package com.norlario.qd.core.base.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类
 */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    /**
     * 已注册的订阅者不再重复注册（重复注册 EventBus 会抛异常）
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 没注册过的对象直接忽略，页面销毁时可以放心调用
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Delivers the event to each registered subscriber method whose parameter type accepts Event.
     */
    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
