/*
 * Passes the whole reply object to JsonParseUtils.parseHotlikelistJson and returns its
 * JmgoodsModDTO unchanged; order and page are the only public fields, with no seek or classify
 * field as in the search variant.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 自营热销商品列表
 */
@HttpInlet("shop/ziy_hot_good")
public class ZyHotListAsyPost extends BaseAsyPost<JmgoodsModDTO> {
    public ZyHotListAsyPost(AsyCallBack<JmgoodsModDTO> back) {
        super(back);
    }

    public String order;
    public String page;

    @Override
    protected JmgoodsModDTO successParser(JSONObject object) {
        return JsonParseUtils.parseHotlikelistJson(object);
    }
}
