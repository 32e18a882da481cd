/*
 * Reads money and web_url from the data object into a User, reusing username for the money amount
 * and pwd for the web URL; if data is missing, both fields keep the User defaults.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_recharge/index")
public class VipdataAsyPost extends BaseAsyPost<User> {
    public VipdataAsyPost(AsyCallBack<User> back) {
        super(back);
    }

    public String login;

    @Override
    protected User successParser(JSONObject object) {
        User item = new User();
        JSONObject obj = object.optJSONObject("data");
        if (obj != null) {
            item.username = obj.optString("money");
            item.pwd = obj.optString("web_url");
        }
        return item;
    }
}
