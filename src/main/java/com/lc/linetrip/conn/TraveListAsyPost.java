/*
 * Parses one page of travel routes into a HomeModelDTO. Only the page count is read, plus each
 * route's id, title, price, jinmi value and thumbnail.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.HomeModelDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/travel_list")
public class TraveListAsyPost extends BaseAsyPost<HomeModelDTO> {
    public String day;
    public String page;
    public String depart_id;
    public String classify;
    public String style;
    public String order;
    public String city;
    public TraveListAsyPost(AsyCallBack<HomeModelDTO> back) {
        super(back);
    }

    @Override
    protected HomeModelDTO successParser(JSONObject jsonObject) {
        HomeModelDTO homeModelDTO=new HomeModelDTO();
        JSONObject jsobj=jsonObject.optJSONObject("data");
        if(jsobj!=null){
            // The page count comes from last_page in data, and the routes come from an inner data
            // array. If the outer data is missing, the DTO is returned empty.
            homeModelDTO.totalPage=jsobj.optInt("last_page");
            JSONArray jsonArray=jsobj.optJSONArray("data");
            if(jsonArray!=null){
                for (int i =0; i < jsonArray.length(); i++){
                    JSONObject jsonObject1=jsonArray.optJSONObject(i);
                    HomeListmodel homeListModel=new HomeListmodel();
                    homeListModel.id=jsonObject1.optString("id");
                    homeListModel.title=jsonObject1.optString("title");
                    homeListModel.price=jsonObject1.optString("price");
                    homeListModel.jinmi=jsonObject1.optString("jinmi");
                    // The thumbnail path is stored in picurl, while price and jinmi stay strings.
                    homeListModel.picurl=jsonObject1.optString("thumb");
                    homeModelDTO.arrayList.add(homeListModel);
                }
            }
        }
        return homeModelDTO;
    }

}
