/*
 * Deletes the bank card named by id, returning the fixed string OK on success.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * user_id（必填）
 * id      银行卡id（必填）
 */
@HttpInlet("user/user_card_del")
public class CardDelAsyPost extends BaseAsyPost<String> {


    /**
     * Read from stored preferences when the object is built, so a later login change isn't seen
     * unless the caller resets the field.
     */
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String id;

    public CardDelAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
