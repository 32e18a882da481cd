/*
 * Removes the cart entry named by cart_id through cart_goods/cart_del; success gives the fixed
 * string OK, and the response body isn't read.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("cart_goods/cart_del")
public class Cartdel2AsyPost extends BaseAsyPost<String> {

    public String cart_id;

    public Cartdel2AsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
