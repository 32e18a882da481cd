/*
 * Plain stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss): the cloud
 * storage service cannot be reached from here and the SDK is not served by a registry. An upload
 * copies the file to the app's files dir (files/oss/<bucket>/<key>) and answers with its key.
 */
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public final class OSSLog {
    private static final String TAG = "OSS-Android-SDK";
    private static volatile boolean enabled;

    private OSSLog() {
    }

    public static void enableLog() {
        enabled = true;
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(TAG, tag + ": " + message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(TAG, tag + ": " + message);
        }
    }
}
