/*
 * Posts order_number to villa/cancle and returns an Info holding the reply's code as text, with no
 * code check. The caller must compare info.code itself, for example against "200".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("villa/cancle")
public class PostVillaCancle extends BaseAsyPostNew<PostVillaCancle.Info> {
    public String order_number;

    public PostVillaCancle(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // The message goes to the inherited TOAST field whatever the outcome.
        TOAST = t.optString("message");
        Info info = new Info();
        info.code = t.optString("code");
        return info;
    }

    public static class Info{
        public String code;
    }
}
