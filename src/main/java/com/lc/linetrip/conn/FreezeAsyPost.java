/*
 * Freezes the account with the set id through member/freeze, and returns "OK" on success without
 * reading the body.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***冻结账号
@HttpInlet("member/freeze")
public class FreezeAsyPost extends BaseAsyPost<String>{

    public FreezeAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String id;

    @Override
    protected String ddAction() {
        // The superclass version runs first, and its result is then replaced by the fixed string
        // "601".
        super.ddAction();
        return "601";
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
