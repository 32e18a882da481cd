/*
 * Builds one GoodsdetailMod from a nested goods-detail reply. successParser reads the "data"
 * object and takes the goods fields and banner images from its "goods" child. It then reads the
 * address, one appraise entry, the counts, the hotline, the collect flag, the merchant info and
 * the recommend list. Every nested object or array is read only when present, so absent parts
 * leave the model's defaults untouched. A reply without "data" gives an empty model. The
 * constructor hands BaseAsyPost a callback typed to the same GoodsdetailMod the parser returns.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.GoodsdetailMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop_new/normalGoodsDetail")
public class Goodsdetail2AsyPost extends BaseAsyPost<GoodsdetailMod> {
    public String goods_id;
    public String user_id;
    /**
     * Starts as "1", so a caller that never sets it still sends a value; goods_id and user_id
     * start null.
     */
    public String type="1";


    public Goodsdetail2AsyPost(AsyCallBack<GoodsdetailMod> back) {
        super(back);
    }

    @Override
    protected GoodsdetailMod successParser(JSONObject jsonObject) {
        GoodsdetailMod info = new GoodsdetailMod();
        JSONObject object=jsonObject.optJSONObject("data");
        if (object!=null){
            JSONObject detail=object.optJSONObject("goods");
            if (detail!=null){
                // optString yields an empty string for a missing key, so absent goods fields
                // become "" rather than null.
                info.id=detail.optString("id");
                info.title=detail.optString("name");
                info.desc=detail.optString("intro");
                info.price=detail.optString("jinmi_amount");
                info.yunfei=detail.optString("freight");
                info.shopid=detail.optString("merchants_id");
                info.detail=detail.optString("web");
                info.thumb=detail.optString("thumb");

                JSONArray imgArray=detail.optJSONArray("goods_img");
                if (imgArray!=null){
                    for (int i=0;i<imgArray.length();i++){
                        JSONObject imgobj=imgArray.optJSONObject(i);
                        BannerMod bannerMod=new BannerMod();
                        // Each goods_img entry contributes only its path, and banners keep the
                        // array order.
                        bannerMod.imgurl=imgobj.optString("path");
                        info.bannerModArrayList.add(bannerMod);
                    }
                }

            }
            info.address=object.optString("default_address");
            JSONObject evaluateObj=object.optJSONObject("appraise");
            if (evaluateObj!=null){
                // Only one review is read, and its fields are written into the evamodel object the
                // model already holds rather than into a new one.
                info.evamodel.id=evaluateObj.optString("id");
                info.evamodel.name=evaluateObj.optString("nickname");
                info.evamodel.txurl=evaluateObj.optString("avatar");;
                info.evamodel.content=evaluateObj.optString("content");;
                JSONArray imgArray=evaluateObj.optJSONArray("img");
                if (imgArray!=null){
                    for (int i=0;i<imgArray.length();i++){
                        JSONObject imgobj=imgArray.optJSONObject(i);
                        info.evamodel.picsurlList.add(imgobj.optString("path"));
                    }
                }

            }

            info.pjnum=object.optString("appraise_count");
            info.goodpj=object.optString("applause_rate");
            info.kfPhonenum=object.optString("hotline");
            // Only a collect_status of exactly 1 counts as collected; 0, any other number or a
            // missing key (optInt gives 0) gives false.
            info.isFavriote=object.optInt("collect_status")==1?true:false;

            JSONObject shopobj=object.optJSONObject("merchant_info");
            if (shopobj!=null){
                // Overwrites the shopid taken from goods.merchants_id whenever merchant_info is
                // present, so the merchant id wins; for example merchants_id "5" and merchant id
                // "7" leave shopid "7".
                info.shopid=shopobj.optString("id");
                info.shopname=shopobj.optString("name");
                info.shopicurl=shopobj.optString("logo");
            }

            JSONArray goodsArray=object.optJSONArray("recommend_list");
            if (goodsArray!=null){
                for (int i=0;i<goodsArray.length();i++){
                    JSONObject childobj=goodsArray.optJSONObject(i);
                    JmgoodsModel childmod=new JmgoodsModel();
                    childmod.id=childobj.optString("id");
                    childmod.title=childobj.optString("name");
                    childmod.picurl=childobj.optString("thumb");
                    childmod.price=childobj.optString("jinmi_amount");
                    // Recommended goods here also carry intro as desc, which the flat detail
                    // parser does not fill.
                    childmod.desc=childobj.optString("intro");
                    info.goodsArrayList.add(childmod);
                }
            }
        }
        return info;
    }
}
