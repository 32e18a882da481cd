/*
 * Request for the my/my_collect_del_merchants path, carrying user_id and other_id. Its parser
 * always returns OK regardless of the body.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_collect_del_merchants")
public class MyFavShopDelAsyPost extends BaseAsyPost<String> {

    public MyFavShopDelAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String other_id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
