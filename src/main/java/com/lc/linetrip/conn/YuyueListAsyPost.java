/*
 * Reads the nested data object of a paged reply, stores last_page as the page count, and maps each
 * inner data row to a YuyueMod appended to the DTO list in server order.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.model.YuyueModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约列表
 */
@HttpInlet("manager/user_make_an")
public class YuyueListAsyPost extends BaseAsyPost<YuyueModDTO> {
    public YuyueListAsyPost(AsyCallBack<YuyueModDTO> back) {
        super(back);
    }

    public String user_id;
    public String page;

    @Override
    protected YuyueModDTO successParser(JSONObject object) {
        YuyueModDTO dto = new YuyueModDTO();
        JSONObject jsonObject = object.optJSONObject("data");
        if (jsonObject != null) {
            dto.totalPage = jsonObject.optInt("last_page");
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    YuyueMod item = new YuyueMod();
                    // id comes from manager_id, not from a row id, so two rows for the same
                    // manager share an id.
                    item.id = obj.optString("manager_id");
                    item.title = obj.optString("manager_name");
                    item.peoplenum = obj.optString("num");
                    item.beizhu = obj.optString("content");
                    // date and time come from the separate timesy and timest keys; a missing key
                    // gives an empty string.
                    item.date = obj.optString("timesy");
                    item.time = obj.optString("timest");
                    dto.arrayList.add(item);
                }
            }
        }
        return dto;
    }
}
