/*
 * Saves edits to an existing shipping address chosen by address_id. The reply is not parsed, and
 * success is reported as the constant "OK".
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 收货地址修改接口
@HttpInlet("my/my_shipping_address_save")
public class MyAddressUpdateAsyPost extends BaseAsyPost<String> {
    public String id, name,mobile,area,content,address_id;

    public MyAddressUpdateAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonRoot) {
        return "OK";
    }
}
