/*
 * Checks whether goods_id may be bought through rush_goods/checkAllowBuy; success returns OK, and
 * failParser maps a 201 code to the string 201 and any other failure code to null.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("rush_goods/checkAllowBuy")
public class CheckRushGoodsAsyPost extends BaseAsyPost<String> {

    //    goods_id商品id（必填）
    public String goods_id;

    public CheckRushGoodsAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String failParser(JSONObject jsonObject) {
        if (jsonObject.optInt("code") == 201) {
            return "201";
        } else {
            return null;
        }
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
