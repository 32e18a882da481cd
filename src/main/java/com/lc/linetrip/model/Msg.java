/*
 * Plain holder, not an adapter item, for an id, an icon resource, a title, a picture and message
 * text.
 */
package com.lc.linetrip.model;

public class Msg {
    public String id;
    public int resid;
    public String title;
    public String picurl;
    public String msg;
}
