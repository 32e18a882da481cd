/*
 * Request for the my/my_footprint_del_villa route, carrying id (empty by default) and user_id. Its
 * parser reports success with a constant.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除足迹中的文旅
 */
@HttpInlet("my/my_footprint_del_villa")
public class PostFootprintDelVilla extends BaseAsyPost<String> {
    public String id = "";
    public String user_id;

    public PostFootprintDelVilla(AsyCallBack<String> back) {
        super(back);
    }


    @Override
    protected String successParser(JSONObject t) {
        // The body is never inspected, so any response that reaches successParser yields the fixed
        // string "OK".
        return "OK";
    }
}
