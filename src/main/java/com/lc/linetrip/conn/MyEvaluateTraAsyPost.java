/*
 * Parses one page of tourism evaluations from a response whose data object holds a user object and
 * a paginated list object. The nickname and avatar are read once from the user object and copied
 * onto every parsed item. Each item also gets its own id, content, score, creation time and image
 * paths. The returned DTO carries the page count from last_page alongside the items.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.EvaluteListDTOmodel;
import com.lc.linetrip.model.EvaluteListmodel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/my_evaluate_tourism")
public class MyEvaluateTraAsyPost extends BaseAsyPost<EvaluteListDTOmodel> {
    public MyEvaluateTraAsyPost(AsyCallBack<EvaluteListDTOmodel> callBack) {
        super(callBack);
    }

    public String id;
    public String page;

    @Override
    protected EvaluteListDTOmodel successParser(JSONObject data) {
        EvaluteListDTOmodel dto = new EvaluteListDTOmodel();

        // If data is absent, the method returns the fresh DTO with nothing filled in.
        JSONObject infobj = data.optJSONObject("data");
        if (infobj != null) {
            JSONObject userobj = infobj.optJSONObject("user");
            String nick = userobj.optString("nickname");
            String hdurl = userobj.optString("avatar");

            JSONObject listobj = infobj.optJSONObject("list");
            // last_page becomes totalPage; a missing key reads as 0 through optInt.
            dto.totalPage = listobj.optInt("last_page");
            JSONArray listarr = listobj.optJSONArray("data");
            if (listarr != null) {
                for (int i = 0; i < listarr.length(); i++) {
                    EvaluteListmodel model = new EvaluteListmodel();
                    JSONObject listdata = listarr.optJSONObject(i);
                    model.id = listdata.optString("id");
                    model.name = nick;
                    model.txurl = hdurl;
                    model.content = listdata.optString("content");
                    // score is read as an int, so a missing or non-numeric value becomes 0.
                    model.star = listdata.optInt("score");
                    model.date = listdata.optString("create_time");
                    JSONArray impics = listdata.optJSONArray("img");
                    if (impics != null) {
                        for (int j = 0; j < impics.length(); j++) {
                            JSONObject pathobj = impics.optJSONObject(j);
                            // Each img entry contributes its path string. An entry without a path
                            // key adds an empty string to the list.
                            model.picsurlList.add(pathobj.optString("path"));
                        }
                    }
                    dto.arrayList.add(model);
                }
            }
        }
        return dto;
    }
}
