/*
 * Fetches the agent record and maps stage id, number, name, mobile and stage into an AgentMod.
 * When data is absent, an AgentMod with unset fields is still returned, so the callback never
 * receives null from this parser.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AgentMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 我的业务员接口
@HttpInlet("my/my_agency")
public class MyAgencyAsyPost extends BaseAsyPost<AgentMod> {

    public String id;

    public MyAgencyAsyPost(AsyCallBack<AgentMod> callBack) {
        super(callBack);
    }

    @Override
    protected AgentMod successParser(JSONObject jsonRoot) {
        AgentMod mod = new AgentMod();
        JSONObject dataObj = jsonRoot.optJSONObject("data");
        if (dataObj != null) {
            mod.yzid=dataObj.optString("stage_id");
            mod.agentnum=dataObj.optString("number");
            mod.name =dataObj.optString("name");
            mod.lxphone=dataObj.optString("mobile");
            mod.ssyz=dataObj.optString("stage");
        }
        return mod;
    }
}
