/*
 * Requests the personal QR code for user_id from auth/getUserQrCode and returns the response's
 * "qrcode" string, which is empty if the key is missing.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***个人二维码
@HttpInlet("auth/getUserQrCode")
public class EwmAsyPost extends BaseAsyPost<String>{

    public EwmAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;

    @Override
    protected String successParser(JSONObject jsonObject) {
        return jsonObject.optString("qrcode");
    }
}
