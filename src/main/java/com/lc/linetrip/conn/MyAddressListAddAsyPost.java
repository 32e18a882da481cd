/*
 * Parses one page of shipping addresses into AddressModDTO. Unlike the other list requests here,
 * the page object sits under list, not data. Each entry keeps the area part, the street part and a
 * combined line, plus a default flag.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.AddressModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

// 收货地址列表接口
@HttpInlet("my/my_shipping_address_list")
public class MyAddressListAddAsyPost extends BaseAsyPost<AddressModDTO> {

    public String id, page;

    public MyAddressListAddAsyPost(AsyCallBack<AddressModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected AddressModDTO successParser(JSONObject jsonRoot) {
        AddressModDTO result = new AddressModDTO();
        JSONObject dataObj = jsonRoot.optJSONObject("list");
        // Without a list object the result stays empty and totalPage keeps its default.
        if (dataObj != null) {
            result.totalPage = dataObj.optInt("last_page");
            JSONArray arom = dataObj.optJSONArray("data");
            if (arom != null) {
                for (int i = 0; i < arom.length(); i++) {
                    AddressMod mod = new AddressMod();
                    JSONObject jsonObject = arom.optJSONObject(i);
                    mod.id = jsonObject.optString("id");
                    mod.people = jsonObject.optString("name");
                    mod.phonenum = jsonObject.optString("mobile");
                    mod.province = jsonObject.optString("area");
                    mod.address = jsonObject.optString("address");
                    // The two parts are joined with no separator, so area "A" and address "B" give
                    // "AB".
                    mod.addetails = mod.province + mod.address;
                    // status 1 marks the default address. A missing status reads as 0, which means
                    // not default.
                    mod.isDefault = jsonObject.optInt("status") == 1;
                    result.arrayList.add(mod);
                }
            }
        }
        return result;
    }
}
