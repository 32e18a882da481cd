/*
 * Parses the Spell_goods/info reply for a goods_id and user_id into one GoodsdetailMod for a
 * group-buy goods page. successParser reads the data object in layers: first the goods block with
 * its basic fields and banner images, then the top-level prices, address, rule link and hotline.
 * Next come the appraise block, the collection flag and the merchant block, and last the recommend
 * list. Later layers overwrite some goods fields, so the order of the assignments decides which
 * value wins. When data is missing, an empty GoodsdetailMod is returned rather than null.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.GoodsdetailMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//拼团商品详情
@HttpInlet("Spell_goods/info")
public class PtGoodsdetailAsyPost extends BaseAsyPost<GoodsdetailMod> {

    public PtGoodsdetailAsyPost(AsyCallBack<GoodsdetailMod> callBack) {
        super(callBack);
    }

    public String goods_id;
    public String user_id;

    @Override
    protected GoodsdetailMod successParser(JSONObject t) {
        // Created up front so the method never returns null. Its lists and evamodel are filled in
        // place below.
        GoodsdetailMod gm = new GoodsdetailMod();
        JSONObject ob = t.optJSONObject("data");

        if (ob != null) {
            JSONObject goodsOj = ob.optJSONObject("goods");

            if (goodsOj != null) {
                gm.id = goodsOj.optString("id");
                gm.title = goodsOj.optString("name");
                gm.desc = goodsOj.optString("intro");
                // This value is always overwritten by group_price further down, in the same data
                // branch. If group_price is absent, price ends up as an empty string.
                gm.price = goodsOj.optString("jinmi_amount");
                gm.yunfei = goodsOj.optString("freight");
                // Replaced by the merchant_info id whenever that block exists.
                gm.shopid = goodsOj.optString("merchants_id");
                gm.detail = goodsOj.optString("web");
                gm.thumb = goodsOj.optString("thumb");

                // Each goods_img entry becomes a BannerMod that holds only its path, in array
                // order.
                JSONArray goodsImgArr = goodsOj.optJSONArray("goods_img");
                if (null != goodsImgArr) {
                    for (int i = 0; i < goodsImgArr.length(); i++) {
                        JSONObject goodImgObj = goodsImgArr.optJSONObject(i);
                        BannerMod bm = new BannerMod();
                        bm.imgurl = goodImgObj.optString("path");
                        gm.bannerModArrayList.add(bm);
                    }
                }

            }

            gm.address = ob.optString("default_address");

            gm.pricey = ob.optString("old_price");
            gm.price = ob.optString("group_price");

            // 评价
            // ----------------------------------------------------
            JSONObject appriseObj = ob.optJSONObject("appraise");
            if (null != appriseObj) {
                // The single appraise object fills gm.evamodel. Its img entries are flattened into
                // picsurlList as plain path strings.
                gm.evamodel.id = appriseObj.optString("id");
                gm.evamodel.name = appriseObj.optString("nickname");
                gm.evamodel.txurl = appriseObj.optString("avatar");
                gm.evamodel.content = appriseObj.optString("content");

                JSONArray appriseimgsArr = appriseObj.optJSONArray("img");
                if (null != appriseimgsArr) {
                    for (int i = 0; i < appriseimgsArr.length(); i++) {
                        JSONObject appraiseImgObj = appriseimgsArr.optJSONObject(i);
                        gm.evamodel.picsurlList.add(appraiseImgObj.optString("path"));
                    }
                }
            }
            // ----------------------------------------------------

            // 评价数、好评率
            gm.pjnum = ob.optString("appraise_count");
            gm.goodpj = ob.optString("applause_rate");

            gm.dfgzWeb = ob.optString("rule_web");

            gm.kfPhonenum = ob.optString("hotline");

            // 店铺
            gm.isFavriote = ob.optInt("collect_status") == 1;
            JSONObject merchantObj = ob.optJSONObject("merchant_info");
            if (null != merchantObj) {
                // Overwrites the shopid taken from the goods block's merchants_id.
                gm.shopid = merchantObj.optString("id");
                gm.shopname = merchantObj.optString("name");
                gm.shopicurl = merchantObj.optString("logo");
            }

            // 推荐商品
            JSONArray recommendArr = ob.optJSONArray("recommend_list");
            if (null != recommendArr) {
                for (int i = 0; i < recommendArr.length(); i++) {
                    JSONObject recommendObj = recommendArr.optJSONObject(i);
                    JmgoodsModel jm = new JmgoodsModel();
                    jm.id = recommendObj.optString("id");
                    jm.title = recommendObj.optString("name");
                    jm.picurl = recommendObj.optString("thumb");
                    jm.price = recommendObj.optString("jinmi_amount");
                    jm.desc = recommendObj.optString("intro");
                    gm.goodsArrayList.add(jm);
                }
            }


        }

        return gm;
    }
}
