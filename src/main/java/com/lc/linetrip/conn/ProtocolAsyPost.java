/*
 * Posts a protocol type to shop/registration_protocol and hands back only the url string from the
 * reply.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册协议h5
 */
@HttpInlet("shop/registration_protocol")
public class ProtocolAsyPost extends BaseAsyPost<String> {
    public ProtocolAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String type;//协议类型

    @Override
    protected String successParser(JSONObject jsonObject) {
        // optString returns an empty string, not null, when url is missing.
        return jsonObject.optString("url");
    }
}
