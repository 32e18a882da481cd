/*
 * Request for the my/my_footprint_insert_goods path, carrying user_id and id rather than other_id.
 * Its parser returns OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_footprint_insert_goods")
public class MyFootprintGoodsAddAsyPost extends BaseAsyPost<String> {

    public MyFootprintGoodsAddAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
