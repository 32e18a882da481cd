/*
 * Parses one page of the alliance shop list into a JmsellerModelDTO, mapping each shop's id, logo
 * and name. last_page is copied as the total page count for paging.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmsellerModel;
import com.lc.linetrip.model.JmsellerModelDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

// 联盟商家 - 联盟商家列表
@HttpInlet("shop/alliance_list")
public class LmShopAsyPost extends BaseAsyPost<JmsellerModelDTO> {

    public String page;

    public LmShopAsyPost(AsyCallBack<JmsellerModelDTO> callBack) {
        super(callBack);
    }

    @Override
    protected JmsellerModelDTO successParser(JSONObject jsonRoot) {
        JmsellerModelDTO result = new JmsellerModelDTO();
        JSONObject dataObj = jsonRoot.optJSONObject("data");
        result.totalPage = dataObj.optInt("last_page");
        JSONArray arom = dataObj.optJSONArray("data");
        // A missing data array leaves the list empty but keeps the page count already read.
        if (arom != null) {
            for (int i = 0; i < arom.length(); i++) {
                JSONObject jsonObject = arom.optJSONObject(i);
                JmsellerModel jigou = new JmsellerModel();
                jigou.id = jsonObject.optString("id");
                jigou.picurl = jsonObject.optString("logo");
                jigou.title = jsonObject.optString("name");
                // Shops keep the order of the server array, one entry per element.
                result.arrayList.add(jigou);
            }
        }
        return result;
    }
}
