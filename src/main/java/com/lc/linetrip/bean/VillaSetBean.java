package com.lc.linetrip.bean;

/**
 * Reply of villa/set: the code and the number of the booking order just made.
 */
public class VillaSetBean {
    private int code;
    private String order_number;

    public int getCode() {
        return code;
    }

    public String getOrder_number() {
        return order_number;
    }
}
