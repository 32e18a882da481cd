/*
 * Turns the shop/jm_index reply into an AppRecyclerItemDTO with banners from "logo", categories
 * from "classify" and a recycler list of sections. Unlike JmHome2AsyPost, a section header is
 * added only when its array exists, so a missing hot_goods, alliance or love_goods key drops that
 * whole section. Goods are grouped two per JmgoodsTwoModel row. Each alliance entry becomes its
 * own JmsellerModel item under its header.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmgoodsTwoModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.model.JmsellerModel;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop/jm_index")
public class JmHomeAsyPost extends BaseAsyPost<AppRecyclerItemDTO> {
    public String user_id;

    public JmHomeAsyPost(AsyCallBack<AppRecyclerItemDTO> callBack) {
        super(callBack);
    }


    @Override
    protected AppRecyclerItemDTO successParser(JSONObject res) {
        AppRecyclerItemDTO mod = new AppRecyclerItemDTO();
        JSONObject dataObj=res.optJSONObject("data");
        JSONArray logoArr=dataObj.optJSONArray("logo");
        //轮播
        if (logoArr!=null)
            JsonParseUtils.parseBannerlistJson(logoArr, mod.bannerModList);
        //分类
        JSONArray classifyArr=dataObj.optJSONArray("classify");
        if (classifyArr!=null)
        {
            for (int i = 0; i < classifyArr.length(); i++) {
                JSONObject obj=classifyArr.optJSONObject(i);
                ClassifyMod classifyMod=new ClassifyMod();
                // Categories here read id, name and icon, so picurl is filled as well as id and
                // title.
                classifyMod.id=obj.optString("id");
                classifyMod.title=obj.optString("name");
                classifyMod.picurl=obj.optString("icon");
                mod.classifyModArrayListList.add(classifyMod);
            }
        }
        //热销
        JSONArray hot_goodsArr = dataObj.optJSONArray("hot_goods");
        if (hot_goodsArr!=null)
        {
            JmheaderModel mjheaderModel = new JmheaderModel();
            mjheaderModel.id ="1";
            mjheaderModel.resid = R.mipmap.hot_sale;
            mjheaderModel.title = context.getString(R.string.hotsell);
            mod.itemArrayList.add( mjheaderModel);
            // The row created before the loop is replaced at index 0, so an empty hot_goods array
            // adds only the header.
            JmgoodsTwoModel jmgoodsTwoModel = new JmgoodsTwoModel();
            for (int i = 0; i < hot_goodsArr.length(); i++) {
                JSONObject obj = hot_goodsArr.optJSONObject(i);
                JmgoodsModel jmgoodsModel = new JmgoodsModel();
                jmgoodsModel.picurl = obj.optString("thumb");
                jmgoodsModel.title = obj.optString("title");
                jmgoodsModel.id = obj.optString("id");
                jmgoodsModel.price = obj.optString("jinmi_amount");
                // An even index opens a new row and an odd index completes it by adding the row to
                // the list. A last goods on an even index adds its half-filled row at once. With 3
                // goods: i=0 opens row A, i=1 adds A holding goods 0 and 1, and i=2 opens row B
                // and adds it as the last, giving rows [0,1] and [2]; 4 goods give [0,1] and
                // [2,3]. The row is added before the goods is appended, which works because the
                // list holds the same object.
                if (i % 2 == 0) {
                    jmgoodsTwoModel = new JmgoodsTwoModel();
                    if (i == hot_goodsArr.length() - 1) {
                        mod.itemArrayList.add( jmgoodsTwoModel);
                    }
                } else {
                    mod.itemArrayList.add( jmgoodsTwoModel);
                }
                jmgoodsTwoModel.twoList.add(jmgoodsModel);
            }
        }
        //本联盟商家
        JSONArray allianceArr = dataObj.optJSONArray("alliance");
        if (allianceArr!=null)
        {
            JmheaderModel mjheaderModel2 = new JmheaderModel();
            mjheaderModel2.id ="2";
            mjheaderModel2.resid = R.mipmap.alliance;
            mjheaderModel2.title = context.getString(R.string.lmsj);
            mod.itemArrayList.add(mjheaderModel2);
            // Sellers are not paired: n entries add n JmsellerModel items after the header.
            for (int i = 0; i < allianceArr.length(); i++) {
                JSONObject obj = allianceArr.optJSONObject(i);
                JmsellerModel jmsellerModel=new JmsellerModel();
                jmsellerModel.picurl=obj.optString("logo");
                jmsellerModel.title=obj.optString("name");
                jmsellerModel.id=obj.optString("id");
                jmsellerModel.describe=obj.optString("brief");
                mod.itemArrayList.add(jmsellerModel);
            }
        }
        //猜你喜欢
        JSONArray love_goodsArr = dataObj.optJSONArray("love_goods");
        if (love_goodsArr!=null)
        {
            JmheaderModel mjheaderModel3 = new JmheaderModel();
            mjheaderModel3.id ="3";
            mjheaderModel3.resid = R.mipmap.guess;
            mjheaderModel3.title = context.getString(R.string.guesslike);
            mod.itemArrayList.add(mjheaderModel3);
            // This loop uses the same pairing as the hot_goods loop, with its own row variable, so
            // the two sections never share a row.
            JmgoodsTwoModel jmgoodsTwoModel = new JmgoodsTwoModel();
            for (int i = 0; i < love_goodsArr.length(); i++) {
                JSONObject obj = love_goodsArr.optJSONObject(i);
                JmgoodsModel jmgoodsModel2 = new JmgoodsModel();
                jmgoodsModel2.picurl = obj.optString("thumb");
                jmgoodsModel2.title = obj.optString("title");
                jmgoodsModel2.id = obj.optString("id");
                jmgoodsModel2.price = obj.optString("jinmi_amount");
                if (i % 2 == 0) {
                    jmgoodsTwoModel = new JmgoodsTwoModel();
                    if (i == love_goodsArr.length() - 1) {
                        mod.itemArrayList.add(jmgoodsTwoModel);
                    }
                } else {
                    mod.itemArrayList.add(jmgoodsTwoModel);
                }
                jmgoodsTwoModel.twoList.add(jmgoodsModel2);
            }
        }
        return mod;
    }
}
