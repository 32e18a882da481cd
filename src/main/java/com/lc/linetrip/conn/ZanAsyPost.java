/*
 * Ignores the reply body and returns the constant "OK" from successParser; user_id and goods_id
 * are the only public fields.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 点赞 取消点赞
 */
@HttpInlet("manager/remm")
public class ZanAsyPost extends BaseAsyPost<String> {
    public ZanAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    public String user_id;
    public String goods_id;

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
