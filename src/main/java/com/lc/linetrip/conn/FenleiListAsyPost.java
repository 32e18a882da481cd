/*
 * Loads a top-level category page from shop_new/topTypeGoodsList into one AppRecyclerItemDTO,
 * built from three independent parts of the response. The banner list is handed to JsonParseUtils,
 * the "two_list" subcategories become ClassifyMod entries, and "goods_list" supplies one page of
 * goods. Each part is skipped when its key is missing, so the DTO may come back partly filled.
 * Callers set page, sort_type and top_id, which starts as an empty string.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//***分类列表
@HttpInlet("shop_new/topTypeGoodsList")
public class FenleiListAsyPost extends BaseAsyPost<AppRecyclerItemDTO>{

    public FenleiListAsyPost(AsyCallBack<AppRecyclerItemDTO> callBack) {
        super(callBack);
    }

    public String page,sort_type,top_id="";

    @Override
    protected AppRecyclerItemDTO successParser(JSONObject jsonObject) {
        AppRecyclerItemDTO recyclerItemDTO = new AppRecyclerItemDTO();
        //轮播图
        JSONArray bannerlistObj = jsonObject.optJSONArray("banner_list");
        // The helper is given bannerModList directly, and nothing is returned into this method.
        if(bannerlistObj!=null){
            JsonParseUtils.parseBannerlistJson(bannerlistObj,recyclerItemDTO.bannerModList);
        }
        //分类列表
        JSONArray twoListObj = jsonObject.optJSONArray("two_list");
        if(twoListObj!=null){
            for(int j=0;j<twoListObj.length();j++){
                JSONObject ljosonobj = twoListObj.optJSONObject(j);
                ClassifyMod moda = new ClassifyMod();
                moda.id= ljosonobj.optString("id");
                moda.title= ljosonobj.optString("title");
                recyclerItemDTO.classifyModArrayListList.add(moda);
            }
        }
        //商品列表
        JSONObject goodsListObj = jsonObject.optJSONObject("goods_list");
        if(goodsListObj!=null){
            // totalPage is set from last_page even when the "data" array is absent, so paging info
            // can arrive with no goods.
            recyclerItemDTO.totalPage = goodsListObj.optInt("last_page");
            JSONArray dataJsonArray = goodsListObj.optJSONArray("data");
            if(dataJsonArray!=null){
                for(int i=0;i<dataJsonArray.length();i++){
                    JSONObject goodsJsonObj = dataJsonArray.optJSONObject(i);
                    JmgoodsModel jmgoodsModel = new JmgoodsModel();
                    jmgoodsModel.id = goodsJsonObj.optString("id");
                    jmgoodsModel.title = goodsJsonObj.optString("title");
                    // The shown price comes from the jinmi_amount field, not from a "price" field.
                    jmgoodsModel.price = goodsJsonObj.optString("jinmi_amount");
                    jmgoodsModel.picurl = goodsJsonObj.optString("thumb");

                    recyclerItemDTO.itemArrayList.add(jmgoodsModel);
                }
            }
        }
        return recyclerItemDTO;
    }
}
