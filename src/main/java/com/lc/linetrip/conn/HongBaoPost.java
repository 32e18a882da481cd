/*
 * Fetches the current user's packet entry. successParser copies five string fields from the "data"
 * object into a nested Info holder, which is what the callback receives.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_sub/feedback_packets_list")
public class HongBaoPost extends BaseAsyPost4<HongBaoPost.Info> {

    /**
     * Taken from preferences at construction time, so each request object carries the user id
     * current when it was created.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();

    public HongBaoPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info successParser(JSONObject jsonObject) {
        // data is used as a single object, not an array, so only one entry is read.
        JSONObject obj=jsonObject.optJSONObject("data");
        Info info=new Info();
        info.id=obj.optString("id");
        info.linkurl=obj.optString("linkurl");
        info.video=obj.optString("video");
        info.per_packet=obj.optString("per_packet");
        info.picurl=obj.optString("picurl");
        return info;
    }

    /**
     * Plain holder for the parsed reply; all fields are strings, and any key missing from the
     * reply is stored as "".
     */
    public static class Info {
        public String video;//视频地址
        public String picurl;//图片地址
        public String id;
        public String per_packet;
        public String linkurl;
    }
}
