/*
 * Reads the user's benefit figures from the response's data object into a RightsMod: three integer
 * counts and a quota kept as text.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.RightsMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的权益
 */
@HttpInlet("conversion_detail/my_interests")
public class MyRightsAsyPost extends BaseAsyPost4<RightsMod> {
    public String type;
    public String user_id;

    public MyRightsAsyPost(AsyCallBack<RightsMod> callBack) {
        super(callBack);
    }


    @Override
    protected RightsMod successParser(JSONObject jsonObject) {

        JSONObject data = jsonObject.optJSONObject("data");
        RightsMod rightsMod = new RightsMod();
        // optInt yields 0 for a missing count. quota is read with optString, so it stays text and
        // is empty if absent.
        rightsMod.feedback = data.optInt("feedback");
        rightsMod.point = data.optInt("point");
        rightsMod.quota = data.optString("quota");
        rightsMod.today_spell = data.optInt("today_spell");
        return rightsMod;
    }
}
