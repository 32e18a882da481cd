/*
 * Resets the login password through member/set_pwd_find using phone, verification_code and the new
 * pwd; the body is not read, and success returns "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***忘记登陆密码
@HttpInlet("member/set_pwd_find")
public class ForgetLoginpwdAsyPost extends BaseAsyPost<String>{

    public ForgetLoginpwdAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String phone,verification_code,pwd;

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
