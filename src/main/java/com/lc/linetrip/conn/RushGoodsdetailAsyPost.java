/*
 * Loads the details of a flash-sale item and flattens the nested reply into one GoodsdetailMod.
 * successParser reads "data" in a fixed order: the "goods" block, then top-level price, countdown
 * and stock fields, one appraisal, review stats, merchant info and recommended goods. The order
 * matters because later sections overwrite fields set earlier, and both price and shopid are
 * written twice. Every nested section is optional, and a missing "data" returns an empty model.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.GoodsdetailMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("rush_goods/rushGoodsDetail")
public class RushGoodsdetailAsyPost extends BaseAsyPost<GoodsdetailMod>{
    public String user_id;
    public String goods_id;
    public String time_id;
    /**
     * Defaults to "1"; the other request fields stay null until the caller sets them.
     */
    public String type="1";
    public String is_underway;

    public RushGoodsdetailAsyPost(AsyCallBack<GoodsdetailMod> back) {
        super(back);
    }

    @Override
    protected GoodsdetailMod successParser(JSONObject object) {
        GoodsdetailMod goodsdetailMod=new GoodsdetailMod();
        JSONObject dataObj = object.optJSONObject("data");
        if (null != dataObj) {
            JSONObject goodsobj = dataObj.optJSONObject("goods");
            if (null != goodsobj) {
                goodsdetailMod.id=goodsobj.optString("id");
                goodsdetailMod.title=goodsobj.optString("name");
                goodsdetailMod.desc=goodsobj.optString("intro");
                // This price is provisional. The top-level "price" read later replaces it whenever
                // "data" exists, even with "" when that key is missing.
                goodsdetailMod.price=goodsobj.optString("jinmi_amount");
                goodsdetailMod.yunfei=goodsobj.optString("freight");//运费
                // Overwritten by merchant_info's "id" when that object is present; otherwise this
                // merchants_id stays.
                goodsdetailMod.shopid=goodsobj.optString("merchants_id");
                goodsdetailMod.detail=goodsobj.optString("web");
                goodsdetailMod.thumb=goodsobj.optString("thumb");
                JSONArray goodsbanners=goodsobj.optJSONArray("goods_img");
                if(null != goodsbanners){
                    for (int i = 0; i < goodsbanners.length(); i++) {
                        // Each goods_img entry adds only its "path", as one banner image URL.
                        JSONObject temobj=goodsbanners.optJSONObject(i);
                        BannerMod bannerMod=new BannerMod();
                        bannerMod.imgurl=temobj.optString("path");
                        goodsdetailMod.bannerModArrayList.add(bannerMod);
                    }
                }
            }

            goodsdetailMod.address=dataObj.optString("default_address");//默认地址
            goodsdetailMod.pricey=dataObj.optString("old_price");
            goodsdetailMod.price=dataObj.optString("price");
            // Remaining countdown read as a long; it is 0 when the key is missing.
            goodsdetailMod.timeleft=dataObj.optLong("count_down");
            goodsdetailMod.rushInfo=dataObj.optString("rush_message");
            goodsdetailMod.startime=dataObj.optString("start_time");
            goodsdetailMod.total=dataObj.optInt("number");
            goodsdetailMod.left=dataObj.optInt("residue_number");
            // Built from the parsed stock count: residue_number 5 gives "仅剩5份". A missing key
            // shows 0 in the text.
            goodsdetailMod.leftdesc="仅剩"+goodsdetailMod.left+"份";

            JSONObject appraiseobj=dataObj.optJSONObject("appraise");
            if(null != appraiseobj){
                // Only a single appraisal object is read, and it fills the evamodel that already
                // exists rather than building a list.
                goodsdetailMod.evamodel.id=appraiseobj.optString("id");
                goodsdetailMod.evamodel.name=appraiseobj.optString("nickname");
                goodsdetailMod.evamodel.txurl=appraiseobj.optString("avatar");
                goodsdetailMod.evamodel.content=appraiseobj.optString("content");
                JSONArray appraisearraypic=appraiseobj.optJSONArray("img");
                if(null != appraisearraypic){
                    for (int i = 0; i < appraisearraypic.length(); i++) {
                        JSONObject temobj= appraisearraypic.optJSONObject(i);
                        goodsdetailMod.evamodel.picsurlList.add(temobj.optString("path"));
                    }
                }
            }
            goodsdetailMod.pjnum=dataObj.optString("appraise_count");
            goodsdetailMod.goodpj=dataObj.optString("applause_rate");
            goodsdetailMod.kfPhonenum=dataObj.optString("hotline");
            // True only when collect_status is exactly 1; any other value or a missing key gives
            // false.
            goodsdetailMod.isFavriote=dataObj.optInt("collect_status")==1;
            JSONObject merchantobj=dataObj.optJSONObject("merchant_info");
            if(null != merchantobj){
                goodsdetailMod.shopid=merchantobj.optString("id");
                goodsdetailMod.shopname=merchantobj.optString("name");
                goodsdetailMod.shopicurl=merchantobj.optString("logo");
            }
            JSONArray recommendArray=dataObj.optJSONArray("recommend_list");
            if(null != recommendArray){
                for (int i = 0; i < recommendArray.length(); i++) {
                    JSONObject temobj=recommendArray.optJSONObject(i);
                    JmgoodsModel jmgoodsModel=new JmgoodsModel();
                    // Recommended entries use the same keys as the main goods block (name, thumb,
                    // jinmi_amount, intro) but skip freight and images.
                    jmgoodsModel.id=temobj.optString("id");
                    jmgoodsModel.title=temobj.optString("name");
                    jmgoodsModel.picurl=temobj.optString("thumb");
                    jmgoodsModel.price=temobj.optString("jinmi_amount");
                    jmgoodsModel.desc=temobj.optString("intro");
                    goodsdetailMod.goodsArrayList.add(jmgoodsModel);
                }
            }


        }
        return goodsdetailMod;
    }
}
