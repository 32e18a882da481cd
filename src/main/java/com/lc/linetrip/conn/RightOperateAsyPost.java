/*
 * Sends user_id, type, num and locaition to the conversion feedback endpoint through BaseAsyPost4.
 * The reply body is not read, and success is reported as "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("conversion_detail/feedback_conversion")
public class RightOperateAsyPost extends BaseAsyPost4<String>{
    public String user_id;
    public String type;
    public String num;
    public String locaition;
    public RightOperateAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {

        return "OK";
    }
}
