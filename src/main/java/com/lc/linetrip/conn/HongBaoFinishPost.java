/*
 * Sends feedback_packets_id and per_packet for the current user. successParser ignores the reply
 * body and returns the fixed string "OK".
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_sub/feedback_packets_view")
public class HongBaoFinishPost extends BaseAsyPost4<String> {

    /**
     * Read from preferences once, when the object is built, so a change of user after construction
     * is not picked up unless the field is reset.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String feedback_packets_id;
    public String per_packet;


    public HongBaoFinishPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
