/*
 * Builds the sign-in screen data from the "data" object: the month, the signed-day count, today's
 * sign flag, a row of days and a log of rewards. Days are read from the end of
 * "month_status_array" backwards. As a result horList holds the last day first as an AddressMod
 * and every earlier day as a ClassifyMod. Each "month_sign_log" entry becomes a MsgMod in
 * historyList.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.SignModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("auth/sign")
public class SignListAsyPost extends BaseAsyPost<SignModDTO> {

    public String user_id;

    public SignListAsyPost(AsyCallBack<SignModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected SignModDTO successParser(JSONObject object) {
        SignModDTO signModDTO = new SignModDTO();
        JSONObject jobj = object.optJSONObject("data");
        if (jobj != null) {
            signModDTO.yQdays = jobj.optString("month_num");
            signModDTO.months = jobj.optString("month");
            int status = jobj.optInt("today_sign_status");
            // Only a status of exactly 1 counts as signed; a missing key gives 0 and so false.
            signModDTO.isSign = status == 1;

            JSONArray array = jobj.optJSONArray("month_status_array");
            if (array != null) {
                // the last day of the array is shown as the focused item
                int focuse = array.length() - 1;
                // Walking backwards reverses the order: for days d1, d2, d3, horList becomes
                // AddressMod(d3), ClassifyMod(d2), ClassifyMod(d1).
                for (int i = array.length() - 1; i >= 0; i--){
                    JSONObject jobj_d = array.optJSONObject(i);
                    if (i == focuse){
                        AddressMod addressMod = new AddressMod();
                        addressMod.people = jobj_d.optString("day");
                        int s = jobj_d.optInt("sign_status");
                        // AddressMod's people and isDefault fields are reused for the day label
                        // and its signed flag.
                        addressMod.isDefault = s == 1;
                        signModDTO.horList.add(addressMod);
                    }
                    else{
                        ClassifyMod classifyMod = new ClassifyMod();
                        classifyMod.title = jobj_d.optString("day");
                        int s = jobj_d.optInt("sign_status");
                        classifyMod.isSelected = s == 1;
                        signModDTO.horList.add(classifyMod);
                    }
                }
            }

            JSONArray array_d = jobj.optJSONArray("month_sign_log");
            if (array_d != null) {
                for (int i = 0; i < array_d.length(); i++) {
                    JSONObject jobj_d = array_d.optJSONObject(i);
                    MsgMod msgMod = new MsgMod();
                    msgMod.title = jobj_d.optString("cause");
                    // A jinmi value of "5" gives "+5"; a missing one gives just "+".
                    msgMod.msg = "+" + jobj_d.optString("jinmi");
                    signModDTO.historyList.add(msgMod);
                }
            }
        }
        return signModDTO;
    }
}
