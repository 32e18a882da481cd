/*
 * Loads the details of an existing hotel order into a HotelQrddMod. It reads the same keys and
 * builds the same date-then-rooms line list as the order confirmation parser, and also reads the
 * hotel's phone number. With no "data" object the model comes back empty.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HotelQrddMod;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_order/hotel_order_infos")
public class HotelOrderXqAsyPost extends BaseAsyPost<HotelQrddMod> {

    public String hotel_order_id;

    public HotelOrderXqAsyPost(AsyCallBack<HotelQrddMod> callBack) {
        super(callBack);
    }

    @Override
    protected HotelQrddMod successParser(JSONObject parseObject) {
        HotelQrddMod qrddMod = new HotelQrddMod();
        JSONObject dta = parseObject.optJSONObject("data");
        if (dta != null) {
            qrddMod.title = dta.optString("name");
            qrddMod.ordernum = dta.optString("order_number");
            // callnum, read from "hotel_mobile", is the one field this parser fills beyond what
            // the confirmation parser fills.
            qrddMod.callnum = dta.optString("hotel_mobile");
            qrddMod.star = dta.optString("comfort");
            qrddMod.rzinfo = dta.optString("way");
            qrddMod.breakfast = dta.optString("state");
            qrddMod.lxr = dta.optString("username");
            qrddMod.lxphone = dta.optString("userphone");
            qrddMod.price = dta.optString("zongmoney");
            qrddMod.payprice = dta.optString("pay_money");
            // yhdesc takes "message" only when "activity" is exactly 1; otherwise, including a
            // missing key, it becomes "".
            if (dta.optInt("activity") == 1) {
                qrddMod.yhdesc = dta.optString("message");
            } else {
                qrddMod.yhdesc = "";
            }
            // The check-in date line is element 0 of arrayList, and room lines follow in response
            // order.
            MsgMod dateMod = new MsgMod();
            dateMod.title = "入住日期 " + dta.optString("start_time");
            dateMod.msg = "";
            qrddMod.arrayList.add(dateMod);
            JSONArray orderRoom = dta.optJSONArray("hotel_room");
            if (orderRoom != null) {
                for (int j = 0; j < orderRoom.length(); j++) {
                    JSONObject ro = orderRoom.optJSONObject(j);
                    MsgMod roMod = new MsgMod();
                    String rz = ro.optString("room_type");
                    String number = ro.optString("number");
                    String jgs = ro.optString("price");
                    // Example: room_type "Suite", number "1", day "4" and price "500" give "Suite
                    // 1间(住4天)" and "出价 500元/天".
                    roMod.title = rz + "  " + number + "间(住" + ro.optString("day") + "天)";
                    roMod.msg = "出价 " + jgs + "元/天";
                    qrddMod.arrayList.add(roMod);
                }
            }
        }
        return qrddMod;
    }
}
