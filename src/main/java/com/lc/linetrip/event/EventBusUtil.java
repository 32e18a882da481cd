/*
 * Static wrappers over EventBus.getDefault(), so every screen shares one bus; a subscriber must be
 * registered to receive posted Event objects and unregistered when it goes away.
 */
package com.lc.linetrip.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's access to the default EventBus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Event event) {
        EventBus.getDefault().post(event);
    }
}
