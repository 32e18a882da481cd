/*
 * Parses one page of the users ranked below the current user into a MsgModDTO, reusing the generic
 * message model: username goes into title, nickname into msg and create_time into date.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.MsgModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下级用户列表
 */
@HttpInlet("user_sub/userList ")
public class MySubvipAsyPost extends BaseAsyPost4<MsgModDTO> {
    public String page;
    public String user_id;

    public MySubvipAsyPost(AsyCallBack<MsgModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected MsgModDTO successParser(JSONObject jsonObject) {
        MsgModDTO dto = new MsgModDTO();
        // Unlike the other list parsers here, the paging object sits under "list", not "data". If
        // it is absent, an empty DTO is returned with totalPage unset.
        JSONObject object = jsonObject.optJSONObject("list");
        if (object != null) {
            dto.totalPage = object.optInt("last_page");
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject dataObj = array.optJSONObject(i);
                    MsgMod mod = new MsgMod();
                    mod.title = dataObj.optString("username");
                    mod.msg = dataObj.optString("nickname");
                    mod.date = dataObj.optString("create_time");
                    dto.arrayList.add(mod);
                }
            }
        }
        return dto;
    }
}
