/*
 * Reads one card record from the response's data object and wraps it as the only entry of a
 * BankcardDTO list. Its fields come from account_name, bank_number, account_bank_name and
 * account_bank.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BankcardDTO;
import com.lc.linetrip.model.BankcardModel;
import com.zcx.helper.http.AsyCallBack;

import org.json.JSONObject;

/**
 * client_id（必填）	用户唯一标识ID
 */
public class CardList2AsyPost extends BaseAsyPost<BankcardDTO> {


    public String client_id;

    public CardList2AsyPost(AsyCallBack<BankcardDTO> callBack) {
        super(callBack);
    }

    @Override
    protected BankcardDTO successParser(JSONObject jsonObject) {
        BankcardDTO cyDTO = new BankcardDTO();

        // When data is absent, the DTO comes back with an empty list rather than as null.
        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
        if (jsonObject1 != null) {
            BankcardModel strDTO = new BankcardModel();
            strDTO.id = jsonObject1.optString("id");
            strDTO.name = jsonObject1.optString("account_name");
            strDTO.banknum = jsonObject1.optString("bank_number");
            strDTO.khhname = jsonObject1.optString("account_bank_name");
            strDTO.bankname = jsonObject1.optString("account_bank");
            // This response carries no bank icon, so iconurl is left as an empty string.
            strDTO.iconurl = "";
            cyDTO.arrayList.add(strDTO);
        }

        return cyDTO;
    }
}
