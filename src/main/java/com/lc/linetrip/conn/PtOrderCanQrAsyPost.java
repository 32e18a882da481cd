/*
 * Turns the Spellorder/can_index reply into a PtOrderCanItemDTO for confirming a group-buy order.
 * successParser fills the DTO's own models and appends rows to itemArrayList in display order. The
 * group (spell) model comes first if present, then the address row, which is added whenever data
 * exists. From goods_goods it then adds the shop row, goods row, goods-total row and a price
 * summary row. The payable total is goods total plus freight, stored in toPrice.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.PtOrderCanItemDTO;
import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//确认好拼团
@HttpInlet("Spellorder/can_index")
public class PtOrderCanQrAsyPost extends BaseAsyPost<PtOrderCanItemDTO> {

    public PtOrderCanQrAsyPost(AsyCallBack<PtOrderCanItemDTO> callBack) {
        super(callBack);
    }

    public String goods_id, id,
            attr, num, user_id;


    @Override
    protected PtOrderCanItemDTO successParser(JSONObject t) {
        PtOrderCanItemDTO item = new PtOrderCanItemDTO();
        JSONObject dataJO = t.optJSONObject("data");
        // Without data, the DTO comes back with an empty item list and not even an address row.
        if (dataJO == null) {
            return item;
        }

        // 拼团信息
        JSONObject spellJO = dataJO.optJSONObject("spell");
        if (spellJO != null) {
            item.orPtModel.id = spellJO.optString("id");
            item.orPtModel.peoplenum = spellJO.optString("spell_num");
            // leftimeL keeps the raw end_time seconds, and leftime holds its formatted text. For
            // example, 90 seconds reaches the formatter as 90000 ms.
            item.orPtModel.leftimeL = spellJO.optLong("end_time");
            item.orPtModel.leftime = Utils.ms2HourMinSecsColon(spellJO.optLong("end_time") * 1000);
            JSONArray userInfoJA = spellJO.optJSONArray("user");
            if (userInfoJA != null) {
                for (int i = 0; i < userInfoJA.length(); i++) {
                    JSONObject objectI = userInfoJA.optJSONObject(i);
                    ClassifyMod mod = new ClassifyMod();
                    mod.id = objectI.optString("user_id");
                    mod.title = objectI.optString("nickname");
                    mod.picurl = objectI.optString("avatar");
                    // A reg_status of 1 marks the member as selected. Any other value gives false.
                    mod.isSelected = objectI.optInt("reg_status") == 1;
                    item.orPtModel.tuanyList.add(mod);
                }
            }

            // The list gets the same orPtModel instance the DTO holds, not a copy built here.
            item.itemArrayList.add(item.orPtModel);
        }


        // 地址
        JSONObject addressJO = dataJO.optJSONObject("address");
        if (addressJO != null) {
            item.am.id = addressJO.optString("id");
            item.am.people = addressJO.optString("name");
            item.am.phonenum = addressJO.optString("mobile");
            item.am.addetails = addressJO.optString("area") + addressJO.optString("content");
        } else {
            // An id of -1 marks that no address came back. The row is still added below, so the
            // list always has an address entry when data exists.
            item.am.id = "-1";
        }

        item.itemArrayList.add(item.am);

        // 商品列表
        // --------------------------------------------------------

        JSONObject goodsGoodsJO = dataJO.optJSONObject("goods_goods");
        if (goodsGoodsJO != null) {

            // 店铺信息
            MsgMod msgMod = new MsgMod();  // 店铺信息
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

                // The bottom row reuses the goods-level total and is listed only when goods info
                // exists.
                item.jmOBtmMod.price = goodsGoodsJO.optString("total");
                item.itemArrayList.add(item.jmOBtmMod);
            }


            // 商品总价、运费
            YuyueMod yuyueMod = new YuyueMod();
            // The YuyueMod fields are reused: title holds the goods total, time holds the freight,
            // and date holds the computed sum.
            yuyueMod.title = goodsGoodsJO.optString("total");
            yuyueMod.time = goodsGoodsJO.optString("freight");
            item.itemArrayList.add(yuyueMod);


            // 计算总的价格
            double priceD = Double.parseDouble(yuyueMod.title) + Double.parseDouble(yuyueMod.time);
            item.toPrice = yuyueMod.date = Utils.doubleToString0(priceD);

        }

        return item;
    }
}
