/*
 * Loads one page of reviews for goods id from shop/jm_goods_evaluate. Under "data" it reads
 * last_page into totalPage and turns each entry of the inner "data" array into an
 * EvaluteListmodel. Each review carries its text, score, time and image paths from "img", plus the
 * reviewer's nickname and avatar when a "user" object exists. Missing arrays or objects are
 * skipped, so an empty response gives an empty list and leaves totalPage untouched.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.EvaluteListDTOmodel;
import com.lc.linetrip.model.EvaluteListmodel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//***商品评价列表
@HttpInlet("shop/jm_goods_evaluate")
public class GoodsEvaluateAsyPost extends BaseAsyPost<EvaluteListDTOmodel>{

    public GoodsEvaluateAsyPost(AsyCallBack<EvaluteListDTOmodel> callBack) {
        super(callBack);
    }

    public String id,page;

    @Override
    protected EvaluteListDTOmodel successParser(JSONObject jsonObject) {
        EvaluteListDTOmodel listDTOmodel = new EvaluteListDTOmodel();
        JSONObject dataObj = jsonObject.optJSONObject("data");
        if(dataObj!=null) {
            listDTOmodel.totalPage = dataObj.optInt("last_page");
            JSONArray dataArrayObj = dataObj.optJSONArray("data");
            if(dataArrayObj!=null){
                for(int i=0;i<dataArrayObj.length();i++){
                    EvaluteListmodel evaluteListmodel = new EvaluteListmodel();
                    JSONObject evaluateObj = dataArrayObj.optJSONObject(i);
                    evaluteListmodel.id = evaluateObj.optString("id");
                    evaluteListmodel.content = evaluateObj.optString("content");
                    // score is read with optInt, so a missing or non-numeric score becomes 0
                    // stars.
                    evaluteListmodel.star = evaluateObj.optInt("score");
                    evaluteListmodel.date = evaluateObj.optString("create_time");
                    JSONArray imgObj = evaluateObj.optJSONArray("img");
                    if(imgObj!=null){
                        for(int j=0;j<imgObj.length();j++){
                            // Each image entry is an object whose "path" string is collected, so a
                            // review with two images yields two paths in picsurlList, in order.
                            JSONObject pathJsonObj = imgObj.optJSONObject(j);
                            String path = pathJsonObj.optString("path");
                            evaluteListmodel.picsurlList.add(path);
                        }
                    }
                    JSONObject userObj = evaluateObj.optJSONObject("user");
                    if(userObj!=null){
                        evaluteListmodel.name = userObj.optString("nickname");
                        evaluteListmodel.txurl = userObj.optString("avatar");
                    }
                    listDTOmodel.arrayList.add(evaluteListmodel);
                }
            }
        }
        return listDTOmodel;
    }
}
