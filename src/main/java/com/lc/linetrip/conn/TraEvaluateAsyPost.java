/*
 * Parses one page of route evaluations into an EvaluteListDTOmodel holding the page count and the
 * list of reviews. Each review takes its text, score, time, photo paths and the reviewer's
 * nickname and avatar. Missing nested parts are skipped rather than failing.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.EvaluteListDTOmodel;
import com.lc.linetrip.model.EvaluteListmodel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/travel_evaluate")
public class TraEvaluateAsyPost extends BaseAsyPost<EvaluteListDTOmodel> {
    public String id;
    public String page;
    public TraEvaluateAsyPost(AsyCallBack<EvaluteListDTOmodel> back) {
        super(back);
    }

    @Override
    protected EvaluteListDTOmodel successParser(JSONObject jsonObject) {
        EvaluteListDTOmodel evaluteListDTOmodel=new EvaluteListDTOmodel();
        JSONObject jsobj=jsonObject.optJSONObject("data");
        if(jsobj!=null){
            // totalPage comes from last_page and keeps its constructed value when data is absent.
            // The reviews themselves sit under a second, inner data key.
            evaluteListDTOmodel.totalPage=jsobj.optInt("last_page");
            JSONArray jsonArray=jsobj.optJSONArray("data");
            if(jsonArray!=null){
                for (int i =0; i < jsonArray.length(); i++){
                    EvaluteListmodel evaluteListmodel=new EvaluteListmodel();
                    JSONObject jsonObject1=jsonArray.optJSONObject(i);
                    evaluteListmodel.id=jsonObject1.optString("id");
                    evaluteListmodel.content=jsonObject1.optString("content");
                    // The score is read as an int star count, and a missing score gives 0.
                    evaluteListmodel.star=jsonObject1.optInt("score");
                    evaluteListmodel.date=jsonObject1.optString("create_time");
                    // Each img entry is an object whose path string is added to picsurlList in
                    // order.
                    JSONArray jsonArray1=jsonObject1.optJSONArray("img");
                    if(jsonArray1!=null){
                        for (int j =0; j < jsonArray1.length(); j++){
                            JSONObject jsonObject2=jsonArray1.optJSONObject(j);
                            String picurl=jsonObject2.optString("path");
                            evaluteListmodel.picsurlList.add(picurl);
                        }
                    }
                    // Name and avatar are set only when a user object is present; otherwise they
                    // keep their constructed values.
                    JSONObject jsonObject3=jsonObject1.optJSONObject("user");
                    if(jsonObject3!=null){
                        evaluteListmodel.name=jsonObject3.optString("nickname");
                        evaluteListmodel.txurl=jsonObject3.optString("avatar");
                    }
                    evaluteListDTOmodel.arrayList.add(evaluteListmodel);
                }
            }
        }
        return evaluteListDTOmodel;
    }
}
