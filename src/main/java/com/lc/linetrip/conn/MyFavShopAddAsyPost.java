/*
 * Request for the my/my_collect_insert_merchants path, carrying user_id and other_id. Its parser
 * discards the response body and always returns OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_collect_insert_merchants")
public class MyFavShopAddAsyPost extends BaseAsyPost<String> {

    public MyFavShopAddAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    public String user_id;
    public String other_id;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
