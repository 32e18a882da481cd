/*
 * Parses one page of the user's order list into a flat list in which each order becomes a header
 * row, then one row per product, then a bottom row. The server's order kind (state) and progress
 * (status) are turned into the numeric codes ortype and ordertype. Header and bottom rows both
 * receive these codes, so the two ends of an order agree. Bottom rows of orders waiting for a
 * group to form are also collected in a second list. Each product row points back to its order's
 * header.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmOederListDTO;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderHeaderMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菁觅我的订单列表
 */
@HttpInlet("userorder/index")
public class MyOrderListAsyPost extends BaseAsyPost<JmOederListDTO> {

    public String type;
    public String page;//页码
    public String user_id;//id
    public String come_from = "1";

    public MyOrderListAsyPost(AsyCallBack<JmOederListDTO> callBack) {
        super(callBack);
    }

    @Override
    protected JmOederListDTO successParser(JSONObject jsonObject) {
        // This DTO is returned even when "data" or its list is missing, so the caller gets an
        // empty result with totalPage at its default instead of null.
        JmOederListDTO orderListDTO = new JmOederListDTO();
        JSONObject object = jsonObject.optJSONObject("data");
        if (object != null) {
            // last_page becomes the page count, and optInt yields 0 when the key is absent.
            orderListDTO.totalPage = object.optInt("last_page");
            JSONArray array = object.optJSONArray("data");

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject dataObj = array.optJSONObject(i);
                    JmOrderHeaderMod jmOrderHeaderMod = new JmOrderHeaderMod();
                    jmOrderHeaderMod.id = dataObj.optString("id");
                    jmOrderHeaderMod.shopname = dataObj.optString("merchant_title");
                    jmOrderHeaderMod.ordernum = dataObj.optString("number_order");
                    // The bottom row carries the same id and order number as the header, so each
                    // row identifies the order on its own.
                    JmOrderBottomMod jmOrderBottomMod = new JmOrderBottomMod();
                    jmOrderBottomMod.id = dataObj.optString("id");
                    jmOrderBottomMod.ordernum = dataObj.optString("number_order");
                    // This value is read once and used only for status 1 and 2. A missing field
                    // reads as 0, which counts as refused below.
                    int status_retreat = dataObj.optInt("status_retreat");
                    /*
                     *1、普通订单
                     *2、拼团订单
                     *3、限时订单
                     *4、代付订单
                     * */
                    switch (dataObj.optInt("state")) {
                        // Server codes do not map in order: state 2 becomes ortype 2, 3 becomes 1
                        // and 4 becomes 3, while ordinary orders get 0 and no right-hand label.
                        // Any other state leaves both ortype fields and rightype untouched.
                        case 1:
                            jmOrderHeaderMod.ortype = 0;
                            jmOrderBottomMod.ortype = 0;
                            break;
                        case 2:
                            jmOrderHeaderMod.ortype = 2;
                            jmOrderHeaderMod.rightype = "拼团订单";
                            jmOrderBottomMod.ortype = 2;
                            break;
                        case 3:
                            jmOrderHeaderMod.ortype = 1;
                            jmOrderHeaderMod.rightype = "限时订单";
                            jmOrderBottomMod.ortype = 1;
                            break;
                        case 4:
                            jmOrderHeaderMod.ortype = 3;
                            jmOrderHeaderMod.rightype = "代付订单";
                            jmOrderBottomMod.ortype = 3;
                            break;
                    }
                    // status picks ordertype and the bottom row's texts. Several statuses share a
                    // code: 5 and 6 both give 6 and are told apart only by orthtktype 61 or 62. An
                    // unlisted status sets nothing.
                    switch (dataObj.optInt("status")) {
                        case 0:
                            jmOrderHeaderMod.ordertype = 2;
                            jmOrderBottomMod.ordertype = 2;
                            // For status 0 the bottom text is the raw end_time string, copied
                            // without formatting.
                            jmOrderBottomMod.desc = dataObj.optString("end_time");
                            break;
                        case 1:
                            jmOrderHeaderMod.ordertype = 3;
                            jmOrderBottomMod.ordertype = 3;
                            jmOrderBottomMod.desc = "买家已付款，等待买家发货";
                            // A status_retreat of 1 gives an empty left text. Any other value,
                            // including a missing field read as 0, gives the refund-refused label.
                            jmOrderBottomMod.desc_left = status_retreat == 1 ? "" : "退款已拒绝";
                            break;
                        case 2:
                            //待收货
                            jmOrderHeaderMod.ordertype = 4;
                            jmOrderBottomMod.ordertype = 4;
                            jmOrderBottomMod.desc_left = status_retreat == 1 ? "" : "退款已拒绝";
                            break;
                        case 3:
                            //拼团，待拼团
                            jmOrderHeaderMod.ordertype = 8;
                            jmOrderBottomMod.ordertype = 8;
                            jmOrderBottomMod.desc_left = dataObj.optString("spell_num");
                            // spell_end_time is treated as seconds, so 3600 becomes 3600000
                            // milliseconds before formatting. Zero or a negative value, including
                            // a missing field, gives the group-ended text instead.
                            jmOrderBottomMod.leftime = dataObj.optLong("spell_end_time");
                            if (jmOrderBottomMod.leftime > 0) {
                                jmOrderBottomMod.desc_right = "成团剩余时间 " + Utils.ms2HourMinSecsColon(jmOrderBottomMod.leftime * 1000);
                            } else {
                                jmOrderBottomMod.desc_right = "拼团已结束";
                            }
                            // Only orders with status 3 go into jbmList. The same object is also
                            // added to itemArrayList below, so a change made through either list
                            // shows in both.
                            orderListDTO.jbmList.add(jmOrderBottomMod);
                            break;
                        case 4:
                            //已收货
                            jmOrderHeaderMod.ordertype = 5;
                            jmOrderBottomMod.ordertype = 5;
                            jmOrderBottomMod.desc = "您已确认收货";
                            break;
                        case 5:
                            //待处理申请退款
                            jmOrderHeaderMod.ordertype = 6;
                            jmOrderBottomMod.ordertype = 6;
                            jmOrderBottomMod.orthtktype = 61;
                            jmOrderBottomMod.desc = "已申请退款，待处理";
                            break;
                        case 6:
                            //同意退款
                            jmOrderHeaderMod.ordertype = 6;
                            jmOrderBottomMod.ordertype = 6;
                            jmOrderBottomMod.orthtktype = 62;
                            jmOrderBottomMod.desc = "已同意申请，请等待退款";
                            break;
                        case 7:
                            //订单已完成
                            jmOrderHeaderMod.ordertype = 7;
                            jmOrderBottomMod.ordertype = 7;
                            jmOrderBottomMod.desc = "订单已完成";
                            break;
                    }
                    // The header is added before its goods and the bottom row after them, so the
                    // rows of one order stay together. For example, an order with two products
                    // adds four entries.
                    orderListDTO.itemArrayList.add(jmOrderHeaderMod);
                    JSONArray goodarray = dataObj.optJSONArray("goods");
                    if (goodarray != null) {
                        for (int j = 0; j < goodarray.length(); j++) {
                            JSONObject obj = goodarray.optJSONObject(j);
                            JmOrderMod jmordermod = new JmOrderMod();

                            jmordermod.id = obj.optString("goods_id");
                            jmordermod.title = obj.optString("goods_title");
                            jmordermod.imgurl = obj.optString("goods_thumb");
                            jmordermod.desc = obj.optString("goods_size");
                            jmordermod.price = obj.optString("goods_jinmi");
                            jmordermod.goodnum = obj.optString("goods_num");
                            // All product rows of one order share a reference to the same header
                            // object.
                            jmordermod.jmOrderHeaderMod = jmOrderHeaderMod;
                            orderListDTO.itemArrayList.add(jmordermod);
                        }
                    }
                    orderListDTO.itemArrayList.add(jmOrderBottomMod);
                }
            }
        }

        return orderListDTO;
    }
}
