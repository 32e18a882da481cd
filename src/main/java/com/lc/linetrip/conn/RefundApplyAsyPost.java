/*
 * Submits a refund reason for the order given by id; the reply body is ignored and success is
 * reported to the callback as the fixed string "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("userorder/refund_reason")
public class RefundApplyAsyPost extends BaseAsyPost<String>{
    public String id;
    public String refund_reason;
    public RefundApplyAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {

        return "OK";
    }
}
