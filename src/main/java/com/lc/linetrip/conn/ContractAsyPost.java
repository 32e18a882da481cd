/*
 * Requests the contract and returns the response's "data" field as a plain string; id starts empty
 * until the caller sets it.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//运营合同
@HttpInlet("index/contract")
public class ContractAsyPost extends BaseAsyPost<String> {

    public String id = "";

    public ContractAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        // optString returns an empty string when "data" is missing, so the result is never null.
        return jsonObject.optString("data");
    }

}
