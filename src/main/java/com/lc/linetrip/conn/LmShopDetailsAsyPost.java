/*
 * Builds an alliance shop's detail view. Shop fields come from the data object, followed by one
 * flat row list with a hot-selling section from goods and a guess-you-like section from
 * love_goods. Each section is a header row followed by goods paired two per row. The hot section
 * is filled first, so it always comes before the other. Header titles are read from string
 * resources through context.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmgoodsTwoModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.model.LmshopDetailModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

// 联盟商家 - 联盟商家详情
@HttpInlet("shop/alliance_details")
public class LmShopDetailsAsyPost extends BaseAsyPost<LmshopDetailModel> {

    public String id,user_id;

    public LmShopDetailsAsyPost(AsyCallBack<LmshopDetailModel> callBack) {
        super(callBack);
    }

    @Override
    protected LmshopDetailModel successParser(JSONObject jsonRoot) {
        LmshopDetailModel result = new LmshopDetailModel();
        JSONObject dataObj = jsonRoot.optJSONObject("data");
        result.logo=dataObj.optString("logo");
        result.name=dataObj.optString("name");
        result.brief=dataObj.optString("brief");
        result.picurl=dataObj.optString("picurl");
        // collect is read as an int and is 0 when absent.
        result.collect=dataObj.optInt("collect");
        JSONArray arom = dataObj.optJSONArray("goods");
        if (arom != null) {
            // This section's header carries id "1" and the hot_sale icon, and the second section
            // uses "3" and the guess icon. Either header is added only when its array exists, even
            // if empty.
            JmheaderModel model = new JmheaderModel();
            model.id="1";
            model.resid=R.mipmap.hot_sale;
            model.title=context.getString(R.string.hotsell);
            result.itemArrayList.add(model);

            int siz = arom.length();
            // Placeholder row that index 0 replaces before use. It is never added to the list.
            JmgoodsTwoModel two = new JmgoodsTwoModel();
            for (int i = 0; i < siz; i++) {
                JSONObject jsonObject = arom.optJSONObject(i);
                JmgoodsModel jigou = new JmgoodsModel();
                jigou.id = jsonObject.optString("id");
                jigou.picurl = jsonObject.optString("thumb");
                jigou.title = jsonObject.optString("title");
                jigou.price= jsonObject.optString("jinmi_amount");
                // Pairs goods two per row. The row is added on the odd index and its second good
                // is put in afterwards. Five goods give rows (0,1), (2,3) and (4), with the
                // single-item row added at index 4 because that is the last index.
                if (i % 2 == 0) {
                    two = new JmgoodsTwoModel();
                    if (i == siz - 1) {
                        result.itemArrayList.add(two);
                    }
                } else {
                    result.itemArrayList.add(two);
                }
                two.twoList.add(jigou);
            }
        }
        JSONArray arom2 = dataObj.optJSONArray("love_goods");
        if (arom2 != null) {
            JmheaderModel model = new JmheaderModel();
            // Same header shape as the hot section but with id "3". Its rows follow all
            // hot-section rows in itemArrayList.
            model.id="3";
            model.resid=R.mipmap.guess;
            model.title=context.getString(R.string.guesslike);
            result.itemArrayList.add(model);

            int siz = arom2.length();
            JmgoodsTwoModel two = new JmgoodsTwoModel();
            for (int i = 0; i < siz; i++) {
                JSONObject jsonObject = arom2.optJSONObject(i);
                JmgoodsModel jigou = new JmgoodsModel();
                jigou.id = jsonObject.optString("id");
                jigou.picurl = jsonObject.optString("thumb");
                jigou.title = jsonObject.optString("title");
                jigou.price=jsonObject.optString("jinmi_amount");
                // Same pairing as the goods section. A one-item array gives one row holding a
                // single good, added at once because index 0 is also the last index.
                if (i % 2 == 0) {
                    two = new JmgoodsTwoModel();
                    if (i == siz - 1) {
                        result.itemArrayList.add(two);
                    }
                } else {
                    result.itemArrayList.add(two);
                }
                two.twoList.add(jigou);
            }
        }
        return result;
    }
}
