/*
 * Holds the search fields for the alliance goods search endpoint. It hands the whole response to
 * JsonParseUtils.parseHotlikelistJson, the same parser the merchant goods list uses, so both yield
 * a JmgoodsModDTO of the same shape.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop/alliance_seek")
public class ShopGoodsSearchListAsyPost extends BaseAsyPost<JmgoodsModDTO> {

    public String id;
    public String order;
    public String seek;
    public String page;

    public ShopGoodsSearchListAsyPost(AsyCallBack<JmgoodsModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected JmgoodsModDTO successParser(JSONObject jsonObject) {
        return JsonParseUtils.parseHotlikelistJson(jsonObject);
    }
}
