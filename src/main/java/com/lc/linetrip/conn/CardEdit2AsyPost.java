/*
 * Saves bank card details through user_card_save; the caller sets the five fields described above,
 * and success yields the fixed string OK without the response body being read.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/user_card_save")
public class CardEdit2AsyPost extends BaseAsyPost<String> {

    //    user_id申请交纳保证金的用户ID（必填）
//    account_bank 开户行（必填）
//    bank_number  银行卡号（必填）
//    account_name 持卡人姓名（必填）
//    account_bank_name  开户支行（必填）
    public String user_id, account_bank, account_name, bank_number, account_bank_name;

    public CardEdit2AsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
