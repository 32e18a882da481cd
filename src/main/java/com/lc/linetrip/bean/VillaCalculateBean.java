package com.lc.linetrip.bean;

/**
 * Reply of villa/calculate: data is the total price of the chosen stay.
 */
public class VillaCalculateBean {
    private String data;

    public String getData() {
        return data;
    }
}
