/*
 * Ignores the response body and returns the fixed text "OK" whenever successParser is reached, so
 * callers learn only that the call succeeded.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("new_api/registerSMS")
public class SmsNewAsyPost extends BaseAsyPost<String> {

    public String login;

    public SmsNewAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
