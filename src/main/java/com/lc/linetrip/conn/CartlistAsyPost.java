/*
 * Loads a page of the cart and turns the response's return object into a ShopcartModelDTO. The DTO
 * holds cart_id, the page count from list.last_page, and one ShopcartModel per item in list.data.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.ShopcartModel;
import com.lc.linetrip.model.ShopcartModelDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/my_cart")
public class CartlistAsyPost extends BaseAsyPost<ShopcartModelDTO> {

    public String id;

    public String page;

    public CartlistAsyPost(AsyCallBack<ShopcartModelDTO> callBack) {
        super(callBack);
    }

    @Override
    protected ShopcartModelDTO successParser(JSONObject jsonObject) {
        ShopcartModelDTO modSimpleDto = new ShopcartModelDTO();

        JSONObject jsonObject1 = jsonObject.optJSONObject("return");
        if (jsonObject1 != null) {
            // cart_id is read from the return wrapper itself, beside list, not from each item.
            modSimpleDto.cartId = jsonObject1.optString("cart_id");
            JSONObject jsonObject2 = jsonObject1.optJSONObject("list");
            modSimpleDto.totalPage = jsonObject2.optInt("last_page");

            JSONArray jsonArray = jsonObject2.optJSONArray("data");
            if (jsonArray != null)
                for (int i = 0; i < jsonArray.length(); i++) {
                    ShopcartModel strDTO = new ShopcartModel();
                    JSONObject jsonObject4 = jsonArray.optJSONObject(i);
                    strDTO.id = jsonObject4.optString("id");
                    strDTO.goodId = jsonObject4.optString("goods_id");
                    strDTO.title = jsonObject4.optString("goods_title");
                    strDTO.picurl = jsonObject4.optString("goods_thumb");
                    strDTO.desc = jsonObject4.optString("goods_size");
                    // Quantity is read as an int, so a missing or non-numeric goods_num becomes 0,
                    // while price stays a string.
                    strDTO.amount = jsonObject4.optInt("goods_num");
                    strDTO.price = jsonObject4.optString("price");
                    // merchants_id is kept on each item as shopId.
                    strDTO.shopId = jsonObject4.optString("merchants_id");
                    modSimpleDto.arrayList.add(strDTO);
                }
        }

        return modSimpleDto;
    }
}
