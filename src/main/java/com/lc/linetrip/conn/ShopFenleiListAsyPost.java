/*
 * Holds the category, sort and page fields for the merchant goods list endpoint and leaves all
 * parsing to JsonParseUtils.parseHotlikelistJson, which receives the whole response object and
 * builds the JmgoodsModDTO.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("new_merchants/merchantGoodList")
public class ShopFenleiListAsyPost extends BaseAsyPost<JmgoodsModDTO> {

    public String top_id;
    public String two_id;
    public String merchant_id;
    public String sort_type;
    public String page;

    public ShopFenleiListAsyPost(AsyCallBack<JmgoodsModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected JmgoodsModDTO successParser(JSONObject jsonObject) {
        return JsonParseUtils.parseHotlikelistJson(jsonObject);
    }
}
