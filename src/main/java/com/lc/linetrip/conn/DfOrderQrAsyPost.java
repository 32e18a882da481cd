/*
 * Builds the confirm-order screen model from the spell_price_good/confirmOrder response.
 * successParser reads the "data" object and appends rows to itemArrayList in a fixed order: the
 * address row first, then the merchant header and goods row when "goods" exists, then the subtotal
 * row and the price breakdown row. The goods and price strings are also copied into dfOrderMod,
 * and toPrice keeps the total. Callers set goods_id, attr, number and user_id.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.DfOrderItemDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.YuyueMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("spell_price_good/confirmOrder")
public class DfOrderQrAsyPost extends BaseAsyPost<DfOrderItemDTO>{

    public DfOrderQrAsyPost(AsyCallBack<DfOrderItemDTO> callBack) {
        super(callBack);
    }

    public String goods_id;
    public String attr;
    public String number;
    public String user_id;

    @Override
    protected DfOrderItemDTO successParser(JSONObject jsonObject) {
        DfOrderItemDTO orderItemDTO = new DfOrderItemDTO();
        JSONObject dataObj = jsonObject.optJSONObject("data");
        //收获地址
        JSONObject gmAddressModObj = dataObj.optJSONObject("default_address");
        if(gmAddressModObj!=null){
            orderItemDTO.am.id = gmAddressModObj.optString("id");
            orderItemDTO.am.people = gmAddressModObj.optString("name");
            orderItemDTO.am.phonenum = gmAddressModObj.optString("mobile");
            // area and content are joined with no separator, so "AB" and "12" become "AB12".
            orderItemDTO.am.addetails = gmAddressModObj.optString("area") + gmAddressModObj.optString("content");
        }else{
            orderItemDTO.am.id = "-1";
        }
        orderItemDTO.itemArrayList.add(orderItemDTO.am);
        //商品
        JSONObject goodsListJsonObj = dataObj.optJSONObject("goods");
        // Without "goods", neither the merchant header nor the goods row is added, and dfOrderMod
        // keeps its existing goods fields.
        if(goodsListJsonObj!=null){
            MsgMod msgMod = new MsgMod();
            msgMod.title = goodsListJsonObj.optString("merchant_name");
            orderItemDTO.itemArrayList.add(msgMod);

            JmgoodsModel goodsModel = new JmgoodsModel();
            goodsModel.title = goodsListJsonObj.optString("name");
            goodsModel.picurl = goodsListJsonObj.optString("thumb");
            goodsModel.desc = goodsListJsonObj.optString("attr");
            goodsModel.price = goodsListJsonObj.optString("price");
            goodsModel.num = goodsListJsonObj.optString("number");
            orderItemDTO.itemArrayList.add(goodsModel);

            orderItemDTO.dfOrderMod.title=goodsModel.title;
            orderItemDTO.dfOrderMod.imgurl=goodsModel.picurl;
            orderItemDTO.dfOrderMod.desc=goodsModel.desc;
            orderItemDTO.dfOrderMod.price=goodsModel.price;
            orderItemDTO.dfOrderMod.goodnum=goodsModel.num;


        }
        //合计
        orderItemDTO.jmOBtmMod.price = dataObj.optString("goods_price");
        orderItemDTO.itemArrayList.add(orderItemDTO.jmOBtmMod);

        // The breakdown row reuses YuyueMod fields: title holds goods_price, time holds freight
        // and date holds total_price.
        YuyueMod mod2 = new YuyueMod();
        mod2.title=dataObj.optString("goods_price");
        mod2.time=dataObj.optString("freight");
        orderItemDTO.itemArrayList.add(mod2);
        // Example: goods_price "10", freight "2" and total_price "12" give toprice "10" and
        // yfprice "2", and set both toPrice and orprice to "12".
        orderItemDTO.toPrice=mod2.date=dataObj.optString("total_price");
        orderItemDTO.dfOrderMod.toprice=mod2.title;
        orderItemDTO.dfOrderMod.yfprice=mod2.time;
        orderItemDTO.dfOrderMod.orprice=orderItemDTO.toPrice;

        return orderItemDTO;
    }
}
