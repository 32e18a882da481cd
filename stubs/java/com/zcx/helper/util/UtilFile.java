// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.util;

import java.io.File;

public class UtilFile {

    /** Makes the folder (and its parents); true when it exists afterwards. */
    public static boolean createPathFile(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
