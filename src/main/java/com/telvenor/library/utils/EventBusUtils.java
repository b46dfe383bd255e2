/*
 * Wraps the default EventBus; register first checks isRegistered because registering the same
 * subscriber twice makes EventBus throw, while unregister and post pass straight through.
 */
package com.telvenor.library.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    /**
     * 注册EventBus
     *
     * @param obj
     */
    public static void register(Object obj) {
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    /**
     * 解绑EventBus
     *
     * @param obj
     */
    public static void unregister(Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    /**
     * 发送EventBus
     *
     * @param obj
     */
    public static void post(Object obj) {
        EventBus.getDefault().post(obj);
    }
}
