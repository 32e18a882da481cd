/*
 * Loads the group-buy home screen from one response: banners, category tabs and a page of goods.
 * Each part goes into its own list in one AppRecyclerItemDTO, together with the last page number.
 * JsonParseUtils parses the banners, the rest is parsed here, and any part that is absent is
 * skipped. top_id defaults to an empty string; page and sort_type are set by the caller.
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

//拼团首页商品列表
@HttpInlet("spell_price_good/goodsList")
public class DfListAsyPost extends BaseAsyPost<AppRecyclerItemDTO> {

    public String top_id="";
    public String page;
    public String sort_type;

    public DfListAsyPost(AsyCallBack<AppRecyclerItemDTO> callBack) {
        super(callBack);
    }

    @Override
    protected AppRecyclerItemDTO successParser(JSONObject jsonObject) {
        AppRecyclerItemDTO appRecyclerItemDTO=new AppRecyclerItemDTO();
        JSONObject data = jsonObject.optJSONObject("data");
        if(data!=null){
            JSONArray banner_listlist = data.optJSONArray("banner_list");
            if(banner_listlist!=null){
                // The helper appends the banners into the DTO's own bannerModList.
                JsonParseUtils.parseBannerlistJson(banner_listlist,appRecyclerItemDTO.bannerModList);
            }
            JSONArray type_listlist = data.optJSONArray("type_list");
            if(type_listlist!=null){
                for(int i=0;i<type_listlist.length();i++){
                    JSONObject jsonObject1 = type_listlist.optJSONObject(i);
                    ClassifyMod mod=new ClassifyMod();
                    // Category ids come from the "top_id" key rather than "id".
                    mod.id=jsonObject1.optString("top_id");
                    mod.title=jsonObject1.optString("title");
                    appRecyclerItemDTO.classifyModArrayListList.add(mod);
                }
            }
            JSONObject goods_list = data.optJSONObject("goods_list");
            if(goods_list!=null){
                // totalPage comes from last_page and keeps its default when goods_list is missing.
                appRecyclerItemDTO.totalPage=goods_list.optInt("last_page");
                JSONArray data2array = goods_list.optJSONArray("data");
                if(data2array!=null){
                    for(int i=0;i<data2array.length();i++){
                        JSONObject json=data2array.optJSONObject(i);
                        JmgoodsModel mod=new JmgoodsModel();
                        // Goods ids come from "goods_id" here, while the detail response uses
                        // "id".
                        mod.id=json.optString("goods_id");
                        mod.title=json.optString("title");
                        mod.price=json.optString("price");
                        mod.picurl=json.optString("thumb");
                        appRecyclerItemDTO.itemArrayList.add(mod);
                    }
                }
            }
        }

        return appRecyclerItemDTO;
    }

}
