/*
 * Maps any success reply from my/jm_stores_pay to the fixed string "OK" without reading it. On
 * failure, code 401 becomes "401" and every other code becomes null, so only that one failure code
 * yields a value.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/jm_stores_pay")
public class JmPayAsyPost extends BaseAsyPost<String> {

    public String user_id;
    public String merchants_id;
    public String money;
    public String pwd;
    public JmPayAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject response) {
        return "OK";
    }

    @Override
    protected String failParser(JSONObject response) {
        int code=response.optInt("code");
        switch (code)
        {
            case 401:
                return "401";
        }
        return null;
    }
}
