// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zcx.helper.app.AppApplication;

public class UtilNetWord {

    /** Whether a network connection is up. */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
