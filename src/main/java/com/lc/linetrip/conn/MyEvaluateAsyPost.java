/*
 * Parses one page of the user's own reviews. The nickname and avatar are read once from data.user
 * and copied into every review, and each review adds its own text, score, time and image paths.
 * last_page under data.list gives the page count.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.EvaluteListDTOmodel;
import com.lc.linetrip.model.EvaluteListmodel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

// 评论列表
@HttpInlet("my/my_evaluate_goods")
public class MyEvaluateAsyPost extends BaseAsyPost<EvaluteListDTOmodel> {

    public String id,page;

    public MyEvaluateAsyPost(AsyCallBack<EvaluteListDTOmodel> callBack) {
        super(callBack);
    }

    @Override
    protected EvaluteListDTOmodel successParser(JSONObject jsonRoot) {
        EvaluteListDTOmodel result = new EvaluteListDTOmodel();
        JSONObject dataObj = jsonRoot.optJSONObject("data");
        if(dataObj!=null){
            JSONObject userObj = dataObj.optJSONObject("user");
            String us=userObj.optString("nickname");
            String uss=userObj.optString("avatar");

            JSONObject listObj = dataObj.optJSONObject("list");
            // The page count comes from the nested list object, not from data itself.
            result.totalPage=listObj.optInt("last_page");
            JSONArray arom=listObj.optJSONArray("data");
            if(arom!=null){
                for (int i = 0; i < arom.length(); i++) {
                    EvaluteListmodel mod =new EvaluteListmodel();
                    JSONObject jsonObject = arom.optJSONObject(i);
                    mod.id=jsonObject.optString("id");
                    // Every entry gets the same two values, read once before the loop.
                    mod.name = us;
                    mod.txurl = uss;
                    mod.content = jsonObject.optString("content");
                    // score is read as an int and is 0 when absent.
                    mod.star=jsonObject.optInt("score");
                    mod.date=jsonObject.optString("create_time");
                    // Each img element contributes its path string, in array order. A review
                    // without img adds no pictures.
                    JSONArray arm = jsonObject.optJSONArray("img");
                    if(arm!=null){
                        for (int j = 0; j < arm.length(); j++) {
                            JSONObject ss = arm.optJSONObject(j);
                            mod.picsurlList.add(ss.optString("path"));
                        }
                    }
                    result.arrayList.add(mod);
                }
            }
        }
        return result;
    }
}
