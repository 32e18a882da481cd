/*
 * Deletes the shipping address given by the fields below. The success value is the constant "OK",
 * and the reply body is not read.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 收货地址删除接口
@HttpInlet("my/my_shipping_address_del")
public class MyAddressDelAsyPost extends BaseAsyPost<String> {
    public String id, address_id;

    public MyAddressDelAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonRoot) {
        return "OK";
    }
}
