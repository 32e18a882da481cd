/*
 * Submits a new travel order and parses the reply into an XcdMod. The public fields cover
 * traveller counts, contact details, price, invoice choice and trip dates. Only the new order's
 * id, number and remaining time are read back.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.XcdMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/travel_order_insert")
public class TraOrderCreateAsyPost extends BaseAsyPost<XcdMod> {
    public String adult_num;
    public String aged_num;
    public String child_num;
    public String child_bed_num;
    public String child_bed_price;
    public String contact_name;
    public String contact_mobile;
    public String contact_email;
    public String recommend_client;
    public String money;
    public String is_invoice;//是否需要发票
    public String tourist;
    public String date;//出行日期
    public String day;//天数
    public String nights;//几晚
    public String week;//星期
    public String tourism_id;
    public String tourism_title;
    public String origin_city_id;
    public String user_id;
    public TraOrderCreateAsyPost(AsyCallBack<XcdMod> back) {
        super(back);
    }

    @Override
    protected XcdMod successParser(JSONObject jsonObject) {
        XcdMod xcd =new XcdMod();
        // Precondition: the reply carries a data object, since the order fields are read from json
        // without a check.
        JSONObject json =jsonObject.optJSONObject("data");
        xcd.id=json.optString("order_id");
        xcd.ordernum=json.optString("order_number");
        // time_remaining is kept as the raw string the server sends.
        xcd.timeleft=json.optString("time_remaining");
        return xcd;
    }
}
