/*
 * Sets the quantity of cart entry cart_id to num through cart_goods/update_num; success yields the
 * fixed string OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("cart_goods/update_num")
public class CartnumAsyPost extends BaseAsyPost<String> {


    //    cart_id	购物车id（必写）
//    num	购物车商品数量（必写）
    public String cart_id, num;

    public CartnumAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
