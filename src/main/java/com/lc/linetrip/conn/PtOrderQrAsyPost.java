/*
 * Parses the Spellorder/index reply for an order confirmation of goods_id, attr, num and user_id
 * into a RushOrderItemDTO. Rows are appended to itemArrayList in display order: address, shop,
 * goods, goods-total row and a price summary. The last four rows are added only when goods_goods
 * exists. The payable total, goods total plus freight, is kept in toPrice and in the summary row.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.RushOrderItemDTO;
import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//确认订单
@HttpInlet("Spellorder/index")
public class PtOrderQrAsyPost extends BaseAsyPost<RushOrderItemDTO> {

    public PtOrderQrAsyPost(AsyCallBack<RushOrderItemDTO> callBack) {
        super(callBack);
    }
    public String goods_id,attr,num,user_id;

    @Override
    protected RushOrderItemDTO successParser(JSONObject t) {
        RushOrderItemDTO item = new RushOrderItemDTO();
        JSONObject dataJO = t.optJSONObject("data");
        // Missing data leaves the DTO empty, with not even an address row.
        if (dataJO != null) {

            // 地址
            JSONObject addressJO = dataJO.optJSONObject("address");
            if (addressJO != null) {
                item.am.id = addressJO.optString("id");
                item.am.people = addressJO.optString("name");
                item.am.phonenum = addressJO.optString("mobile");
                item.am.addetails = addressJO.optString("area") + addressJO.optString("content");
            } else {
                // The sentinel id -1 marks a reply without an address, and the row is still
                // listed.
                item.am.id = "-1";
            }
            item.itemArrayList.add(item.am);


            // 商品列表
            // --------------------------------------------------------
            JSONObject goodsGoodsJO = dataJO.optJSONObject("goods_goods");
            if (goodsGoodsJO != null) {
                // 店铺信息
                MsgMod msgMod = new MsgMod();
                msgMod.id = goodsGoodsJO.optString("merchant_id");
                msgMod.title = goodsGoodsJO.optString("merchant_title");
                item.itemArrayList.add(msgMod);

                // 商品信息
                JSONObject goodsInfoJO = goodsGoodsJO.optJSONObject("goods");
                if (goodsInfoJO != null) {
                    JmgoodsModel jmgoodsModel = new JmgoodsModel();
                    jmgoodsModel.title = goodsInfoJO.optString("title");
                    jmgoodsModel.picurl = goodsInfoJO.optString("thumb");
                    jmgoodsModel.desc = goodsInfoJO.optString("attr");
                    jmgoodsModel.price = goodsInfoJO.optString("price");
                    jmgoodsModel.num = goodsInfoJO.optString("number");
                    item.itemArrayList.add(jmgoodsModel);

                    // The bottom row shows the goods_goods total and is added only after a goods
                    // row.
                    item.jmOBtmMod.price = goodsGoodsJO.optString("total");
                    item.itemArrayList.add(item.jmOBtmMod);
                }


                // 商品总价、运费
                YuyueMod yuyueMod = new YuyueMod();
                // title carries the total and time carries the freight; date receives their sum
                // below.
                yuyueMod.title = goodsGoodsJO.optString("total");
                yuyueMod.time = goodsGoodsJO.optString("freight");
                item.itemArrayList.add(yuyueMod);


                // 计算总的价格
                double priceD = Double.parseDouble(yuyueMod.title) + Double.parseDouble(yuyueMod.time);
                item.toPrice = yuyueMod.date = Utils.doubleToString0(priceD);

            }
        }

        return item;
    }
}
