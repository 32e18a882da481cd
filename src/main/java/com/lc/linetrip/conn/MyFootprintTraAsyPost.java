/*
 * Parses one page of tourism footprints into a DTO holding totalPage and a list of tourism models.
 * Each entry of tourism.data supplies its id, title, thumb and price. If the tourism object is
 * missing, the DTO comes back as created. If only the data array is missing, just totalPage is
 * set.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.HomeModelDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/my_footprint_tourism")
public class MyFootprintTraAsyPost extends BaseAsyPost<HomeModelDTO> {

    public MyFootprintTraAsyPost(AsyCallBack<HomeModelDTO> callBack) {
        super(callBack);
    }

    public String id;
    public String page;

    @Override
    protected HomeModelDTO successParser(JSONObject data) {
        HomeModelDTO dtomod = new HomeModelDTO();
        // tourism is read at the top level of the response, the same layout as the goods footprint
        // parser.
        JSONObject traobj = data.optJSONObject("tourism");
        if (traobj != null) {
            // A missing last_page reads as 0 through optInt.
            dtomod.totalPage = traobj.optInt("last_page");
            JSONArray traarr = traobj.optJSONArray("data");
            if (traarr != null) {
                for (int i = 0; i < traarr.length(); i++) {
                    HomeListmodel model = new HomeListmodel();
                    JSONObject traObj = traarr.optJSONObject(i);
                    model.id = traObj.optString("id");
                    model.title = traObj.optString("title");
                    model.picurl = traObj.optString("thumb");
                    model.price = traObj.optString("price");
                    dtomod.arrayList.add(model);
                }
            }
        }
        return dtomod;
    }
}
