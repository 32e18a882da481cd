/*
 * Builds a WuliuModDTO from the data object of a logistics reply. It takes the status and state
 * codes, a label derived from state by getState, the carrier name, tracking number, contact,
 * address and picture URL. The nested data array is walked from its last element to its first, so
 * the DTO's list comes out in reverse server order. The last element becomes a single AddressMod
 * header and every other element a MsgMod entry, so the list mixes two model types.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.WuliuModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("userorder/logistics")
public class Wuliu2AsyPost extends BaseAsyPost<WuliuModDTO> {
    public Wuliu2AsyPost(AsyCallBack<WuliuModDTO> back) {
        super(back);
    }

    public String number_order;
    public String come_from = "1";

    @Override
    protected WuliuModDTO parser(JSONObject object) {
        WuliuModDTO dto = new WuliuModDTO();
        JSONObject o = object.optJSONObject("data");
        if (o != null) {
            dto.status = o.optInt("status");
            dto.state = o.optInt("state");
            // getState turns state into a label, e.g. 3 maps to the signed-for label; any value
            // outside 0 to 7 keeps the default in-transit label.
            dto.wlState = getState(dto.state);
            dto.wlCdly = o.optString("express_name");
            dto.wlNum = o.optString("nu");
            dto.wlPhonenum = o.optString("comcontact");
            dto.address = o.optString("adderss");
            dto.picrul=o.optString("picurl");
            // The toast message is read from inside data, not from the top level as in
            // WithDrawPost.
            TOAST = o.optString("message");
            JSONArray array = o.optJSONArray("data");
            if (array != null) {
                int maximum = array.length() - 1;
                for (int i = array.length() - 1; i >= 0; i--) {
                    JSONObject item = array.optJSONObject(i);
                    if (i == maximum) {
                        AddressMod addressMod = new AddressMod();
                        addressMod.people = item.optString("context");
                        // The time value is split on a space: the part before goes into province
                        // and the part after into address, so a value "A B" gives A and B.
                        String[] split = item.optString("time").split(" ");
                        addressMod.province = split[0];
                        addressMod.address = split[1];
                        dto.arrayList.add(addressMod);
                    } else {
                        MsgMod child = new MsgMod();
                        // readed marks only the element at index 0, which the reverse walk adds
                        // last.
                        child.readed = i == 0;
                        child.title = item.optString("location");
                        child.msg = item.optString("context");
                        String[] split = item.optString("time").split(" ");
                        child.date = split[0];
                        child.type = split[1];
                        dto.arrayList.add(child);
                    }
                }
            }
        }
        return dto;
    }

    private String getState(int state) {
        String status = "运输中";
        switch (state) {
            case 0:
                status = "在途中";
                break;
            case 1:
                status = "已揽收";
                break;
            case 2:
                status = "疑难";
                break;
            case 3:
                status = "已签收";
                break;
            case 4:
                status = "退签";
                break;
            case 5:
                status = "同城派送中";
                break;
            case 6:
                status = "退回";
                break;
            case 7:
                status = "转单";
                break;
            default:
                break;
        }
        return status;
    }
}
