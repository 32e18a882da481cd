package com.lc.linetrip.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class UtilPermission {
    /**
     * Each permission is checked separately, so each missing one gets its own request with request
     * code 0.
     */
    public static void Permission(Activity activity, String... stringReid) {
        for (String s : stringReid) {
            Permission(activity, s);
        }
    }

    public static void Permission(Activity activity, String stringReid) {
        // Below Android 6.0 permissions are granted at install time, so nothing is requested
        // there. When a rationale should be shown, no request is made either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, stringReid) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, stringReid) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, stringReid)) {
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{stringReid}, 0);
            }
        }
    }
}
