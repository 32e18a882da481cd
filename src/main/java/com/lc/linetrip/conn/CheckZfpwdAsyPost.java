/*
 * Queries auth/checkPayPassword for user_id; it yields OK on success, the string 201 for failure
 * code 201, and null for any other failure.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/checkPayPassword")
public class CheckZfpwdAsyPost extends BaseAsyPost<String> {


    //    user_id用户id（必填）
    public String user_id;

    public CheckZfpwdAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String failParser(JSONObject jsonObject) {
        if (jsonObject.optInt("code") == 201) {
            return "201";
        } else {
            return null;
        }
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
