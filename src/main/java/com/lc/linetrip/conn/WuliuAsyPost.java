/*
 * Parses a logistics reply read from the top level of the JSON into a WuliuModDTO, taking the
 * carrier name from com. It turns the data array into MsgMod entries in reverse server order;
 * unlike Wuliu2AsyPost, every element becomes the same model type.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.WuliuModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/logistics")
public class WuliuAsyPost extends BaseAsyPost<WuliuModDTO> {
    public WuliuAsyPost(AsyCallBack<WuliuModDTO> back) {
        super(back);
    }

    public String awb_number;
    public String courier_id;

    @Override
    protected WuliuModDTO parser(JSONObject object) {
        WuliuModDTO dto = new WuliuModDTO();
        dto.status = object.optInt("status");
        dto.state=object.optInt("state");
        // This getState has cases 0 to 6 only; 7 and every other value keep the default label.
        dto.wlState = getState(dto.state);
        dto.wlCdly = object.optString("com");
        dto.wlNum = object.optString("nu");
        dto.wlPhonenum = object.optString("comcontact");
        TOAST=object.optString("message");
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            int maximum = array.length() - 1;
            for (int i = array.length() - 1; i >= 0; i--) {
                JSONObject item = array.optJSONObject(i);
                MsgMod msgMod = new MsgMod();
                // id flags position: the last server element, added first, gets "0" and all others
                // get "1", so with three elements the list holds ids 0, 1, 1.
                msgMod.id = i == maximum ? "0" : "1";
                msgMod.title = item.optString("context");
                // The time value is stored whole, not split as in Wuliu2AsyPost.
                msgMod.date = item.optString("time");
                dto.arrayList.add(msgMod);
            }
        }
        return dto;
    }

    private String getState(int state) {
        String status = "运输中";
        switch (state) {
            case 0:
                status="运输中";
                break;
            case 1:
                status="揽件";
                break;
            case 2:
                status="疑难";
                break;
            case 3:
                status="签收";
                break;
            case 4:
                status="退签";
                break;
            case 5:
                status="派件";
                break;
            case 6:
                status="退回";
                break;
            default:
                break;
        }
        return status;
    }
}
