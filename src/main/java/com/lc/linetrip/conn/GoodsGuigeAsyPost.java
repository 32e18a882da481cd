/*
 * Loads the spec groups for goods_id from shop_new/normalGoodsAttr and returns a list of
 * CartggMod, one per entry of "data". Each group holds its title and the options from its "attrs"
 * array.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.CartggMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

///**商品规格列表
@HttpInlet("shop_new/normalGoodsAttr")
public class GoodsGuigeAsyPost extends BaseAsyPost<ArrayList<CartggMod>>{

    public GoodsGuigeAsyPost(AsyCallBack<ArrayList<CartggMod>> callBack) {
        super(callBack);
    }

    public String goods_id;

    @Override
    protected ArrayList<CartggMod> successParser(JSONObject jsonObject) {
        ArrayList<CartggMod> cartggModArrayList = new ArrayList<>();
        JSONArray dataObj = jsonObject.optJSONArray("data");
        if(dataObj!=null){
            for(int i=0;i<dataObj.length();i++){
                CartggMod cartggMod = new CartggMod();
                JSONObject dataJsonObj = dataObj.optJSONObject(i);
                cartggMod.title = dataJsonObj.optString("title");

                JSONArray attrsObj = dataJsonObj.optJSONArray("attrs");
                if(attrsObj!=null){
                    for(int j=0;j<attrsObj.length();j++){
                        // GuigeChild is an inner class, so each option must be created through the
                        // CartggMod that owns it.
                        CartggMod.GuigeChild guigeChild = cartggMod.new GuigeChild();
                        // attrs holds plain strings, so a group with attrs ["S","M"] gets two
                        // children titled "S" and "M".
                        guigeChild.title = attrsObj.optString(j);
                        cartggMod.ggList.add(guigeChild);
                    }
                }
                cartggModArrayList.add(cartggMod);

            }
        }
        return cartggModArrayList;
    }
}
