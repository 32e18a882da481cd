/*
 * Inserts a goods item with a chosen size id and quantity into the user's cart via
 * my/my_cart_insert; all four fields are marked required, and success yields OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_cart_insert")
public class CartaddAsyPost extends BaseAsyPost<String> {


    //    user_id用户id（必填）
//    goods_id商品id（必填）
//    num购物车商品数量（必填）
//    size商品规格id（必填）
    public String user_id;
    public String goods_id;
    public String num;
    public String size;

    public CartaddAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
