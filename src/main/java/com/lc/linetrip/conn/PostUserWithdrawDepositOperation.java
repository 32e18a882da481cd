/*
 * Submits a withdrawal of money to a chosen card through user/withdraw_deposit_operation. The
 * constructor takes the amount and the card id, and the user id comes from stored preferences.
 * parser turns a 200 reply into WithdrawDepositeOperationBean.
 */
package com.lc.linetrip.conn;

import com.google.gson.Gson;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.WithdrawDepositeOperationBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/withdraw_deposit_operation")
public class PostUserWithdrawDepositOperation extends BaseAsyPostNew<WithdrawDepositeOperationBean> {

    /**
     * Holds the user id under the name id, taken from preferences when the object is created.
     */
    public String id = BaseApplication.BasePreferences.getUserId();
    public String money;
    public String card_id;
    public PostUserWithdrawDepositOperation(String money,String card_id,AsyCallBack<WithdrawDepositeOperationBean> callBack) {
        super(callBack);
        this.money = money;
        this.card_id = card_id;
    }

    @Override
    protected WithdrawDepositeOperationBean parser(JSONObject t) throws Exception {
        // The server message is copied into the inherited TOAST field before the code check, so it
        // is set on failure as well as on success.
        TOAST = t.optString("message");
        WithdrawDepositeOperationBean bean = null;
        if (t.optInt("code") == 200) {
            bean = new Gson().fromJson(t.toString(), WithdrawDepositeOperationBean.class);
        }
        return bean;
    }
}
