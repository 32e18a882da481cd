/*
 * Turns the shop_new/index reply into an AppRecyclerItemDTO. Banners and categories go into their
 * own lists, and the recycler items are built in a fixed order. When "data" is present,
 * itemArrayList gets exactly ten entries: header 1, JmRqtjModel, the flash-sale header,
 * JmXsqgModel, header 3, JmPtqgModel, header 4, JmDFqgModel, header 5 and JmWntjModel. Each block
 * is added even when its array is missing, so a block can be empty. Header titles are resolved
 * through the inherited context. A missing "data" object yields a DTO whose lists are all empty.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmDFqgModel;
import com.lc.linetrip.model.JmPtqgModel;
import com.lc.linetrip.model.JmRqtjModel;
import com.lc.linetrip.model.JmWntjModel;
import com.lc.linetrip.model.JmXsqgModel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop_new/index")
public class JmHome2AsyPost extends BaseAsyPost<AppRecyclerItemDTO> {
    /**
     * Starts as the string "1"; it is a plain public field the caller may overwrite before the
     * request.
     */
    public String page="1";

    public JmHome2AsyPost(AsyCallBack<AppRecyclerItemDTO> callBack) {
        super(callBack);
    }


    @Override
    protected AppRecyclerItemDTO successParser(JSONObject response) {
        AppRecyclerItemDTO mod = new AppRecyclerItemDTO();
        JSONObject dataObj = response.optJSONObject("data");
        if (dataObj != null) {
            JSONArray bannerArr = dataObj.optJSONArray("banner_list");
            //轮播
            if (bannerArr!=null)
                JsonParseUtils.parseBannerlistJson(bannerArr, mod.bannerModList);
            //分类
            JSONArray classifyArr = dataObj.optJSONArray("type_list");
            // Categories here keep only top_id and title and read no icon, unlike the category
            // parsing in JmHomeAsyPost.
            if (classifyArr != null) {
                for (int i = 0; i < classifyArr.length(); i++) {
                    JSONObject obj=classifyArr.optJSONObject(i);
                    ClassifyMod classifyMod=new ClassifyMod();
                    classifyMod.id=obj.optString("top_id");
                    classifyMod.title=obj.optString("title");
                    mod.classifyModArrayListList.add(classifyMod);
                }
            }

            //人气推荐
            JmheaderModel jmheaderModel1 = new JmheaderModel();
            // Header ids "1" to "5" are hard-coded strings paired with the sy_b1 to sy_b5 icons.
            // Id "2" is not a new JmheaderModel but the DTO's own jmhFlashSaleModel.
            jmheaderModel1.id = "1";
            jmheaderModel1.resid = R.mipmap.sy_b1;
            jmheaderModel1.title = context.getString(R.string.rqtj);
            mod.itemArrayList.add(jmheaderModel1);

            JmRqtjModel jmRqtjModel = new JmRqtjModel();
            JSONArray rqtjArr = dataObj.optJSONArray("recommend_list");
            if (rqtjArr != null) {
                for (int i = 0; i < rqtjArr.length(); i++) {
                    JSONObject obj = rqtjArr.optJSONObject(i);
                    // Index 0 of recommend_list fills the block's bannerMod, with price stored in
                    // its mapid field. Later entries go to arrayList, so a list of 5 gives one
                    // banner and 4 goods.
                    if (i == 0) {
                        //第一条属于banner
                        jmRqtjModel.bannerMod.id = obj.optString("goods_id");
                        jmRqtjModel.bannerMod.title =obj.optString("title");
                        jmRqtjModel.bannerMod.mapid =obj.optString("price");
                        jmRqtjModel.bannerMod.imgurl =obj.optString("thumb");
                    } else {
                        JmgoodsModel jmgoodsModel = new JmgoodsModel();
                        jmgoodsModel.id =obj.optString("goods_id");
                        jmgoodsModel.title =obj.optString("title");
                        jmgoodsModel.price =obj.optString("price");
                        jmgoodsModel.picurl =obj.optString("thumb");
                        jmRqtjModel.arrayList.add(jmgoodsModel);
                    }
                }
            }
            mod.itemArrayList.add(jmRqtjModel);

            //限时抢购
            int count_second =dataObj.optInt("count_second");
            String time_id =dataObj.optString("time_id");
            // The flash-sale header is filled in place on mod.jmhFlashSaleModel and then added to
            // itemArrayList, so the same object is reachable through both.
            mod.jmhFlashSaleModel.id = "2";
            mod.jmhFlashSaleModel.resid = R.mipmap.sy_b2;
            mod.jmhFlashSaleModel.title = context.getString(R.string.xsqg);
            // Seconds become milliseconds in int arithmetic, e.g. 90 gives 90000. A count above
            // 2147483 wraps before the assignment, and a missing key gives 0.
            mod.jmhFlashSaleModel.timeleft = count_second * 1000;
            mod.itemArrayList.add(mod.jmhFlashSaleModel);
            JmXsqgModel jmXsqgModel = new JmXsqgModel();
            JSONArray xsqgArr = dataObj.optJSONArray("rush_goods_list");
            if (xsqgArr != null) {
                for (int i = 0; i < xsqgArr.length(); i++) {
                    JSONObject obj = xsqgArr.optJSONObject(i);
                    JmgoodsModel jmgoodsModel = new JmgoodsModel();
                    jmgoodsModel.id =obj.optString("goods_id");
                    jmgoodsModel.price_y =obj.optString("old_price");
                    jmgoodsModel.price =obj.optString("price");
                    jmgoodsModel.picurl =obj.optString("thumb");
                    // Every goods row from rush_goods_list gets the same time_id in its num field.
                    jmgoodsModel.num =time_id;
                    jmXsqgModel.xsqgList.add(jmgoodsModel);
                }
            }
            mod.itemArrayList.add(jmXsqgModel);

            //拼团抢购
            JmheaderModel jmheaderModel3 = new JmheaderModel();
            jmheaderModel3.id = "3";
            jmheaderModel3.resid = R.mipmap.sy_b3;
            jmheaderModel3.title = context.getString(R.string.ptqg);
            mod.itemArrayList.add(jmheaderModel3);
            JmPtqgModel jmPtqgModel = new JmPtqgModel();

            JSONArray ptqgArr = dataObj.optJSONArray("spell_good_list");
            if (ptqgArr != null) {
                for (int i = 0; i < ptqgArr.length(); i++) {
                    JSONObject obj = ptqgArr.optJSONObject(i);
                    JmgoodsModel jmgoodsModel = new JmgoodsModel();
                    jmgoodsModel.id =obj.optString("goods_id");
                    // Entries of spell_good_list, and likewise of spell_price_list below, keep
                    // only goods_id and index_picurl; no title or price is read for them.
                    jmgoodsModel.picurl =obj.optString("index_picurl");
                    jmPtqgModel.ptqgList.add(jmgoodsModel);
                }
            }
            mod.itemArrayList.add(jmPtqgModel);

            //万名到
            JmheaderModel jmheaderModel4 = new JmheaderModel();
            jmheaderModel4.id = "4";
            jmheaderModel4.resid = R.mipmap.sy_b4;
            jmheaderModel4.title = context.getString(R.string.wmd);
            mod.itemArrayList.add(jmheaderModel4);
            JmDFqgModel jmDFqgModel = new JmDFqgModel();
            JSONArray dfqgArr = dataObj.optJSONArray("spell_price_list");
            if (dfqgArr != null) {
                for (int i = 0; i < dfqgArr.length(); i++) {
                    JSONObject obj = dfqgArr.optJSONObject(i);
                    JmgoodsModel jmgoodsModel = new JmgoodsModel();
                    jmgoodsModel.id =obj.optString("goods_id");
                    jmgoodsModel.picurl =obj.optString("index_picurl");
                    jmDFqgModel.dfqgList.add(jmgoodsModel);
                }
            }
            mod.itemArrayList.add(jmDFqgModel);

            //为你推荐
            JmheaderModel jmheaderModel5 = new JmheaderModel();
            jmheaderModel5.id = "5";
            jmheaderModel5.resid = R.mipmap.sy_b5;
            jmheaderModel5.title = context.getString(R.string.wntj);
            mod.itemArrayList.add(jmheaderModel5);

            JmWntjModel jmWntjModel = new JmWntjModel();
            // goods_list is an object that wraps its own "data" array, one level deeper than the
            // other lists. Its entries use "id" rather than goods_id, and "jinmi" fills price.
            JSONObject goodslistObj = dataObj.optJSONObject("goods_list");
            if (goodslistObj != null) {
                JSONArray wntjArr = goodslistObj.optJSONArray("data");
                if (wntjArr != null) {
                    for (int i = 0; i < wntjArr.length(); i++) {
                        JSONObject obj = wntjArr.optJSONObject(i);
                        JmgoodsModel jmgoodsModel = new JmgoodsModel();
                        jmgoodsModel.id =obj.optString("id");
                        jmgoodsModel.title =obj.optString("name");
                        jmgoodsModel.desc =obj.optString("intro");
                        jmgoodsModel.price =obj.optString("jinmi");
                        jmgoodsModel.picurl =obj.optString("thumb");
                        jmWntjModel.arrayList.add(jmgoodsModel);
                    }
                }
            }
            mod.itemArrayList.add(jmWntjModel);
        }
        return mod;
    }
}
