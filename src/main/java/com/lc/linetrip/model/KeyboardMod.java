/*
 * Plain entry with either text or an image resource; type takes TYPE_TEXT (1) or TYPE_IMG (2), and
 * nothing here checks it.
 */
package com.lc.linetrip.model;

public class KeyboardMod {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMG = 2;

    public String id;
    public String title;
    public int resid;
    public int type;
}
