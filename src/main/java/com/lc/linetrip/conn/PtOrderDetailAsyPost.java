/*
 * Loads a group-buy order's details from group_order/view for an order_id and type, flattening the
 * data object into an Info holder. Info groups a consignee AddressMod and a JmgoodsModel for the
 * single goods line. It also keeps the order number, creation time, market price and check status.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//拼团订单详情
@HttpInlet("group_order/view")
public class PtOrderDetailAsyPost extends BaseAsyPost4<PtOrderDetailAsyPost.Info> {
    public String order_id;
    public int type;
    public PtOrderDetailAsyPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info successParser(JSONObject t) {
        Info info=new Info();
        JSONObject object=t.optJSONObject("data");
        info.addressMod.people=object.optString("consignee_name");
        info.addressMod.phonenum=object.optString("consignee_phone");
        // The shown address is the province/city/area part followed by the detail text, joined
        // without a separator.
        info.addressMod.addetails=object.optString("address_pca")+object.optString("address_details");
        info.jm.title=object.optString("title");
        info.jm.picurl=object.optString("picurl");
        info.jm.price=object.optString("marketprice");
        // The quantity text is fixed at *1, and both jm.price and marketprice come from
        // marketprice.
        info.jm.num="*1";
        info.marketprice=object.optString("marketprice");
        info.order_number_sub=object.optString("order_number_sub");
        info.create_time=object.optString("create_time");
        info.is_check=object.optInt("is_check");
        return info;
    }


    /**
     * Plain holder for the parsed order. Its nested models exist as soon as it is constructed.
     */
    static public class Info {
        public AddressMod addressMod;
        public JmgoodsModel jm;
        public String marketprice,order_number_sub,create_time;
        public int is_check;

        /**
         * Creates the nested models so successParser can assign their fields directly.
         */
        public Info() {
            addressMod=new AddressMod();
            jm=new JmgoodsModel();
        }

    }

}
