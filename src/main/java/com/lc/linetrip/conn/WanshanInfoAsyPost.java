/*
 * Extends BaseAsyEncPost rather than BaseAsyPost and carries identity and location fields such as
 * real_name, id_card and province; successParser ignores the reply body and always returns the
 * constant "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/doUserAnswerInfoRsa")
public class WanshanInfoAsyPost extends BaseAsyEncPost<String> {
    public WanshanInfoAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    public String user_id;
    public String real_name;
    public String id_card;
    public String sex;
    public String age;
    public String province;
    public String city;
    public String area;

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
