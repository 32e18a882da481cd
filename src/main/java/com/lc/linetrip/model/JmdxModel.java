/*
 * Adapter item holding a percentage and several amounts, all as strings, plus an isEnable flag
 * that defaults to false.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class JmdxModel extends AppRecyclerAdapter.Item {
    public String id;
    public String bfb;//百分比
    public String totalJm;//当前金米
    public String bcJm;//补差金米
    public String bcCash;//补差现金
    public boolean isEnable;

    /**
     * Returns a new instance with bfb "30" and totalJm "9000". The fields id, bcJm and bcCash stay
     * null, and isEnable stays false.
     */
    public static JmdxModel testData() {
        JmdxModel jmdxModel = new JmdxModel();
        jmdxModel.bfb = "30";
        jmdxModel.totalJm = "9000";
        return jmdxModel;
    }
}
