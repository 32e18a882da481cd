/*
 * Fetches the group-buy confirm-order page from confirm_order/common_confirm_order and maps it
 * into an Info. Info holds an address, one goods line, the amount, the group_num and the sub_id.
 * Unlike the sibling parsers, this one reads address, goods_info and sub_id from the reply's top
 * level rather than from a data object.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//拼团确认订单
@HttpInlet("confirm_order/common_confirm_order")
public class PtOrderNewAsyPost extends BaseAsyPost4<PtOrderNewAsyPost.Info> {

    public PtOrderNewAsyPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    public int type;
    public String group_goods_id,user_id,sub_id;

    @Override
    protected Info successParser(JSONObject t) {
        Info info = new Info();
        //地址
        JSONObject object = t.optJSONObject("address");
        if (object != null) {
            info.addressMod.id = object.optString("id");
            info.addressMod.people = object.optString("name");
            info.addressMod.phonenum = object.optString("mobile");
            // Area and detail text are concatenated directly into one address line.
            info.addressMod.addetails = object.optString("area") + object.optString("content");
        } else {
            // An id of -1 marks a reply that had no address.
            info.addressMod.id = "-1";
        }

        //商品
        JSONObject object1 = t.optJSONObject("goods_info");
        if (object1 != null) {
            info.jm.title = object1.optString("title");
            info.jm.picurl = object1.optString("picurl");
            info.jm.price = object1.optString("marketprice");
            // The quantity shown is fixed at *1, and the price comes from marketprice.
            info.jm.num = "*1";
            info.amount = object1.optString("amount");
            info.group_num = object1.optString("group_num");
        }

        // Read even when the other blocks are missing; it is an empty string if absent.
        info.sub_id=t.optString("sub_id");
        return info;
    }

    static public class Info {
        public AddressMod addressMod;
        public JmgoodsModel jm;
        public String amount, group_num,sub_id;

        /**
         * Builds the nested models so the parser can fill their fields without null checks.
         */
        public Info() {
            addressMod = new AddressMod();
            jm = new JmgoodsModel();
        }
    }
}
