/*
 * Builds an AppRecyclerItemDTO from the shop/jm_oneself reply with the same logo, classify and
 * hot_goods parsing as JmHomeAsyPost, but without the alliance and love_goods sections. Banners
 * and categories fill their own lists. itemArrayList gets a header with id "1" and then the goods
 * paired two per JmgoodsTwoModel row. It gets nothing at all when hot_goods is absent.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmgoodsTwoModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//我的商城小店首页
@HttpInlet("shop/jm_oneself")
public class JmselfHomeAsyPost extends BaseAsyPost<AppRecyclerItemDTO> {
    public String user_id;

    public JmselfHomeAsyPost(AsyCallBack<AppRecyclerItemDTO> callBack) {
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
                classifyMod.id=obj.optString("id");
                classifyMod.title=obj.optString("name");
                // Categories map id, name and icon onto id, title and picurl.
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
            mod.itemArrayList.add(mjheaderModel);
            // This initial row is replaced at i=0 and never added, so an empty hot_goods array
            // yields only the header.
            JmgoodsTwoModel jmgoodsTwoModel = new JmgoodsTwoModel();
            for (int i = 0; i < hot_goodsArr.length(); i++) {
                JSONObject obj = hot_goodsArr.optJSONObject(i);
                JmgoodsModel jmgoodsModel = new JmgoodsModel();
                jmgoodsModel.picurl = obj.optString("thumb");
                jmgoodsModel.title = obj.optString("title");
                jmgoodsModel.id = obj.optString("id");
                jmgoodsModel.price = obj.optString("jinmi_amount");
                // Even indices open a row and odd indices add the completed row. A final goods on
                // an even index adds its single-item row at once. For 5 goods the rows are [0,1],
                // [2,3] and [4].
                if (i % 2 == 0) {
                    jmgoodsTwoModel = new JmgoodsTwoModel();
                    if (i == hot_goodsArr.length() - 1) {
                        mod.itemArrayList.add(jmgoodsTwoModel);
                    }
                } else {
                    mod.itemArrayList.add(jmgoodsTwoModel);
                }
                jmgoodsTwoModel.twoList.add(jmgoodsModel);
            }
        }
        return mod;
    }
}
