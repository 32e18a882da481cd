/*
 * Returns the inherited TOAST field as the result instead of reading anything from the reply
 * object, so the value is whatever TOAST holds when successParser runs.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注销账号
 */
@HttpInlet("my/un_login")
public class ZhuXiaoAsyPost extends BaseAsyPost4<String> {
    public ZhuXiaoAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    public String user_id;

    @Override
    protected String successParser(JSONObject object) {
        return TOAST;
    }
}
