/*
 * Holds the app's custom push-message permission string as a constant.
 */
package com.lc.linetrip;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lc.linetrip.permission.JPUSH_MESSAGE";
    }
}
