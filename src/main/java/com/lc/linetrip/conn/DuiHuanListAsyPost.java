/*
 * Loads the exchange-area listing from exchange/index for user_id. Two top-level strings go into
 * Info.COPR and Info.LTGJ, and each element of the "data" array becomes a DuiHuanMod in list, kept
 * in response order.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.DuiHuanMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//**兑换区列表
@HttpInlet("exchange/index")
public class DuiHuanListAsyPost extends BaseAsyPost4<DuiHuanListAsyPost.Info>{

    public DuiHuanListAsyPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    public static class Info{
        /**
         * Both are read from the top of the response, not from "data", and are empty strings when
         * absent.
         */
        public String COPR,LTGJ;
        public List<DuiHuanMod> list = new ArrayList<>();
    }

    public String user_id;

    @Override
    protected Info successParser(JSONObject jsonObject) {
        Info backinfo = new Info();
        backinfo.COPR=jsonObject.optString("COPR");     //公司名称
        backinfo.LTGJ=jsonObject.optString("LTGJ");     //提示
        JSONArray jsonarray = jsonObject.optJSONArray("data");
        DuiHuanMod dmod;
        // A missing "data" array leaves list empty, while the two strings are still filled.
        if(jsonarray!=null){
            for (int i = 0; i < jsonarray.length(); i++) {
                dmod=new DuiHuanMod();
                JSONObject ittobj = jsonarray.optJSONObject(i);
                // Every item field is kept as a string, including the 0/1 flag has_icon.
                dmod.id=ittobj.optString("id");
                dmod.title=ittobj.optString("title");
                dmod.picurl=ittobj.optString("picurl");
                dmod.per=ittobj.optString("per");
                dmod.has_icon=ittobj.optString("has_icon");     //数量显示0隐藏1显示
                backinfo.list.add(dmod);
            }
        }

        return backinfo;
    }
}
