/*
 * Reads the villa/remark_list reply by hand into a VillaRemarkListDModel. The model holds a page
 * count derived from total and per_page, plus one VillaRemarkListModel per row together with its
 * images. The class extends BaseAsyPost and overrides successParser. page is a string here, unlike
 * the int in PostVillaRemarkList.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.bean.DiscussImgBean;
import com.lc.linetrip.bean.VillaRemarkListDModel;
import com.lc.linetrip.bean.VillaRemarkListModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("villa/remark_list")
public class PostVillaRemarkListNew extends BaseAsyPost<VillaRemarkListDModel> {

    public String indent_id;
    public String user_id = BaseApplication.BasePreferences.getUserId();
    public String page;

    public PostVillaRemarkListNew(AsyCallBack<VillaRemarkListDModel> callBack) {
        super(callBack);
    }

    @Override
    protected VillaRemarkListDModel successParser(JSONObject t) {
        // The model is returned even when data is absent, so the caller gets an object with no
        // rows instead of null.
        VillaRemarkListDModel model = new VillaRemarkListDModel();
        JSONObject data = t.optJSONObject("data");
        if (data!=null) {
            int total = data.optInt("total");
            int perPage = data.optInt("per_page");
            // Rounds up: total 23 with per_page 10 gives 23 % 10 = 3, so 2 + 1 = 3 pages. A total
            // of 20 gives exactly 2, and a total of 0 gives 0.
            model.totalPage = total%perPage == 0? total/perPage : total/perPage + 1;
            JSONArray dataArr = data.optJSONArray("data");
            if (dataArr!=null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    VillaRemarkListModel vrlm = new VillaRemarkListModel();
                    JSONObject dataObj = dataArr.optJSONObject(i);
                    vrlm.id = dataObj.optString("id");
                    vrlm.content = dataObj.optString("content");
                    vrlm.header = dataObj.optString("header");
                    vrlm.grade = dataObj.optString("grade");
                    // Each cover entry is an object whose picurl becomes one DiscussImgBean, kept
                    // in reply order; a row without cover gets no images added.
                    JSONArray coverArr = dataObj.optJSONArray("cover");
                    if (coverArr!=null) {
                        for (int j = 0; j < coverArr.length(); j++) {
                            JSONObject imag = coverArr.optJSONObject(j);
                            DiscussImgBean dib = new DiscussImgBean();
                            dib.picurl = imag.optString("picurl");
                            vrlm.cover.add(dib);
                        }
                    }
                    model.arrayList.add(vrlm);
                }
            }
        }
        return model;
    }
}
