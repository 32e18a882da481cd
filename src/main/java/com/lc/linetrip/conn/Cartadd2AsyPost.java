/*
 * Adds num units of a merchant's goods to the cart via cart_goods/add, with attr optional per the
 * field notes; success yields the fixed string OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("cart_goods/add")
public class Cartadd2AsyPost extends BaseAsyPost<String> {


    //    user_id	当前用户id（必写）
//    merchant_id	商家id（必写）
//    goods_id	商品id（必写）
//    num	加入数量（必写）
//    attr	商品分类属性（选填）
    public String user_id, merchant_id, goods_id, num, attr;

    public Cartadd2AsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
