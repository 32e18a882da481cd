/*
 * Delegates all parsing of the reply to JsonParseUtils.parseHotlikelistJson, the same helper
 * ZyHotListAsyPost uses, so both return a JmgoodsModDTO of the same shape. seek, page, classify
 * and order are public string fields for the caller.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop/jm_oneself_seek")
public class ZyGoodsSearchListAsyPost extends BaseAsyPost<JmgoodsModDTO> {
    public String seek;
    public String page;
    public String classify;
    public String order;

    public ZyGoodsSearchListAsyPost(AsyCallBack<JmgoodsModDTO> back) {
        super(back);
    }

    @Override
    protected JmgoodsModDTO successParser(JSONObject object) {
        return JsonParseUtils.parseHotlikelistJson(object);
    }
}
