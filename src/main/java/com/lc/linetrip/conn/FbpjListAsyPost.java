/*
 * Loads the goods of one order for the review screen. The top-level "number_order" becomes
 * ordernum, and each entry of "data" becomes a JmOrderMod in itemArrayList with its goods id,
 * title and thumbnail.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.FbpjListDTO;
import com.lc.linetrip.model.JmOrderMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//***发布评价
@HttpInlet("userorder/evaluate_page")
public class FbpjListAsyPost extends BaseAsyPost<FbpjListDTO>{

    public FbpjListAsyPost(AsyCallBack<FbpjListDTO> callBack) {
        super(callBack);
    }
    public String id;

    @Override
    protected FbpjListDTO successParser(JSONObject jsonObject) {
        FbpjListDTO listDTO = new FbpjListDTO();
        //订单号
        listDTO.ordernum = jsonObject.optString("number_order");
        //商品
        JSONArray goodsListObj = jsonObject.optJSONArray("data");
        // A missing "data" array yields a DTO with only ordernum set.
        if(goodsListObj!=null){
            for(int i=0;i<goodsListObj.length();i++){
                JSONObject goodsListJsonObj = goodsListObj.optJSONObject(i);
                JmOrderMod  orderMod = new JmOrderMod();
                orderMod.id = goodsListJsonObj.optString("goods_id");
                orderMod.title = goodsListJsonObj.optString("goods_title");
                orderMod.imgurl = goodsListJsonObj.optString("goods_thumb");
                // Every item starts at 3 stars; no score is read from the response.
                orderMod.star = 3;

                listDTO.itemArrayList.add(orderMod);
            }

        }
        return listDTO;
    }
}
