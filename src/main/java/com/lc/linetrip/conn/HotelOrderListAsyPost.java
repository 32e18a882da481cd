/*
 * Loads one page of the user's hotel orders and turns each order into a HotelddMod ready for
 * display, collected in a HotelddDTO together with the total page count. The parser reads
 * "data.last_page" for paging and "data.data" for the orders. Each order gets a status label
 * derived from its numeric status and a fixed notice about the check-in code. It also gets a line
 * list that starts with the check-in date and is followed by one line per booked room. A missing
 * object or array is skipped, which yields an empty DTO.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HotelddDTO;
import com.lc.linetrip.model.HotelddMod;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_order/hotel_order_list")
public class HotelOrderListAsyPost extends BaseAsyPost<HotelddDTO> {

    public String page;
    public String user_id;
    public String start_time;
    public String end_time;

    public HotelOrderListAsyPost(AsyCallBack<HotelddDTO> callBack) {
        super(callBack);
    }

    @Override
    protected HotelddDTO successParser(JSONObject parseObject) {
        HotelddDTO mod = new HotelddDTO();
        JSONObject object = parseObject.optJSONObject("data");
        if (object != null) {
            // When "last_page" is absent, optInt gives 0, so paging code sees zero pages.
            mod.totalPage = object.optInt("last_page");
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    HotelddMod ddMod = new HotelddMod();
                    ddMod.id = jsonObject.optString("id");
                    ddMod.title = jsonObject.optString("name");
                    ddMod.ordernum = jsonObject.optString("order_number");
                    ddMod.date = jsonObject.optString("int_time");
                    ddMod.rzma = jsonObject.optString("code");   //入住码
                    ddMod.cashmoney = jsonObject.optString("pay_money");  //支付金额
                    ddMod.ordermoney = jsonObject.optString("money");  //订单总价
                    ddMod.stype = jsonObject.optInt("status");
                    // Status codes 1 to 5 and 7 map to labels. Any other value, including 0 for a
                    // missing status, leaves state unassigned here while stype still keeps the raw
                    // number. Each case breaks, so the position of case 7 has no effect.
                    switch (ddMod.stype) {
                        case 1:
                            ddMod.state = "等待入住";
                            break;
                        case 2:
                            ddMod.state = "入住中";
                            break;
                        case 3:
                            ddMod.state = "已完成，待评价";
                            break;
                        case 7:
                            ddMod.state = "已评价";
                            break;
                        case 4:
                            ddMod.state = "退款中";
                            break;
                        case 5:
                            ddMod.state = "已退款";
                            break;

                    }
                    // Every order gets the same fixed notice text, whatever its status.
                    ddMod.rztip = "入住码需要在办理入住时提供给酒店，请妥善保管，不要给他人";
                    ddMod.rzinfo = jsonObject.optString("way");    //入住信息
                    ddMod.breakfast = jsonObject.optString("state");
                    // The date line is always element 0 of arrayList, so room lines start at index
                    // 1.
                    MsgMod dateMod = new MsgMod();
                    dateMod.title = "入住日期 " + jsonObject.optString("start_time");
                    dateMod.msg = "";
                    ddMod.arrayList.add(dateMod);
                    JSONArray orderRoom = jsonObject.optJSONArray("order_room");
                    if (orderRoom != null) {
                        for (int j = 0; j < orderRoom.length(); j++) {
                            JSONObject ro = orderRoom.optJSONObject(j);
                            MsgMod roMod = new MsgMod();
                            String rz = ro.optString("room_type");
                            String number = ro.optString("number");
                            String jgs = ro.optString("price");
                            // Example: room_type "Twin", number "2", day "3" and price "280" give
                            // the title "Twin  2间(住3天)" and the msg "出价 280元/天"; missing keys
                            // appear as empty text inside these strings.
                            roMod.title = rz + "  " + number + "间(住" + ro.optString("day") + "天)";
                            roMod.msg = "出价 " + jgs + "元/天";
                            ddMod.arrayList.add(roMod);
                        }
                    }
                    mod.arrayList.add(ddMod);
                }

            }
        }


        return mod;
    }
}
