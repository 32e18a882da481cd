/*
 * Sets a new nickname for user id. successParser ignores the reply and always hands back "OK" on
 * success.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/set_nickname")
public class SetNicknameAsyPost extends BaseAsyPost<String>{
    public String id;
    public String nickname;

    public SetNicknameAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {

        return "OK";
    }

}
