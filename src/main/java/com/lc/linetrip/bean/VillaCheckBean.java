package com.lc.linetrip.bean;

/**
 * Reply of villa/check: 200 means the house is free for the dates.
 */
public class VillaCheckBean {
    private int code;

    public int getCode() {
        return code;
    }
}
