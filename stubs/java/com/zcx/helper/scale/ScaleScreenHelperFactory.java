// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.scale;

/** Hands out the one ScaleScreenHelper. */
public class ScaleScreenHelperFactory {

    private static final ScaleScreenHelper HELPER = new ScaleScreenHelper(720);

    public static ScaleScreenHelper getInstance() {
        return HELPER;
    }
}
