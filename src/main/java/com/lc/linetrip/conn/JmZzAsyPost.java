/*
 * Maps any success reply from my/jm_present to the fixed string "OK" without reading its content.
 * failParser turns code 401 into "401" and every other failure into null, so only that code can be
 * told apart.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/jm_present")
public class JmZzAsyPost extends BaseAsyPost<String> {

    public String user_id;
    public String phone;
    public String money;
    public String pwd;

    public JmZzAsyPost(AsyCallBack<String> callBack) {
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
