/*
 * Fetches the groups now open for a goods_id from Spell_goods/spell and returns them as a plain
 * list, one PtqgoodsModel per entry. Fields are reused as in the full list: the nickname goes to
 * title, spell_num to price, the avatar to picurl, and a countdown string to desc.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.PtqgoodsModel;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//正在开团
@HttpInlet("Spell_goods/spell")
public class PtGroupAsyPost extends BaseAsyPost<ArrayList<PtqgoodsModel>> {

    public PtGroupAsyPost(AsyCallBack<ArrayList<PtqgoodsModel>> callBack) {
        super(callBack);
    }

    public String goods_id;

    @Override
    protected ArrayList<PtqgoodsModel> successParser(JSONObject jsonObject) {
        // Returned even when data is absent, so callers get an empty list rather than null.
        ArrayList<PtqgoodsModel> list = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                PtqgoodsModel model = new PtqgoodsModel();
                model.id = jsonObject2.optString("id");
                model.title = jsonObject2.optString("nickname");
                model.price = jsonObject2.optString("spell_num");
                model.picurl = jsonObject2.optString("avatar");
                model.leftime = jsonObject2.optLong("end_time");
                // end_time in seconds is multiplied by 1000 before formatting. For example, 120 is
                // passed as 120000 ms and the result is wrapped in 剩余…结束.
                model.desc = "剩余" + Utils.ms2HourMinSecsColon(model.leftime * 1000) + "结束";
                list.add(model);
            }
        }
        return list;
    }
}
