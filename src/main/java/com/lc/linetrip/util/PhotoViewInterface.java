/*
 * Serializable contract for objects that expose a picture URL through getPicUrl.
 */
package com.lc.linetrip.util;

import java.io.Serializable;

public interface PhotoViewInterface extends Serializable {
    String getPicUrl();
}
