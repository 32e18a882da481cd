/*
 * Searches goods through shop/jm_seek with page, order, seek and classify, and hands the response
 * to JsonParseUtils.parseHotlikelistJson to build the JmgoodsModDTO.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***搜索商品列表
@HttpInlet("shop/jm_seek")
public class GoodsSearchListAsyPost extends BaseAsyPost<JmgoodsModDTO>{

    public GoodsSearchListAsyPost(AsyCallBack<JmgoodsModDTO> callBack) {
        super(callBack);
    }

    public String page,order,seek,classify;

    @Override
    protected JmgoodsModDTO successParser(JSONObject jsonObject) {
        return JsonParseUtils.parseHotlikelistJson(jsonObject);
    }
}
