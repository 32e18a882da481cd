/*
 * Request for the my/my_collect_del_goods path, carrying user_id and other_id. Its parser ignores
 * the response and always yields OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_collect_del_goods")
public class MyFavGoodsDelAsyPost extends BaseAsyPost<String> {

    public MyFavGoodsDelAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String other_id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
