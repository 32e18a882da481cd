package com.lc.linetrip.bean;

/**
 * Reply of villa/pay_zero: 422 means a wrong payment password.
 */
public class VillaPayZeroBean {
    private int code;

    public int getCode() {
        return code;
    }
}
