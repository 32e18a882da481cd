/*
 * Submits a review to userorder/evaluate_add with user_id, order_number and the review data in
 * jsonjson; success returns "OK" without reading the body.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//***发布评价
@HttpInlet("userorder/evaluate_add")
public class FbpjTjAsyPost extends BaseAsyPost<String>{

    public FbpjTjAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }
    public String user_id,order_number,jsonjson;

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
