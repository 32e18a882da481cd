/*
 * Fetches a page of goods for subcategory two_id from shop_new/typeGoodList, sorted by sort_type.
 * All parsing goes to JsonParseUtils.parseHotlikelistJson, the same helper the hot-list and both
 * search requests use.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***商品列表
@HttpInlet("shop_new/typeGoodList")
public class GoodsClassidyListAsyPost extends BaseAsyPost<JmgoodsModDTO>{

    public GoodsClassidyListAsyPost(AsyCallBack<JmgoodsModDTO> callBack) {
        super(callBack);
    }

    public String page,two_id,sort_type;

    @Override
    protected JmgoodsModDTO successParser(JSONObject jsonObject) {
        return  JsonParseUtils.parseHotlikelistJson(jsonObject);
    }
}
