/*
 * Parses a page of payment records from the "list" object into a PaylogDTOMod. The total page
 * count is taken from "last_page". Each entry becomes a PaylogMod, with "cause" as its title and
 * "create_time" as its date.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.PaylogDTOMod;
import com.lc.linetrip.model.PaylogMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付记录
 */
@HttpInlet("my/pay_record")
public class PayLogAsyPost extends BaseAsyPost<PaylogDTOMod> {
    public String user_id;
    public String page;


    public PayLogAsyPost(AsyCallBack<PaylogDTOMod> back) {
        super(back);
    }

    @Override
    protected PaylogDTOMod successParser(JSONObject t) {
        PaylogDTOMod mod = new PaylogDTOMod();
        JSONObject paylog = t.optJSONObject("list");
        mod.totalPage = paylog.optInt("last_page");
        JSONArray arr = paylog.optJSONArray("data");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                PaylogMod mbm = new PaylogMod();
                JSONObject j = arr.optJSONObject(i);
                mbm.title = j.optString("cause");
                mbm.date = j.optString("create_time");

                // a zero "money" amount means the record was paid in "rmb"
                String s = j.optString("money");
                // For example, money "12.50" keeps that amount with rmbType 0, while money "0" or
                // "0.00" takes the "rmb" value with rmbType 1. A missing money key gives "", which
                // matches neither string, so the record stays rmbType 0 with an empty amount.
                if (s != null && !s.equals("0") && !s.equals("0.00")) {
                    mbm.rmbType = 0;
                } else {
                    s = j.optString("rmb");
                    mbm.rmbType = 1;
                }

                mbm.money = s;
                // type is set to 1 for every record parsed here.
                mbm.type = 1;
                mod.arrayList.add(mbm);
            }
        }
        return mod;
    }
}
