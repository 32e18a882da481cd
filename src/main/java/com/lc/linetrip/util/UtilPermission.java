/*
 * Requests Android runtime permissions from an Activity and does nothing below API 23. Both
 * overloads skip a permission that is already granted, or for which the platform says a rationale
 * should be shown. Both use request code 0, so the Activity's result callback cannot tell the
 * calls apart by code.
 */
package com.lc.linetrip.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class UtilPermission {
    /**
     * Each permission is checked separately, and all missing ones are asked for in a single request
     * with request code 0.
     */
    public static void Permission(Activity activity, String... stringReid) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String s : stringReid) {
            // Permissions that need a rationale are left out entirely rather than requested.
            if (ContextCompat.checkSelfPermission(activity, s) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, s)) {
                missing.add(s);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }
    }

    /**
     * For a single string argument, Java picks this fixed-arity overload before the varargs one.
     */
    public static void Permission(Activity activity, String stringReid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, stringReid) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, stringReid) != PackageManager.PERMISSION_GRANTED) {
            // The rationale branch is empty, so in that case nothing is requested or shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, stringReid)) {
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{stringReid}, 0);
            }
        }
    }
}
