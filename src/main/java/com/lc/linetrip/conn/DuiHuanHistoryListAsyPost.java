/*
 * Fetches one page of the user's exchange history and turns the "list" object into Info. The
 * paging counters are copied straight across, and each entry of "list.data" becomes a
 * HistoryDetailMod appended in response order. The caller sets user_id and page; current_page and
 * last_page show where that page sits in the whole history.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HistoryDetailMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//***兑换历史列表
@HttpInlet("exchange/exchange_order_list")
public class DuiHuanHistoryListAsyPost extends BaseAsyPost4<DuiHuanHistoryListAsyPost.Info>{

    public DuiHuanHistoryListAsyPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    /**
     * current_page and last_page start at 1.
     */
    public static class Info {
        public int total;                       //--总信息条数
        /**
         * The defaults of 1 hold only for a fresh Info; successParser overwrites them with optInt,
         * which gives 0 when the key is missing.
         */
        public int current_page = 1;            //--当前页面
        public int last_page = 1;
        public int per_page;                    //--每页信息条数
        public List<HistoryDetailMod> data = new ArrayList<>();
    }

    public String user_id;
    public int page;

    @Override
    protected Info successParser(JSONObject jsonObject) {
        Info backinfo = new Info();
        JSONObject djsonobj = jsonObject.optJSONObject("list");
        backinfo.total = djsonobj.optInt("total");
        backinfo.current_page = djsonobj.optInt("current_page");
        backinfo.per_page = djsonobj.optInt("per_page");
        backinfo.last_page = djsonobj.optInt("last_page");
        JSONArray jsonarray = djsonobj.optJSONArray("data");
        HistoryDetailMod dmod;
        // A missing "data" array leaves Info.data as an empty list rather than null.
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                dmod = new HistoryDetailMod();
                JSONObject ittobj = jsonarray.optJSONObject(i);
                // hexiao arrives as an int, where 0 means not yet written off and 1 means written
                // off; a missing key also reads as 0.
                dmod.hexiao = ittobj.optInt("hexiao");//核销(0未核销1已核销)
                dmod.exchange_goods_atitle = ittobj.optString("exchange_goods_atitle");
                dmod.create_time = ittobj.optString("create_time");
                dmod.jinmi = ittobj.optString("jinmi");
                dmod.order_number = ittobj.optString("order_number");
                backinfo.data.add(dmod);
            }
        }

        return backinfo;
    }
}
