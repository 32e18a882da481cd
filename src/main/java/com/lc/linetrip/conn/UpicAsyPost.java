/*
 * Parses an upload reply by reading the url string from the data object and returning it inside a
 * User, stored in the username field; the public file field is left for the caller to set.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("3g/uploader_lau.php")
public class UpicAsyPost extends BaseAsyPost<User> {
    public UpicAsyPost(AsyCallBack<User> back) {
        super(back);
    }
    public File file;

    @Override
    protected User successParser(JSONObject object) {
        User user = new User();
        JSONObject jsonObject = object.optJSONObject("data");
        user.username = jsonObject.optString("url");
        return user;
    }
}
