/*
 * Maps a flat goods-detail reply into a GoodsdetailMod, with the goods fields sitting directly on
 * "data" and not under a "goods" child. successParser copies the scalar fields first. It then
 * turns goods_img into banners, and each specification into a CartggMod holding its subset
 * options. Last it reads one evaluate entry with its user and images, and the recommend list. All
 * lists are appended in reply order.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CartggMod;
import com.lc.linetrip.model.GoodsdetailMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop/jm_goods_details")
public class GoodsdetailAsyPost extends BaseAsyPost<GoodsdetailMod> {
    public String id;
    public String user_id;


    public GoodsdetailAsyPost(AsyCallBack<GoodsdetailMod> back) {
        super(back);
    }

    @Override
    protected GoodsdetailMod successParser(JSONObject jsonObject) {
        GoodsdetailMod info = new GoodsdetailMod();
        JSONObject object=jsonObject.optJSONObject("data");
        info.id=object.optString("id");
        info.shopid=object.optString("merchants_id");
        info.title=object.optString("title");
        info.thumb=object.optString("thumb");
        info.price=object.optString("jinmi_amount");
        info.desc=object.optString("intro");
        info.sales=object.optString("sales");
        // The detail text comes from "brief" here, not from the "web" key the nested variant uses.
        info.detail=object.optString("brief");

        info.pjnum=object.optString("evaluate_count");
        info.goodpj=object.optString("percentage");
        info.kfPhonenum=object.optString("hotline");
        // Only a collect value of exactly 1 marks the goods as collected; a missing key reads as 0
        // and gives false.
        info.isFavriote=object.optInt("collect")==1?true:false;

        JSONArray imgArray=object.optJSONArray("goods_img");
        if (imgArray!=null){
            for (int i=0;i<imgArray.length();i++){
                JSONObject imgobj=imgArray.optJSONObject(i);
                BannerMod bannerMod=new BannerMod();
                bannerMod.imgurl=imgobj.optString("path");
                info.bannerModArrayList.add(bannerMod);
            }
        }

        // Two-level spec parse: each specification becomes one CartggMod and each of its subset
        // entries becomes a GuigeChild. For example, a spec with subset red and blue gives one
        // CartggMod whose ggList holds two children.
        JSONArray guigeArray=object.optJSONArray("specification");
        if (guigeArray!=null){
            for (int i=0;i<guigeArray.length();i++){
                CartggMod cartggMod=new CartggMod();
                JSONObject guigeobj=guigeArray.optJSONObject(i);
                cartggMod.id=guigeobj.optString("id");
                cartggMod.title=guigeobj.optString("name");
                JSONArray childArray=guigeobj.optJSONArray("subset");
                if (childArray!=null){
                    for (int j=0;j<childArray.length();j++){
                        // GuigeChild is an inner, non-static class, so it has to be created
                        // through its owning cartggMod instance with cartggMod.new.
                        CartggMod.GuigeChild child=cartggMod.new GuigeChild();
                        JSONObject childobj=childArray.optJSONObject(j);
                        child.id=childobj.optString("id");
                        child.title=childobj.optString("name");
                        cartggMod.ggList.add(child);
                    }
                }
                // The group is added after its options have been read. A spec with no subset array
                // is still added, with no children put into ggList.
                info.cartggModArrayList.add(cartggMod);
            }
        }

        JSONObject evaluateObj=object.optJSONObject("evaluate");
        if (evaluateObj!=null){
            info.evamodel.id=evaluateObj.optString("id");
            info.evamodel.content=evaluateObj.optString("content");
            // The rating is kept as an int; a missing score gives 0.
            info.evamodel.star=evaluateObj.optInt("score");
            info.evamodel.date=evaluateObj.optString("create_time");
            // In this reply the reviewer's nickname and avatar sit under a nested "user" object,
            // so they stay unset when it is absent.
            JSONObject txobj=evaluateObj.optJSONObject("user");
            if (txobj!=null){
                info.evamodel.name=txobj.optString("nickname");
                info.evamodel.txurl=txobj.optString("avatar");
            }
            // It is named imgArray2 because imgArray from the banner loop is still in scope in
            // this method.
            JSONArray imgArray2=evaluateObj.optJSONArray("evaluate_img");

            if (imgArray2!=null){
                for (int i=0;i<imgArray2.length();i++){
                    JSONObject imgobj=imgArray2.optJSONObject(i);
                    info.evamodel.picsurlList.add(imgobj.optString("path"));
                }
            }
        }

        JSONArray childArray=object.optJSONArray("recommend");
        if (childArray!=null){
            for (int i=0;i<childArray.length();i++){
               JSONObject childobj=childArray.optJSONObject(i);
                JmgoodsModel childmod=new JmgoodsModel();
                childmod.id=childobj.optString("id");
                childmod.title=childobj.optString("title");
                childmod.picurl=childobj.optString("thumb");
                childmod.price=childobj.optString("jinmi_amount");
                info.goodsArrayList.add(childmod);
            }
        }
        return info;
    }
}
