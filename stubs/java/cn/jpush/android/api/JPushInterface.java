/*
 * Plain stand-in for the JPush client (cn.jpush.android.api.JPushInterface): the push service
 * cannot be reached from here and the SDK is not served by a registry. Calls are accepted and
 * nothing is ever pushed.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    /** The broadcast JPush sends the app's receiver with a custom message, and its extras. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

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
