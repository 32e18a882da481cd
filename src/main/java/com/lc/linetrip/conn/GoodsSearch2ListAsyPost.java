/*
 * Searches goods by keyword through shop_new/searchGoodList with page, sort_type and merchant_id,
 * which starts as an empty string; parsing goes to JsonParseUtils.parseHotlikelistJson.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***搜索商品列表
@HttpInlet("shop_new/searchGoodList")
public class GoodsSearch2ListAsyPost extends BaseAsyPost<JmgoodsModDTO>{

    public GoodsSearch2ListAsyPost(AsyCallBack<JmgoodsModDTO> callBack) {
        super(callBack);
    }

    public String page,sort_type,merchant_id="",keyword;

    @Override
    protected JmgoodsModDTO successParser(JSONObject jsonObject) {
        return JsonParseUtils.parseHotlikelistJson(jsonObject);
    }
}
