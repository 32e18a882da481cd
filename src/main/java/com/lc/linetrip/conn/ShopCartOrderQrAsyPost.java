/*
 * Builds the confirm-order screen for a shopping-cart checkout. successParser fills two
 * structures. itemArrayList is a flat row list in display order: address, then for each merchant a
 * header, its goods lines and a subtotal bar, then one totals row. jsonList holds one
 * ShopcartJsonMod per merchant, grouping the same goods and subtotal objects. Totals and the coin
 * offset are computed last inside a try block, so bad numbers leave toPrice, dxJm and dxjeStr
 * unset while the parsed rows are still returned.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmOBtmMod;
import com.lc.linetrip.model.JmdxModel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.ShopCartOIDTO;
import com.lc.linetrip.model.ShopcartJsonMod;
import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("neworder/cart_index")
public class ShopCartOrderQrAsyPost extends BaseAsyPost<ShopCartOIDTO> {
    public String cart_id;
    public String user_id;
    public ShopCartOrderQrAsyPost(AsyCallBack<ShopCartOIDTO> back) {
        super(back);
    }

    @Override
    protected ShopCartOIDTO successParser(JSONObject object) {
        ShopCartOIDTO shopCartOIDTO=new ShopCartOIDTO();
        JSONObject dobj=object.optJSONObject("data");
        if(null != dobj){
            JSONObject adobj=dobj.optJSONObject("address");
            if(null != adobj){
                shopCartOIDTO.am.id=adobj.optString("id");
                shopCartOIDTO.am.people=adobj.optString("name");
                shopCartOIDTO.am.phonenum=adobj.optString("mobile");
                // Address detail is "area" followed directly by "content".
                shopCartOIDTO.am.addetails=adobj.optString("area")+adobj.optString("content");
            }else{
                // A missing address is marked with id "-1", and the row is still added first.
                shopCartOIDTO.am.id="-1";
            }
            shopCartOIDTO.itemArrayList.add(shopCartOIDTO.am);
            JSONArray goodsgoodsArray=dobj.optJSONArray("goods_goods");
            if(null != goodsgoodsArray){
                for (int i = 0; i < goodsgoodsArray.length(); i++) {
                    // A ShopcartJsonMod is added to jsonList for every array slot, even when the
                    // slot is not an object. jsonList length therefore equals the goods_goods
                    // length, and such slots keep default fields.
                    ShopcartJsonMod shopcartJsonMod=new ShopcartJsonMod();
                    JSONObject goodsobj=goodsgoodsArray.optJSONObject(i);
                    if(null != goodsobj){
                        MsgMod msgMod=new MsgMod();
                        msgMod.id=goodsobj.optString("merchant_id");
                        msgMod.title=goodsobj.optString("merchant_title");
                        shopCartOIDTO.itemArrayList.add(msgMod);
                        shopcartJsonMod.id=msgMod.id;
                        shopcartJsonMod.zongjinmi=goodsobj.optString("zongjinmi");
                        shopcartJsonMod.zongmoney=goodsobj.optString("zongmoney");
                        shopcartJsonMod.zongfreight=goodsobj.optString("zongfreight");
                        JSONArray jsonArray=goodsobj.optJSONArray("goods");
                        if(null != jsonArray){
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jobj=jsonArray.optJSONObject(j);
                                if(null != jobj){
                                    JmgoodsModel jmgoodsModel=new JmgoodsModel();
                                    jmgoodsModel.id=jobj.optString("id");
                                    jmgoodsModel.title=jobj.optString("title");
                                    jmgoodsModel.picurl=jobj.optString("thumb");
                                    jmgoodsModel.desc=jobj.optString("attr");
                                    jmgoodsModel.price=jobj.optString("price");
                                    jmgoodsModel.num=jobj.optString("number");
                                    shopCartOIDTO.itemArrayList.add(jmgoodsModel);
                                    // The same JmgoodsModel instance goes into both lists, so a
                                    // change made through one is seen through the other.
                                    shopcartJsonMod.goodsList.add(jmgoodsModel);
                                }
                            }
                        }
                        JmOBtmMod jmOBtmMod=new JmOBtmMod();
                        // The merchant subtotal bar shows zongmoney and is shared with that
                        // merchant's ShopcartJsonMod.
                        jmOBtmMod.price=goodsobj.optString("zongmoney");
                        shopCartOIDTO.itemArrayList.add(jmOBtmMod);
                        shopcartJsonMod.jmOBtmMod=jmOBtmMod;
                    }
                    shopCartOIDTO.jsonList.add(shopcartJsonMod);
                }
            }
            YuyueMod yuyueMod=new YuyueMod();
            // Totals row: title is the overall goods money and time is the overall freight; both
            // are read back as numbers below.
            yuyueMod.title=dobj.optString("zongzongmoney");
            yuyueMod.time=dobj.optString("zongzongfreight");
            shopCartOIDTO.itemArrayList.add(yuyueMod);

            JmdxModel jmdxModel=new JmdxModel();
            jmdxModel.bfb=dobj.optString("jinmibaifen");
            jmdxModel.totalJm=dobj.optString("jinmi");//总金币
            try{
                // For example, zongzongmoney "200" plus zongzongfreight "15" gives 215. With
                // zongzongjinmi "20", dxPrice is 195, so toPrice is built from 215 and dxjeStr
                // from 195.
                double toyunfei=(Double.parseDouble(yuyueMod.title)+Double.parseDouble(yuyueMod.time));
                jmdxModel.bcJm=dobj.optString("zongzongjinmi");//兑换金币
                // bcJm and bcCash both take zongzongjinmi, so the cash taken off equals the coin
                // amount one for one.
                jmdxModel.bcCash=dobj.optString("zongzongjinmi");//兑换现金
                double dxPrice=toyunfei-Double.parseDouble(jmdxModel.bcCash);
                shopCartOIDTO.dxJm=jmdxModel.bcJm;
                Log.i("ShopCartOrderQrAsyPost","dxPrice",dxPrice);
                shopCartOIDTO.toPrice=yuyueMod.date=Utils.doubleToString0(toyunfei);
                shopCartOIDTO.dxjeStr=Utils.doubleToString0(dxPrice);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return shopCartOIDTO;
    }
}
