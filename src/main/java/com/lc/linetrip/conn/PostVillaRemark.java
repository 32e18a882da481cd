/*
 * Posts a remark for order_number with content, grade and a list of image files to villa/remark.
 * It returns only the reply's code as text, with the message placed in TOAST.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("villa/remark")
public class PostVillaRemark extends BaseAsyPostNew<PostVillaRemark.Info> {

    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String order_number;
    public List<File> cover;
    public String content;
    public String grade;

    public PostVillaRemark(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        Info info = new Info();
        info.code = t.optString("code");
        return info;
    }
    /**
     * Appends the position to the key, so a key of cover with position 0 gives cover0 and position
     * 2 gives cover2.
     */
    @Override
    protected String fieldKey(String fieldKey, int position) {
        return fieldKey + position;
    }
    public static class Info{
        public String code;
    }
}
