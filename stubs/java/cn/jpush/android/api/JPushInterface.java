/*
 * Plain stand-in for the JPush client (cn.jpush.android.api.JPushInterface): the push service
 * cannot be reached from here and the SDK is not served by a registry. Calls are accepted and
 * nothing is ever pushed.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Accepted; no push will be addressed to the alias. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
