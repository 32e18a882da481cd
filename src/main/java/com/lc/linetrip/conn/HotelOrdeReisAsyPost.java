/*
 * Asks whether one hotel order can be refunded and returns a MsgMod whose readed flag is true only
 * when "data.status" equals 1, with the server's "mess" text in msg.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("hotel_order/hotel_refund_is")
public class HotelOrdeReisAsyPost extends BaseAsyPost<MsgMod> {

    public String hotel_order_id;

    public HotelOrdeReisAsyPost(AsyCallBack<MsgMod> callBack) {
        super(callBack);
    }

    @Override
    protected MsgMod successParser(JSONObject parseObject) {
        JSONObject data = parseObject.optJSONObject("data");
        MsgMod detailsMod = new MsgMod();
        // optInt returns 0 for a missing or non-numeric status, so that case reads as false.
        detailsMod.readed = data.optInt("status") == 1;
        detailsMod.msg = data.optString("mess");
        return detailsMod;
    }
}
