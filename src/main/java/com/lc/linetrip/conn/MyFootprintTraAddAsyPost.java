/*
 * Request for the my/my_footprint_insert_tourism path, carrying user_id and id. Its parser always
 * returns the string OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_footprint_insert_tourism")
public class MyFootprintTraAddAsyPost extends BaseAsyPost<String> {

    public MyFootprintTraAddAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
