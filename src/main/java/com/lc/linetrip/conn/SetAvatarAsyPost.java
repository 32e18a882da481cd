/*
 * Uploads the portrait file as the avatar of user id. The reply is ignored, and success returns
 * "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("member/set_avatar")
public class SetAvatarAsyPost extends BaseAsyPost<String>{
    public String id;
    public File portrait;
    public SetAvatarAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject object) {

        return "OK";
    }
}
