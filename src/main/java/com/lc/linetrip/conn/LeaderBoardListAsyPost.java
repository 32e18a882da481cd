/*
 * Parses the leaderboard response into an Info that holds one time value and one LeaderBoardMod
 * per element of the data array. The annotation binds the class to its endpoint, and the parsed
 * Info goes to the callback passed to the constructor.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.LeaderBoardMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 排行榜
@HttpInlet("pacesetter_list/index")
public class LeaderBoardListAsyPost extends BaseAsyPost4<LeaderBoardListAsyPost.Info> {

    public String user_id;

    public LeaderBoardListAsyPost(AsyCallBack<LeaderBoardListAsyPost.Info> callBack) {
        super(callBack);
    }

    @Override
    protected LeaderBoardListAsyPost.Info successParser(JSONObject jsonRoot) {
        Info result = new Info();
        // optLong yields 0 when chatime is absent or not a number.
        result.chatime = jsonRoot.optLong("chatime");
        JSONArray arom = jsonRoot.optJSONArray("data");
        if (arom != null) {
            for (int i = 0; i < arom.length(); i++) {
                JSONObject jsonObject = arom.optJSONObject(i);
                LeaderBoardMod mod = new LeaderBoardMod();
                mod.phone = jsonObject.optString("mobile");
                mod.numb =jsonObject.optString("number");
                // The id field is filled from the ming key, while the number key goes into numb.
                mod.id =jsonObject.optString("ming");
                result.list.add(mod);
            }
        }
        return result;
    }


    public static class Info {
        /**
         * Starts empty, so a reply without a data array gives an empty list instead of null.
         */
        public List<LeaderBoardMod> list = new ArrayList<>();
        public long chatime;
    }
}
