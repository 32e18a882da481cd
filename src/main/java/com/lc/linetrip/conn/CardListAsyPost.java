/*
 * Fetches the user's bank cards page by page and maps each entry of list.data into a
 * BankcardModel. The bank name, icon and id come from each entry's nested bank object, and
 * last_page becomes totalPage.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.model.BankcardDTO;
import com.lc.linetrip.model.BankcardModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("user/user_card_list")
public class CardListAsyPost extends BaseAsyPost<BankcardDTO> {


    //    id 用户id（必填）
//    page（必填）
    public String id = BaseApplication.BasePreferences.getUserId();
    public String page;

    public CardListAsyPost(AsyCallBack<BankcardDTO> callBack) {
        super(callBack);
    }

    @Override
    protected BankcardDTO successParser(JSONObject jsonObject) {
        BankcardDTO cyDTO = new BankcardDTO();

        // Here the paging wrapper sits under list rather than data; when it is absent, the DTO
        // returns with an empty list and totalPage keeps its default.
        JSONObject jsonObject1 = jsonObject.optJSONObject("list");
        if (jsonObject1 != null) {
            cyDTO.totalPage = jsonObject1.optInt("last_page");
            JSONArray jsonArray = jsonObject1.optJSONArray("data");
            if (jsonArray != null)
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    BankcardModel strDTO = new BankcardModel();
                    strDTO.id = jsonObject2.optString("id");
                    strDTO.name = jsonObject2.optString("name");
                    strDTO.banknum = jsonObject2.optString("number");
                    // The card record's account_name feeds khhname, while the bank object's name,
                    // read just below, becomes bankname.
                    strDTO.khhname = jsonObject2.optString("account_name");
                    JSONObject jsonObject3 = jsonObject2.optJSONObject("bank");
                    strDTO.bankname = jsonObject3.optString("name");
                    strDTO.iconurl = jsonObject3.optString("icon");
                    strDTO.bankid = jsonObject3.optString("id");
                    cyDTO.arrayList.add(strDTO);
                }
        }

        return cyDTO;
    }
}
