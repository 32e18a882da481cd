/*
 * Sends a scanned villa_code to new_api/checkMerchant; the response body is ignored, and a
 * successful parse returns the fixed "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***掌柜码扫码
@HttpInlet("new_api/checkMerchant")
public class EwmCheckAsyPost extends BaseAsyPost<String>{

    public EwmCheckAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String villa_code;

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
