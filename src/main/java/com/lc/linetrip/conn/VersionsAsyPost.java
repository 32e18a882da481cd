/*
 * Reads an update-check reply into a User, reusing its code field for is_update and uprul for
 * android_down_url; type defaults to "2" and version_no is left for the caller.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/versions")
public class VersionsAsyPost extends BaseAsyPost<User> {
    public VersionsAsyPost(AsyCallBack<User> back) {
        super(back);
    }

    public String type="2";
    public String version_no;

    @Override
    protected User successParser(JSONObject object) {
        User m = new User();
        m.code = object.optString("is_update");
        m.uprul = object.optString("android_down_url");
        return m;
    }
}
