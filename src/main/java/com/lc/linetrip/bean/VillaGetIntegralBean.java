package com.lc.linetrip.bean;

/**
 * Reply of villa/get_integral: data is the user's available points.
 */
public class VillaGetIntegralBean {
    private String data;

    public String getData() {
        return data;
    }
}
