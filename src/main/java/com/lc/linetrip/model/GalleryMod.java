/*
 * Gallery slot whose type is TYPE_ADD (1) or TYPE_NORMAL (2). A new object has type 0, which
 * matches neither.
 */
package com.lc.linetrip.model;

import java.io.Serializable;

public class GalleryMod implements Serializable {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_NORMAL = 2;

    public int type;
    public String id;
    public String imgurl;
}
