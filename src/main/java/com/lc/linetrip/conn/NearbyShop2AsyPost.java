/*
 * Parses one page of neighbouring merchants from data.list into an NbShopModDTO. It fills
 * contact-oriented fields: address, mobile as phonenum, and brief. It leaves yynums, menudesc and
 * jmzs unset, unlike the other shop list parsers that use the same DTO.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.NbShopModDTO;
import com.lc.linetrip.model.NearbyShopMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菁觅附近商家
 */
@HttpInlet("stage/neighbouring_merchant_list")
public class NearbyShop2AsyPost extends BaseAsyPost<NbShopModDTO> {

    public String name;

    public String longitude;

    public String latitude;

    public String page;

    public NearbyShop2AsyPost(AsyCallBack<NbShopModDTO> callBack) {
        super(callBack);
    }

    @Override
    protected NbShopModDTO successParser(JSONObject jsonObject) {
        NbShopModDTO dto = new NbShopModDTO();
        JSONObject object = jsonObject.optJSONObject("data");
        if (object != null) {
            // totalPage comes from last_page and is not touched when data is missing. An absent
            // list leaves arrayList empty.
            dto.totalPage = object.optInt("last_page");
            JSONArray array = object.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject dataObj = array.optJSONObject(i);
                    NearbyShopMod nearbyShopMod = new NearbyShopMod();
                    nearbyShopMod.id = dataObj.optString("id");
                    nearbyShopMod.title = dataObj.optString("name");
                    nearbyShopMod.address = dataObj.optString("address");
                    nearbyShopMod.imgurl = dataObj.optString("picurl");
                    nearbyShopMod.phonenum = dataObj.optString("mobile");
                    // distance is copied as text, with no unit conversion.
                    nearbyShopMod.kilometre = dataObj.optString("distance");
                    nearbyShopMod.lon = dataObj.optString("longitude");
                    nearbyShopMod.lat = dataObj.optString("latitude");
                    nearbyShopMod.brief = dataObj.optString("brief");
                    dto.arrayList.add(nearbyShopMod);
                }
            }
        }

        return dto;
    }
}
