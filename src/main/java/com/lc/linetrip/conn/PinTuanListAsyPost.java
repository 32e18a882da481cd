/*
 * Parses one page of the group-buy list into Info. The page count and item list come from the
 * "data" object, and the times value comes from the top level of the response. The parser does not
 * read the type and page fields.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.bean.PinTuanBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("group_goods/index")
public class PinTuanListAsyPost extends BaseAsyPost4<PinTuanListAsyPost.Info> {
    public int type;
    public int page;

    public PinTuanListAsyPost(AsyCallBack<PinTuanListAsyPost.Info> back) {
        super(back);
    }

    @Override
    protected PinTuanListAsyPost.Info successParser(JSONObject t) {
        Info info = new Info();
        JSONObject data = t.optJSONObject("data");
        // "times" is read from the response root, not from "data", so it is filled even when data
        // is absent.
        info.times = t.optLong("times");
        if (data != null) {
            info.last_page = data.optInt("last_page");

            JSONArray arr = data.optJSONArray("data");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jo = arr.optJSONObject(i);
                    PinTuanBean mbm = new PinTuanBean();

                    // "picurl" maps to url, "intro" to content and "marketprice" to money.
                    mbm.id = jo.optString("id");
                    mbm.title = jo.optString("title");
                    mbm.url = jo.optString("picurl");
                    mbm.content = jo.optString("intro");
                    mbm.money = jo.optString("marketprice");

                    info.list.add(mbm);
                }
            }
        }
        return info;
    }

    /**
     * Info starts with an empty list. A missing "data" object or array therefore leaves an empty
     * list and last_page 0, never a null list.
     */
    public static class Info {
        public List<PinTuanBean> list = new ArrayList<>();
        public int last_page;
        public long times;
    }
}
