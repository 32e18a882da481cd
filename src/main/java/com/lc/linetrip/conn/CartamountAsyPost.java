/*
 * Sets the quantity of the cart entry identified by id to num; a successful response yields the
 * fixed string OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_cart_save")
public class CartamountAsyPost extends BaseAsyPost<String> {

    //    id我的购物车id（必填）
//    num购物车商品数量（必填）
    public String id, num;

    public CartamountAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
