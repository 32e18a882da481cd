/*
 * Request for the my/my_collect_insert_tourism path, carrying user_id and other_id. Its parser
 * ignores the response and returns OK.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_collect_insert_tourism")
public class MyFavTraAddAsyPost extends BaseAsyPost<String> {

    public MyFavTraAddAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    /**
     * Defaults to the stored user id, read when the object is constructed, so callers only need to
     * set other_id. The other add requests leave user_id for the caller to set.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String other_id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
