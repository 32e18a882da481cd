/*
 * Requests payment info for a merchant, parsed the same way as DdlfbpayParamAsyPost but through
 * BaseAsyPost instead of BaseAsyEncPost.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//答单支付信息
@HttpInlet("new_api/getMerchantInfo")
public class DdpayParamAsyPost extends BaseAsyPost<MsgMod> {

    public String user_id;
    public String merchant_id;

    public DdpayParamAsyPost(AsyCallBack<MsgMod> callBack) {
        super(callBack);
    }

    @Override
    protected MsgMod successParser(JSONObject data) {
        MsgMod mod=new MsgMod();
        // user_jinmi is stored in title and jinmi_pay_radio in msg, both read from the top level.
        mod.title = data.optString("user_jinmi");
        mod.msg=data.optString("jinmi_pay_radio");
        return mod;
    }

}
