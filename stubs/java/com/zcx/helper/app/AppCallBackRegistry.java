// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The one registry behind setAppCallBack/getAppCallBack of the activities and fragments: a call
 * back is found by the class of the screen that registered it, until that screen is destroyed.
 */
public final class AppCallBackRegistry {

    private static final Map<Class<?>, AppCallBack> CALL_BACKS = new HashMap<>();
    private static final Map<Class<?>, Object> OWNERS = new HashMap<>();

    private AppCallBackRegistry() {
    }

    public static synchronized void put(Object owner, AppCallBack callBack) {
        CALL_BACKS.put(owner.getClass(), callBack);
        OWNERS.put(owner.getClass(), owner);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends AppCallBack> T get(Class<?> ownerClass) {
        return (T) CALL_BACKS.get(ownerClass);
    }

    /** Drops the owner's entry, unless a newer screen of the same class has registered since. */
    public static synchronized void remove(Object owner) {
        if (OWNERS.get(owner.getClass()) == owner) {
            OWNERS.remove(owner.getClass());
            CALL_BACKS.remove(owner.getClass());
        }
    }
}
