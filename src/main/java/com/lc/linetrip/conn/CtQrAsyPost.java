/*
 * Confirms a group-buy order; the response body is ignored and a successful parse always yields
 * the constant "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//拼团确认
@HttpInlet("spellorder/que_can_index")
public class CtQrAsyPost extends BaseAsyPost<String> {

    public String goods_id;
    public String user_id;
    public String attr;
    public String num;
    public String id;

    public CtQrAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        // Reaching this parser is all that matters, so no response field is read.
        return "OK";
    }

}
