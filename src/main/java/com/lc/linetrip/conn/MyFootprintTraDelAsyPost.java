/*
 * Request for the my/my_footprint_del_tourism path, carrying user_id and id. Its parser returns OK
 * without reading the body.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_footprint_del_tourism")
public class MyFootprintTraDelAsyPost extends BaseAsyPost<String> {

    public MyFootprintTraDelAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
