/*
 * Fills one XsqgoodsModelDTO from three parts of the reply: banners passed to JsonParseUtils, a
 * list of time slots, and a paged goods list under rush_goods_list. It also stores count_second as
 * the remaining time, which is 0 when the key is missing. time_id defaults to an empty string,
 * while page and sort are left for the caller.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.XsqgoodsModel;
import com.lc.linetrip.model.XsqgoodsModelDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 限时抢购列表
 */
@HttpInlet("rush_goods/index")
public class XsqgListAsyPost extends BaseAsyPost<XsqgoodsModelDTO> {
    public XsqgListAsyPost(AsyCallBack<XsqgoodsModelDTO> back) {
        super(back);
    }

    public String page;
    public String time_id = "";
    public String sort;

    @Override
    protected XsqgoodsModelDTO successParser(JSONObject object) {
        XsqgoodsModelDTO dto = new XsqgoodsModelDTO();
        JSONArray banner_list = object.optJSONArray("banner_list");
        if (banner_list != null) {
            JsonParseUtils.parseBannerlistJson(banner_list, dto.bannerModList);
        }
        JSONArray time_list = object.optJSONArray("time_list");
        if (time_list != null) {
            for (int i = 0; i < time_list.length(); i++) {
                JSONObject obj = time_list.optJSONObject(i);
                ClassifyMod item = new ClassifyMod();
                item.id = obj.optString("id");
                item.title = obj.optString("name");
                // Only the first slot gets the running label and is marked selected; every later
                // slot gets the upcoming label, so picurl here holds a label rather than a URL.
                item.picurl = i == 0 ? "抢购中" : "即将开始";
                item.isSelected = i == 0;
                dto.timelist.add(item);
                //第一个时间作为初始段
                if (i == 0) {
                    dto.timeid = item.id;
                }
            }
        }
        dto.leftime = object.optLong("count_second");
        JSONObject lists = object.optJSONObject("rush_goods_list");
        if (lists != null) {
            // totalPage is set only when rush_goods_list exists.
            dto.totalPage = lists.optInt("last_page");
            JSONArray data = lists.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);
                    XsqgoodsModel item = new XsqgoodsModel();
                    item.id = obj.optString("goods_id");
                    item.price_y = obj.optString("old_price");
                    item.price = obj.optString("price");
                    item.picurl = obj.optString("thumb");
                    item.title = obj.optString("goods_name");
                    item.total = obj.optInt("number");
                    // left is derived as total minus purchase_number, e.g. number 50 and
                    // purchase_number 12 give 38 and the text 仅剩38件.
                    item.left = item.total - obj.optInt("purchase_number");
                    item.desc = "仅剩" + item.left + "件";
                    dto.arrayList.add(item);
                }
            }
        }
        return dto;
    }
}
