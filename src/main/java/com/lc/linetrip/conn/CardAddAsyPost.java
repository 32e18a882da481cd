/*
 * Adds a bank card for the user; the caller sets the five fields listed above, and a successful
 * response yields the fixed string OK without any data being read.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/user_card_insert")
public class CardAddAsyPost extends BaseAsyPost<String> {


    //    user_id（必填）
//    account_bank_id（必填）
//    number    银行卡号（必填）
//    name      户主姓名（必填）
//    account_name    开户行（必填）
    public String account_name;
    public String account_bank_id;
    public String number;
    public String name;
    public String user_id;

    public CardAddAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
