/*
 * Sends type (default "2") and version_no to the version route. parser always returns Info with
 * the response code as a string and the message in TOAST, and it fills data_url only on success.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/versions")
public class PostIndexVersions extends BaseAsyPostNew<PostIndexVersions.Info>{

    public String type = "2";
    public String version_no;

    public PostIndexVersions(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        Info info = new Info();
        info.code = t.optString("code");

        if (t.optString("code").equals("200")) {
            // For any code other than "200", data_url stays null.
            info.data_url = t.optString("data_url");

        }
        return info;
    }

    public static class Info {
        public String code;
        public String data_url;
    }
}
