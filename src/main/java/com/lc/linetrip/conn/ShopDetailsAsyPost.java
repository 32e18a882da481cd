/*
 * Parses a merchant page response into an LmshopDetailModel: first the banner list, logo, name and
 * favourite state, then one page of goods. The type field decides which section header, if any,
 * goes first in itemArrayList. All goods of the page are then packed into a single JmWntjModel
 * added after that header. totalPage is taken from the "list" object for paging.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.R;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.JmWntjModel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.model.LmshopDetailModel;
import com.lc.linetrip.util.JsonParseUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("new_merchants/index")
public class ShopDetailsAsyPost extends BaseAsyPost<LmshopDetailModel> {

    /**
     * Read by successParser to pick the section header, so it must not be null when the response
     * is parsed, since equals is called on it.
     */
    public String type;
    public String page;
    public String merchant_id;
    public String user_id;



    public ShopDetailsAsyPost(AsyCallBack<LmshopDetailModel> callBack) {
        super(callBack);
    }

    @Override
    protected LmshopDetailModel successParser(JSONObject jsonObject) {
        LmshopDetailModel lmshopDetailModel = new LmshopDetailModel();
        JSONArray banner = jsonObject.optJSONArray("banner");
        if (banner != null) {
            JsonParseUtils.parseBannerlistJson(banner, lmshopDetailModel.bannerModList);
        } else {
            BannerMod bannerMod = new BannerMod();
            bannerMod.id=-1+"";
            bannerMod.imgurl="";
            lmshopDetailModel.bannerModList.add(bannerMod);
        }
        lmshopDetailModel.logo = jsonObject.optString("merchant_thumb");
        lmshopDetailModel.name = jsonObject.optString("merchant_name");
        // brief holds the "collect_count" value, not a description text.
        lmshopDetailModel.brief = jsonObject.optString("collect_count");
        // optInt gives 0 when "collect" is missing.
        lmshopDetailModel.collect = jsonObject.optInt("collect");

        // "1" adds a header titled from the hotsell string resource and "3" adds one with a fixed
        // title. Any other value adds none, so the goods item comes first.
        if (type.equals("1")) {
            JmheaderModel jmheaderModel = new JmheaderModel();
            jmheaderModel.title = context.getString(R.string.hotsell);
            lmshopDetailModel.itemArrayList.add(jmheaderModel);
        } else if (type.equals("3")) {
            JmheaderModel jmheaderModel = new JmheaderModel();
            jmheaderModel.title = "最近一个月";
            lmshopDetailModel.itemArrayList.add(jmheaderModel);
        }

        JSONObject data = jsonObject.optJSONObject("list");
        if (data != null) {

            // Stays 0 when "last_page" is missing.
            lmshopDetailModel.totalPage = data.optInt("last_page");

            JSONArray data_d = data.optJSONArray("data");
            if (data_d != null) {
                // One JmWntjModel gathers every goods entry of the page, so each response adds at
                // most one goods item to itemArrayList, after the optional header.
                JmWntjModel jmWntjModel = new JmWntjModel();
                for (int i = 0, length = data_d.length(); i<length; i++) {
                        JSONObject admodobj = data_d.optJSONObject(i);
                        JmgoodsModel jmgoodsModel = new JmgoodsModel();
                        jmgoodsModel.id = admodobj.optString("id");
                        jmgoodsModel.picurl = admodobj.optString("thumb");
                        jmgoodsModel.title = admodobj.optString("name");
                        jmgoodsModel.price = admodobj.optString("jinmi_amount");
                        jmgoodsModel.desc = admodobj.optString("intro");
                        jmWntjModel.arrayList.add(jmgoodsModel);
                }

                lmshopDetailModel.itemArrayList.add(jmWntjModel);
            }
        }
        return lmshopDetailModel;
    }
}
