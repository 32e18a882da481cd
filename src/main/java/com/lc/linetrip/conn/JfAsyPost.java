/*
 * Reads the "jinmi" integer from the reply's "data" object and falls back to 0 when that object or
 * key is missing, so the parser never returns null.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("exchange/my_jinmi")
public class JfAsyPost extends BaseAsyPost4<Integer> {
    public String user_id;
    public JfAsyPost(AsyCallBack<Integer> callBack) {
        super(callBack);
    }

    @Override
    protected Integer successParser(JSONObject response) {
        JSONObject jsonObject=response.optJSONObject("data");
        if (jsonObject!=null)
        {
            return jsonObject.optInt("jinmi",0);
        }
        return 0;
    }


}
