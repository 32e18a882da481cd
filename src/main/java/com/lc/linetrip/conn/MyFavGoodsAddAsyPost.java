/*
 * Request for the my/my_collect_insert_goods path, carrying user_id and other_id. Its parser
 * ignores the response body and always returns the fixed string OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_collect_insert_goods")
public class MyFavGoodsAddAsyPost extends BaseAsyPost<String> {

    public MyFavGoodsAddAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String other_id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
