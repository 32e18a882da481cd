/*
 * Fetches the confirmation details for a hotel order and returns them as one HotelQrddMod. The
 * parser copies name, order number, star, check-in info, breakfast, contact and price fields from
 * "data". It sets a discount description only when an activity applies. It then builds a line list
 * of the check-in date followed by one entry per room from "hotel_room". Without a "data" object
 * the model comes back empty.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HotelQrddMod;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_order/confirm_order")
public class HotelOrderQrAsyPost extends BaseAsyPost<HotelQrddMod> {

    public String hotel_order_id;
    public String hotel_id;

    public HotelOrderQrAsyPost(AsyCallBack<HotelQrddMod> callBack) {
        super(callBack);
    }

    @Override
    protected HotelQrddMod successParser(JSONObject parseObject) {
        HotelQrddMod qrddMod = new HotelQrddMod();
        JSONObject dta = parseObject.optJSONObject("data");
        if (dta != null) {
            qrddMod.title = dta.optString("name");
            qrddMod.ordernum = dta.optString("order_number");
            qrddMod.star = dta.optString("comfort");
            qrddMod.rzinfo = dta.optString("way");
            qrddMod.breakfast = dta.optString("state");
            qrddMod.lxr = dta.optString("username");
            qrddMod.lxphone = dta.optString("userphone");
            // The total price comes from "zongmoney" and the amount to pay from "pay_money"; both
            // stay strings.
            qrddMod.price = dta.optString("zongmoney");
            qrddMod.payprice = dta.optString("pay_money");
            // yhdesc takes the server's "message" only when "activity" is exactly 1; any other
            // value, or a missing key, sets it to "".
            if (dta.optInt("activity") == 1) {
                qrddMod.yhdesc = dta.optString("message");
            } else {
                qrddMod.yhdesc = "";
            }

            MsgMod dateMod = new MsgMod();
            dateMod.title = "入住日期 " + dta.optString("start_time");
            dateMod.msg = "";
            // The date entry is added first, so room entries occupy positions 1 onward.
            qrddMod.arrayList.add(dateMod);
            JSONArray orderRoom = dta.optJSONArray("hotel_room");
            if (orderRoom != null) {
                for (int j = 0; j < orderRoom.length(); j++) {
                    JSONObject ro = orderRoom.optJSONObject(j);
                    MsgMod roMod = new MsgMod();
                    String rz = ro.optString("room_type");
                    String number = ro.optString("number");
                    String jgs = ro.optString("price");
                    // Example: room_type "Twin", number "1", day "2" and price "300" give "Twin
                    // 1间(住2天)" and "出价 300元/天".
                    roMod.title = rz + "  " + number + "间(住" + ro.optString("day") + "天)";
                    roMod.msg = "出价 " + jgs + "元/天";
                    qrddMod.arrayList.add(roMod);
                }
            }
        }
        return qrddMod;
    }
}
