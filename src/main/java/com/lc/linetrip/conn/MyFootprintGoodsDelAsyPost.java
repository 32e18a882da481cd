/*
 * Request for the my/my_footprint_del_goods path, carrying user_id and id. Its parser ignores the
 * response and returns OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_footprint_del_goods")
public class MyFootprintGoodsDelAsyPost extends BaseAsyPost<String> {

    public MyFootprintGoodsDelAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
