/*
 * Parses the my/my_jm response into a DTO holding a total amount, a page count and one page of log
 * entries. jm_num sits directly in data. The paged entries come from data.list.data, each giving
 * its id, cause, creation time, amount and integer type.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.PaylogDTOMod;
import com.lc.linetrip.model.PaylogMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/my_jm")
public class MyJinmiAsyPost extends BaseAsyPost<PaylogDTOMod> {

    public MyJinmiAsyPost(AsyCallBack<PaylogDTOMod> callBack) {
        super(callBack);
    }

    public String id;
    public String page;

    @Override
    protected PaylogDTOMod successParser(JSONObject data) {
        PaylogDTOMod dtomod = new PaylogDTOMod();
        JSONObject infobj = data.optJSONObject("data");
        // jm_num is read before the list, so the total is set even when the list object is absent.
        dtomod.jmnum = infobj.optString("jm_num");
        JSONObject listobj = infobj.optJSONObject("list");
        if (listobj != null) {
            dtomod.totalPage = listobj.optInt("last_page");
            JSONArray dataarr = listobj.optJSONArray("data");
            if (dataarr != null) {
                for (int i = 0; i < dataarr.length(); i++) {
                    PaylogMod model = new PaylogMod();
                    JSONObject moobj = dataarr.optJSONObject(i);
                    model.id = moobj.optString("id");
                    // title is filled from cause, and money from the jinmi key below.
                    model.title = moobj.optString("cause");
                    model.date = moobj.optString("create_time");
                    model.money = moobj.optString("jinmi");
                    // type is an int; a missing or non-numeric value becomes 0.
                    model.type = moobj.optInt("type");
                    dtomod.arrayList.add(model);
                }
            }
        }
        return dtomod;
    }
}
