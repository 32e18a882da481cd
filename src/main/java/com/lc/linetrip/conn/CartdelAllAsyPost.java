/*
 * Sends user_id to cart_goods/cart_del_all and yields the fixed string OK on success, reading
 * nothing else from the response.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("cart_goods/cart_del_all")
public class CartdelAllAsyPost extends BaseAsyPost<String> {

    public String user_id;

    public CartdelAllAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
