/*
 * Parses one page of goods footprints into a DTO holding totalPage and a list of goods models.
 * Each entry of goods.data supplies its id, title, thumb, jinmi_amount and brief. A missing goods
 * object leaves the DTO as created, and a missing data array leaves only the page count set.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/my_footprint_goods")
public class MyFootprintGoodsAsyPost extends BaseAsyPost<JmgoodsModDTO> {

    public MyFootprintGoodsAsyPost(AsyCallBack<JmgoodsModDTO> callBack) {
        super(callBack);
    }

    public String id;
    public String page;

    @Override
    protected JmgoodsModDTO successParser(JSONObject data) {
        JmgoodsModDTO dtomod = new JmgoodsModDTO();
        // goods is read from the top level of the response, not from a nested data object as the
        // favorites parsers do.
        JSONObject goodsobj = data.optJSONObject("goods");
        if (goodsobj != null) {
            // last_page becomes totalPage; a missing key gives 0.
            dtomod.totalPage = goodsobj.optInt("last_page");
            JSONArray goodsarr = goodsobj.optJSONArray("data");
            if (goodsarr != null) {
                for (int i = 0; i < goodsarr.length(); i++) {
                    JmgoodsModel model = new JmgoodsModel();
                    JSONObject goodsMod = goodsarr.optJSONObject(i);
                    model.id = goodsMod.optString("id");
                    model.title = goodsMod.optString("title");
                    model.picurl = goodsMod.optString("thumb");
                    // As in the favorites list, price holds jinmi_amount.
                    model.price = goodsMod.optString("jinmi_amount");
                    // The description comes from brief here, not intro.
                    model.desc = goodsMod.optString("brief");
                    dtomod.arrayList.add(model);
                }
            }
        }
        return dtomod;
    }
}
