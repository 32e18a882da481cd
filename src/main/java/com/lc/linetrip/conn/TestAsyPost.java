/*
 * Returns the response's "data" value as a string, or "" if it is missing; unlike the other posts,
 * it extends BaseAsyEncPost.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("test/testrsa")
public class TestAsyPost extends BaseAsyEncPost<String> {

    public String tel;

    public TestAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return object.optString("data");
    }
}
