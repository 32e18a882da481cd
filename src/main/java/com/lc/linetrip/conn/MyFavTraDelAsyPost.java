/*
 * Request for the my/my_collect_del_tourism path, carrying user_id and other_id. Its parser always
 * yields OK and ignores the body.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_collect_del_tourism")
public class MyFavTraDelAsyPost extends BaseAsyPost<String> {

    public MyFavTraDelAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String other_id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
