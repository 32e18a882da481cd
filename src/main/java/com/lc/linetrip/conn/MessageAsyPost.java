/*
 * Parses one page of the user's notices into MsgModDTO. Each notice gets an id, title, create
 * time, content, intro and read flag. A missing data object yields an empty result with totalPage
 * left at its default.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.MsgModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

// 我的消息接口
@HttpInlet("user_sub/news_notice")
public class MessageAsyPost extends BaseAsyPost4<MsgModDTO> {

    public String user_id;
    public int page;

    public MessageAsyPost(AsyCallBack<MsgModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected MsgModDTO successParser(JSONObject jsonRoot) {
        MsgModDTO result = new MsgModDTO();
        JSONObject dataObj = jsonRoot.optJSONObject("data");
        if (dataObj != null) {
            result.totalPage = dataObj.optInt("last_page");
            JSONArray arom = dataObj.optJSONArray("data");
            if (null != arom) {
                for (int i = 0; i < arom.length(); i++) {
                    MsgMod mod = new MsgMod();
                    JSONObject jsonObject = arom.optJSONObject(i);
                    mod.id = jsonObject.optString("id");
                    mod.title = jsonObject.optString("title");
                    mod.date = jsonObject.optString("create_time");
                    // The content key is stored in url, and the intro text goes into msg.
                    mod.url = jsonObject.optString("content");
                    mod.msg=jsonObject.optString("intro");
                    // readed is false only when type_look is exactly "未读". A missing field gives
                    // "" and so counts as read.
                    mod.readed=!jsonObject.optString("type_look").equals("未读");
                    result.arrayList.add(mod);
                }
            }
        }
        return result;
    }
}
