/*
 * Submits a new shipping address from the fields below. successParser ignores the reply body and
 * returns "OK", so the callback gets no server data.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 收货地址增加接口
@HttpInlet("my/my_shipping_address_add")
public class MyAddressAddAsyPost extends BaseAsyPost<String> {
    public String id, name,mobile,area,content;

    public MyAddressAddAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonRoot) {
        return "OK";
    }
}
