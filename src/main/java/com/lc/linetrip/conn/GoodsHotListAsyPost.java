/*
 * Fetches one page of hot recommended goods from shop/jm_hot_good using page and order, and passes
 * the whole response to JsonParseUtils.parseHotlikelistJson to build the JmgoodsModDTO.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***热门推荐商品列表
@HttpInlet("shop/jm_hot_good")
public class GoodsHotListAsyPost extends BaseAsyPost<JmgoodsModDTO>{

    public GoodsHotListAsyPost(AsyCallBack<JmgoodsModDTO> callBack) {
        super(callBack);
    }

    public String page,order;

    @Override
    protected JmgoodsModDTO successParser(JSONObject jsonObject) {
        return JsonParseUtils.parseHotlikelistJson(jsonObject);
    }
}
