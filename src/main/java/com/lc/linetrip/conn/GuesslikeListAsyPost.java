/*
 * Requests a page of guess-like goods with a chosen order. All parsing of the reply is handed to
 * JsonParseUtils.parseHotlikelistJson, which builds the JmgoodsModDTO passed to the callback.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//猜你喜欢
@HttpInlet("shop/jm_guess_love")
public class GuesslikeListAsyPost extends BaseAsyPost<JmgoodsModDTO> {

    public String page;
    public String order;//排序方式


    public GuesslikeListAsyPost(AsyCallBack<JmgoodsModDTO> back) {
        super(back);
    }

    @Override
    protected JmgoodsModDTO successParser(JSONObject o) {
        return JsonParseUtils.parseHotlikelistJson(o);
    }
}
