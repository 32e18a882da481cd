/*
 * Requests payment info for publishing an answer order, reading both values from the top level of
 * the response.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//答单发布获取支付信息
@HttpInlet("answer/answerPay")
public class DdlfbpayParamAsyPost extends BaseAsyEncPost<MsgMod> {

    public String user_id;

    public DdlfbpayParamAsyPost(AsyCallBack<MsgMod> callBack) {
        super(callBack);
    }

    @Override
    protected MsgMod successParser(JSONObject data) {
        MsgMod mod=new MsgMod();
        // title holds the user's jinmi balance and msg holds the jinmi_pay_radio value, not a real
        // title and message.
        mod.title = data.optString("user_jinmi");
        mod.msg=data.optString("jinmi_pay_radio");
        return mod;
    }

}
