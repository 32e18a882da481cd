/*
 * Fetches one page of the user's published answer orders. It reads the last page number and maps
 * each entry into a DdlfbMod with a status label, the used and remaining counts, and the creation
 * time.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.DdlfbMod;
import com.lc.linetrip.model.DdlfbModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//答单发布的列表
@HttpInlet("answer/answerApplyList")
public class DdlfbListAsyPost extends BaseAsyEncPost<DdlfbModDTO> {

    public String user_id;
    public String page;

    public DdlfbListAsyPost(AsyCallBack<DdlfbModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected DdlfbModDTO successParser(JSONObject jsonObject) {
        DdlfbModDTO ddlfbModDTO=new DdlfbModDTO();
        JSONObject list = jsonObject.optJSONObject("list");
        if(list!=null){
            // totalPage comes from last_page and keeps its default when "list" is missing.
            ddlfbModDTO.totalPage=list.optInt("last_page");
            JSONArray dataarr = list.optJSONArray("data");
            if(dataarr!=null){
                for(int i=0;i<dataarr.length();i++){
                    JSONObject json=dataarr.optJSONObject(i);
                    DdlfbMod ddlfbMod=new DdlfbMod();
                    ddlfbMod.id=json.optString("id");
                    ddlfbMod.content=json.optString("title");
                    ddlfbMod.answer=json.optString("result");
                    ddlfbMod.jmnum=json.optString("price");//花费米币总数

                    // Status 1 shows 待审核 and 2 shows 已发布; every other value, including a missing
                    // one read as 0, shows 已拒绝.
                    int isok=json.optInt("status");
                    ddlfbMod.desc=isok==1?"待审核":isok==2?"已发布":"已拒绝";

                    // The used and remaining counts are stored as the strings the server sent.
                    ddlfbMod.ydts=json.optString("already_num");
                    ddlfbMod.lefts=json.optString("residue_num");
                    ddlfbMod.date=json.optString("create_time");
                    ddlfbModDTO.arrayList.add(ddlfbMod);
                }
            }
        }

        return ddlfbModDTO;
    }

}
