/*
 * Parses a page of new-retail goods from data.data into a JmgoodsModDTO, keeping id, title, thumb
 * as picurl and jinmi_amount as price.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新零售
 */
@HttpInlet("user_sub/newretail")
public class NewGoodsListAsyPost extends BaseAsyPost4<JmgoodsModDTO> {

    public String merchant_id = "";

    /**
     * type defaults to 2 and merchant_id to an empty string. keyword, sort_type and page stay null
     * until set.
     */
    public int type = 2;

    /**
     * 搜索关键字
     */
    public String keyword;

    /**
     * 排序方式
     */
    public String sort_type;

    public String page;

    public NewGoodsListAsyPost(AsyCallBack<JmgoodsModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected JmgoodsModDTO successParser(JSONObject jsonObject) {
        JmgoodsModDTO dto = new JmgoodsModDTO();
        JSONObject object = jsonObject.optJSONObject("data");
        // totalPage is taken from "total", not "last_page" as in the other list parsers, so it
        // holds whatever count the server reports under that key.
        dto.totalPage = object.optInt("total");
        JSONArray data = object.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                JmgoodsModel model = new JmgoodsModel();
                model.id = obj.optString("id");
                model.title = obj.optString("title");
                model.picurl = obj.optString("thumb");
                model.price = obj.optString("jinmi_amount");
                dto.arrayList.add(model);
            }
        }
        return dto;
    }
}
