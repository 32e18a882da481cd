/*
 * Fetches one page of group-buy goods and turns the JSON reply into a single AppRecyclerItemDTO
 * holding banners, category tabs and goods rows. The public fields hold the request values the
 * caller sets before the call runs. successParser reads the "data" object in three separate
 * sections: banner_list, type_list and goods_list. Each section is skipped when its key is absent,
 * so a partial reply still yields a DTO with whatever lists were present.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.PtqgoodsModel;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("spell_goods/index")
public class PtqgListAsyPost extends BaseAsyPost<AppRecyclerItemDTO>{
    /**
     * Starts as the empty string rather than null; its values match the "top_id" carried by each
     * type_list entry parsed below.
     */
    public String top_id="";
    public String sort_type;
    public String page;
    public PtqgListAsyPost(AsyCallBack<AppRecyclerItemDTO> back) {
        super(back);
    }

    @Override
    protected AppRecyclerItemDTO successParser(JSONObject object) {
        AppRecyclerItemDTO appRecyclerItemDTO=new AppRecyclerItemDTO();
        // A missing "data" object gives back an empty DTO rather than null.
        JSONObject dataObjs = object.optJSONObject("data");
        if (null != dataObjs) {
            JSONArray bannerlistLists = dataObjs.optJSONArray("banner_list");
            if(null != bannerlistLists){
                // Banner parsing is handed to the shared helper, which fills bannerModList in
                // place.
                JsonParseUtils.parseBannerlistJson(bannerlistLists,appRecyclerItemDTO.bannerModList);
            }
            JSONArray typeLists = dataObjs.optJSONArray("type_list");
            if (null != typeLists) {
                for (int i = 0; i < typeLists.length(); i++) {
                    JSONObject jodata = typeLists.optJSONObject(i);
                    ClassifyMod classifyMod=new ClassifyMod();
                    classifyMod.id = jodata.optString("top_id");
                    classifyMod.title = jodata.optString("title");
                    appRecyclerItemDTO.classifyModArrayListList.add(classifyMod);
                }
            }
            JSONObject listObj = dataObjs.optJSONObject("goods_list");
            if(null != listObj){
                // totalPage comes from "last_page" and is 0 when the key is missing (optInt's
                // default), which limits how far paging can go.
                appRecyclerItemDTO.totalPage = listObj.optInt("last_page");
                JSONArray dataTArray = listObj.optJSONArray("data");
                if(null != dataTArray){
                    for (int i = 0; i < dataTArray.length(); i++) {
                        JSONObject jodata = dataTArray.optJSONObject(i);
                        PtqgoodsModel ptqgoodsModel=new PtqgoodsModel();
                        ptqgoodsModel.id=jodata.optString("goods_id");
                        ptqgoodsModel.title=jodata.optString("title");
                        // The label is the group size followed by a fixed suffix: group_number 3
                        // gives "3人成团". A missing group_number leaves only the suffix, since
                        // optString returns "".
                        ptqgoodsModel.desc=jodata.optString("group_number")+"人成团";
                        ptqgoodsModel.price=jodata.optString("group_price");
                        ptqgoodsModel.picurl=jodata.optString("thumb");
                        appRecyclerItemDTO.itemArrayList.add(ptqgoodsModel);
                    }
                }
            }
        }
        return appRecyclerItemDTO;
    }
}
