/*
 * Fetches one page of jinmi records for answer orders. It reads the last page number from the
 * "list" object and maps each entry into a PaylogMod inside one PaylogDTOMod.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.PaylogDTOMod;
import com.lc.linetrip.model.PaylogMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//答单的金米记录
@HttpInlet("auth/pointJinmiLog")
public class DdlJmLogAsyPost extends BaseAsyPost<PaylogDTOMod> {

    public String user_id;
    public String page;

    public DdlJmLogAsyPost(AsyCallBack<PaylogDTOMod> callBack) {
        super(callBack);
    }

    @Override
    protected PaylogDTOMod successParser(JSONObject jsonObject) {
        PaylogDTOMod paylogDTOMod=new PaylogDTOMod();
        JSONObject list = jsonObject.optJSONObject("list");
        // Without "list", totalPage keeps its default and the list stays empty.
        if(list!=null){
            paylogDTOMod.totalPage=list.optInt("last_page");
            JSONArray dataarr = list.optJSONArray("data");
            if(dataarr!=null){
                for(int i=0;i<dataarr.length();i++){
                    JSONObject json=dataarr.optJSONObject(i);
                    PaylogMod paylogMod=new PaylogMod();
                    // The record's "cause" becomes the display title and "jinmi" becomes the
                    // amount.
                    paylogMod.title=json.optString("cause");
                    paylogMod.date=json.optString("create_time");
                    paylogMod.money = json.optString("jinmi");
                    paylogMod.rmbType=0;//0是金米
                    // Every entry is fixed as a jinmi record of type 2, whatever the server sent.
                    paylogMod.type=2;
                    paylogDTOMod.arrayList.add(paylogMod);
                }
            }
        }

        return paylogDTOMod;
    }

}
