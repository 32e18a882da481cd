/*
 * Loads a group-buy product page and fills one GoodsdetailMod from several parts of "data": the
 * goods record with its image gallery, the default address, one sample review with its photos, the
 * review count and rate, the rule page and hotline, the favourite state, the merchant info and the
 * recommended goods. Each nested object or array is checked for null, so a partial response leaves
 * the matching fields at their defaults. Order matters for shopid: it is first set from the goods
 * record and then replaced by the merchant record when one is present.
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
@HttpInlet("spell_price_good/detail")
public class DfGoodsdetailAsyPost extends BaseAsyPost<GoodsdetailMod> {

    public String goods_id;
    public String user_id;

    public DfGoodsdetailAsyPost(AsyCallBack<GoodsdetailMod> callBack) {
        super(callBack);
    }

    @Override
    protected GoodsdetailMod successParser(JSONObject jsonObject) {
        GoodsdetailMod mod=new GoodsdetailMod();
        JSONObject data = jsonObject.optJSONObject("data");
        if(data!=null){
            JSONObject goods = data.optJSONObject("goods");
            if(goods!=null){
                mod.id=goods.optString("id");
                mod.title=goods.optString("name");
                mod.desc=goods.optString("intro");
                // price holds the jinmi amount, not a money value.
                mod.price=goods.optString("jinmi_amount");
                mod.yunfei=goods.optString("freight");
                // This value is overwritten below when merchant_info exists.
                mod.shopid=goods.optString("merchants_id");
                mod.detail=goods.optString("web");
                mod.thumb=goods.optString("thumb");
                JSONArray goods_imgjson = goods.optJSONArray("goods_img");
                if(goods_imgjson!=null){
                    for(int i=0;i<goods_imgjson.length();i++){
                        // Each gallery entry is an object whose "path" becomes a BannerMod image
                        // URL.
                        JSONObject goodsimgjson=goods_imgjson.optJSONObject(i);
                        BannerMod bannerMod=new BannerMod();
                        bannerMod.imgurl=goodsimgjson.optString("path");
                        mod.bannerModArrayList.add(bannerMod);
                    }
                }
            }
            mod.address=data.optString("default_address");

            JSONObject appraise = data.optJSONObject("appraise");
            if(appraise!=null){
                // Only a single appraise object is read, and it fills the model's existing
                // evamodel in place.
                mod.evamodel.id=appraise.optString("id");
                mod.evamodel.name=appraise.optString("nickname");
                mod.evamodel.txurl=appraise.optString("avatar");
                mod.evamodel.content=appraise.optString("content");
                JSONArray imgjsonArray = appraise.optJSONArray("img");
                if(imgjsonArray!=null){
                    for(int i=0;i<imgjsonArray.length();i++){
                        JSONObject imgjson=imgjsonArray.optJSONObject(i);
                        // Review photos are collected as plain path strings taken from each image
                        // object.
                        mod.evamodel.picsurlList.add(imgjson.optString("path"));
                    }
                }
            }
            mod.pjnum=data.optString("appraise_count");
            mod.goodpj=data.optString("applause_rate");
            mod.dfgzWeb=data.optString("rule_web");
            mod.kfPhonenum=data.optString("hotline");

            // Only collect_status 1 counts as a favourite; any other value, or a missing key,
            // gives false.
            mod.isFavriote=data.optInt("collect_status")==1;

            JSONObject merchantinfo = data.optJSONObject("merchant_info");
            if(merchantinfo!=null){
                // Replaces the shopid taken from the goods record.
                mod.shopid=merchantinfo.optString("id");
                mod.shopname=merchantinfo.optString("name");
                mod.shopicurl=merchantinfo.optString("logo");
            }

            JSONArray recommendlist = data.optJSONArray("recommend_list");
            if(recommendlist!=null){
                for(int i=0;i<recommendlist.length();i++){
                    JSONObject jsonObject1 = recommendlist.optJSONObject(i);
                    // Recommended items map name to title, thumb to picurl, jinmi_amount to price
                    // and intro to desc.
                    JmgoodsModel gmod=new JmgoodsModel();
                    gmod.id=jsonObject1.optString("id");
                    gmod.title=jsonObject1.optString("name");
                    gmod.picurl=jsonObject1.optString("thumb");
                    gmod.price=jsonObject1.optString("jinmi_amount");
                    gmod.desc=jsonObject1.optString("intro");
                    mod.goodsArrayList.add(gmod);
                }
            }

        }

        return mod;
    }

}
