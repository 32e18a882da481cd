package com.lc.linetrip.bean;

/**
 * Reply of villa/collect and villa/collect_cancle: 200 means done.
 */
public class VillaCollectBean {
    private int code;

    public int getCode() {
        return code;
    }
}
