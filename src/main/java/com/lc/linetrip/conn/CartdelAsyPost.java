/*
 * Deletes cart entries for user_id; id may hold several ids joined by commas, as in 3,7,12, and
 * success yields the fixed string OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_cart_del")
public class CartdelAsyPost extends BaseAsyPost<String> {


    //    user_id用户id（必填）
//    id删除id，多个id以“,”分开（必填）
    public String user_id;
    public String id;

    public CartdelAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
