/*
 * Turns the cart response into a ShopcartModelDTO grouped by merchant. Each element of "data"
 * becomes a ShopcartHeaderModel, and each entry of its "merchant_goods" becomes a ShopcartModel
 * that points back to that header. Headers go into both shopList and itemArrayList. Goods follow
 * their header in itemArrayList, which gives one flat list of header and goods rows.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ShopcartHeaderModel;
import com.lc.linetrip.model.ShopcartModel;
import com.lc.linetrip.model.ShopcartModelDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("cart_goods/index")
public class ShopCartlistAsyPost extends BaseAsyPost<ShopcartModelDTO> {

    public String user_id;

    public ShopCartlistAsyPost(AsyCallBack<ShopcartModelDTO> callBack) {
        super(callBack);
    }

    @Override
    protected ShopcartModelDTO successParser(JSONObject object) {
        ShopcartModelDTO shopcartModelDTO = new ShopcartModelDTO();
        JSONArray array = object.optJSONArray("data");

        if (array != null) {

            for (int i = 0; i < array.length(); i++) {
                ShopcartHeaderModel shopcartHeaderModel = new ShopcartHeaderModel();
                JSONObject jobj = array.optJSONObject(i);
                shopcartHeaderModel.id = jobj.optString("merchant_id");
                shopcartHeaderModel.title = jobj.optString("merchant_title");

                // optString yields "" for a missing key and the text "null" for a JSON null, so a
                // merchant whose id is JSON null is skipped here, together with all of its goods.
                if (shopcartHeaderModel.id != null && !shopcartHeaderModel.id.equals("null")) {

                    // Order matters here: the header is added before its goods. For merchants with
                    // 2 and 1 goods, itemArrayList reads header, good, good, header, good (5
                    // rows), while shopList holds just the 2 headers.
                    shopcartModelDTO.itemArrayList.add(shopcartHeaderModel);
                    shopcartModelDTO.shopList.add(shopcartHeaderModel);

                    JSONArray array_d = jobj.optJSONArray("merchant_goods");
                    if (array_d != null) {
                        for (int j = 0; j < array_d.length(); j++) {

                            ShopcartModel shopcartModel = new ShopcartModel();
                            JSONObject jobj_d = array_d.optJSONObject(j);
                            shopcartModel.id = jobj_d.optString("id");
                            shopcartModel.goodId = jobj_d.optString("goods_id");
                            shopcartModel.title = jobj_d.optString("goods_title");
                            shopcartModel.picurl = jobj_d.optString("goods_picurl");
                            shopcartModel.desc = jobj_d.optString("attr");
                            // optInt gives 0 when "num" is missing or not numeric.
                            shopcartModel.amount = jobj_d.optInt("num");
                            shopcartModel.price = jobj_d.optString("goods_money");
                            // Each good carries its merchant id and a reference to its header, so
                            // it can be matched to its shop without searching the lists.
                            shopcartModel.shopId = shopcartHeaderModel.id;
                            shopcartModel.shopcartHeaderModel = shopcartHeaderModel;

                            shopcartHeaderModel.goodsList.add(shopcartModel);
                            shopcartModelDTO.itemArrayList.add(shopcartModel);
                        }
                    }

                }
            }
        }

        return shopcartModelDTO;
    }
}
