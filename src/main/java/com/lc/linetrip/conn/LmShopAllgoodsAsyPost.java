/*
 * Turns one page of an alliance shop's goods into rows for a recycler list: first a header row,
 * then the goods grouped two per row. last_page is copied as totalPage so the caller can tell when
 * paging ends.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmgoodsTwoModel;
import com.lc.linetrip.model.JmheaderModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

// 联盟商家 - 联盟商家商品列表
@HttpInlet("shop/alliance_goods")
public class LmShopAllgoodsAsyPost extends BaseAsyPost<AppRecyclerItemDTO> {

    public String page,id;

    public LmShopAllgoodsAsyPost(AsyCallBack<AppRecyclerItemDTO> callBack) {
        super(callBack);
    }

    @Override
    protected AppRecyclerItemDTO successParser(JSONObject jsonRoot) {
        AppRecyclerItemDTO result = new AppRecyclerItemDTO();
        JSONObject dataObj = jsonRoot.optJSONObject("data");
        result.totalPage = dataObj.optInt("last_page");
        JSONArray arom = dataObj.optJSONArray("data");
        if (arom != null) {
            // The header is added whenever the data array exists, even if it is empty, so an empty
            // page still yields one header row.
            JmheaderModel model = new JmheaderModel();
            model.id = "1";
            model.resid = R.mipmap.hot_sale;
            model.title = "全部商品";
            result.itemArrayList.add(model);

            int siz = arom.length();
            // This first row object is replaced at index 0 before anything is put in it. It only
            // keeps two non-null before the loop.
            JmgoodsTwoModel two = new JmgoodsTwoModel();
            for (int i = 0; i < siz; i++) {
                JSONObject jsonObject = arom.optJSONObject(i);
                JmgoodsModel jigou = new JmgoodsModel();
                jigou.id = jsonObject.optString("id");
                jigou.picurl = jsonObject.optString("thumb");
                jigou.title = jsonObject.optString("title");
                jigou.price = jsonObject.optString("jinmi_amount");
                // An even index opens a new row. An odd index adds that row to the list before its
                // second good goes in, which works because the list holds the same object. An
                // odd-sized last row is added at once. With three goods, row A gets 0 and 1 and
                // row B gets 2, giving header, A, B.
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
