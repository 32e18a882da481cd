/*
 * Turns JSON into the app's model objects: city lists and three-level region trees read from
 * bundled asset files, plus banner and product lists from already parsed JSON. The asset methods
 * load text through Utils.getStringFromAssets and walk nested arrays. region.json is an array of
 * provinces, each with a "city" array whose entries carry their own "city" array. The methods are
 * static and keep no state, and missing keys read as empty strings or zero through the opt
 * getters.
 */
package com.lc.linetrip.util;

import android.content.Context;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.CityThreeLevelMod;
import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.model.JmgoodsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {

    /**
     * Flattens region.json to its second level only. Province entries themselves are skipped, and
     * each entry of every province's "city" array becomes one CityMod with id and areaname. A
     * JSONException stops parsing, and the cities gathered up to that point are returned.
     */
    public static ArrayList<CityMod> parseCityFromAsstes(Context context) {
        String cityjsonString = Utils.getStringFromAssets(context, "region.json");
        ArrayList<CityMod> cityList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(cityjsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject firstObject = jsonArray.optJSONObject(i);
                JSONArray string2 = firstObject.optJSONArray("city");
                for (int k = 0; k < string2.length(); k++) {
                    JSONObject n = string2.optJSONObject(k);
                    CityMod city = new CityMod();
                    city.id = n.optString("id");
                    city.cityname = n.optString("areaname");

                    cityList.add(city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cityList;
    }

    /**
     * Reads city.json, an object whose "data" array holds groups, each with a "title" and its own
     * "data" array of cities. Every city is copied with its group's title in firstChar, so a group
     * {title "A", data [x, y]} yields two CityMods that both have firstChar "A". On a
     * JSONException the partial list is returned.
     */
    public static ArrayList<CityMod> parseCityFromAsstes2(Context context) {
        String cityjsonString = Utils.getStringFromAssets(context, "city.json");
        ArrayList<CityMod> cityList = new ArrayList<>();

        try {
            JSONObject obj = new JSONObject(cityjsonString);
            JSONArray jsonArray = obj.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject firstObject = jsonArray.optJSONObject(i);
                String char2 = firstObject.optString("title");
                JSONArray string2 = firstObject.optJSONArray("data");
                for (int k = 0; k < string2.length(); k++) {
                    JSONObject n = string2.optJSONObject(k);
                    CityMod city = new CityMod();
                    city.firstChar = char2;
                    city.id = n.optString("id");
                    city.cityname = n.optString("name");

                    cityList.add(city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cityList;
    }

    /**
     * Builds three parallel lists from region.json. firstLevel.get(i) is province i,
     * secondLevel.get(i) holds its cities, and thirdLevel.get(i).get(k) holds the areas of city k
     * in that province.
     */
    public static CityThreeLevelMod parseCityThreeLevelFromAsstes(Context context) {
        String cityjsonString = Utils.getStringFromAssets(context, "region.json");
        CityThreeLevelMod mod = new CityThreeLevelMod();

        try {
            JSONArray jsonArray = new JSONArray(cityjsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                CityMod province = new CityMod();
                JSONObject firstObject = jsonArray.optJSONObject(i);
                province.id = firstObject.optString("id");
                province.cityname = firstObject.optString("areaname");

                mod.firstLevel.add(province);

                ArrayList<CityMod> city = new ArrayList<>();
                ArrayList<ArrayList<CityMod>> area = new ArrayList<>();
                JSONArray string2 = firstObject.optJSONArray("city");
                for (int k = 0; k < string2.length(); k++) {
                    // Unlike the opt getters, getJSONObject throws JSONException for a non-object
                    // entry, which ends the whole parse and returns what was built so far.
                    JSONObject n = string2.getJSONObject(k);
                    CityMod city1 = new CityMod();
                    city1.id = n.optString("id");
                    city1.cityname = n.optString("areaname");
                    city.add(city1);

                    ArrayList<CityMod> area1 = new ArrayList<>();
                    JSONArray m = n.optJSONArray("city");
                    if (m.length() > 0) {
                        for (int j = 0; j < m.length(); j++) {
                            JSONObject bb = m.optJSONObject(j);
                            CityMod area2 = new CityMod();
                            area2.id = bb.optString("id");
                            area2.cityname = bb.optString("areaname");
                            area1.add(area2);
                        }
                    } else {
                        CityMod area2 = new CityMod();
                        area2.id = "0";
                        area2.cityname = "";
                        area1.add(area2);
                    }

                    area.add(area1);
                }
                mod.secondLevel.add(city);
                mod.thirdLevel.add(area);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mod;
    }

    /**
     * Builds the same tree as parseCityThreeLevelFromAsstes, but each level starts with a "不限"
     * entry (id "0"), so JSON indices shift by one. The first province sits at firstLevel index 1,
     * its first city at secondLevel.get(1).get(1), and that city's areas at
     * thirdLevel.get(1).get(1).
     */
    public static CityThreeLevelMod parseCityThreeLevelFromAsstes2(Context context) {
        String cityjsonString = Utils.getStringFromAssets(context, "region.json");
        CityThreeLevelMod mod = new CityThreeLevelMod();

        try {
            JSONArray jsonArray = new JSONArray(cityjsonString);

            // This one CityMod instance is reused in all lists, so changing it changes every
            // occurrence.
            CityMod buxian = new CityMod();
            buxian.id = "0";
            buxian.cityname = "不限";
            mod.firstLevel.add(buxian);            //增加不限
            // Index 0 of the second and third levels gets a branch holding only "不限", which keeps
            // the three lists aligned with firstLevel.
            ArrayList<CityMod> buxianList = new ArrayList<>();
            buxianList.add(buxian);
            mod.secondLevel.add(buxianList);
            ArrayList<ArrayList<CityMod>> buxianList2 = new ArrayList<>();
            ArrayList<CityMod> list1 = new ArrayList<>();
            list1.add(buxian);
            buxianList2.add(list1);
            mod.thirdLevel.add(buxianList2);

            for (int i = 0; i < jsonArray.length(); i++) {
                CityMod province = new CityMod();
                JSONObject firstObject = jsonArray.optJSONObject(i);
                province.id = firstObject.optString("id");
                province.cityname = firstObject.optString("areaname");
                mod.firstLevel.add(province);

                ArrayList<CityMod> city = new ArrayList<>();
                city.add(buxian);
                ArrayList<CityMod> list2 = new ArrayList<>();
                list2.add(buxian);
                ArrayList<ArrayList<CityMod>> area = new ArrayList<>();
                area.add(list2);
                JSONArray string2 = firstObject.optJSONArray("city");
                for (int k = 0; k < string2.length(); k++) {
                    JSONObject n = string2.getJSONObject(k);
                    CityMod city1 = new CityMod();
                    city1.id = n.optString("id");
                    city1.cityname = n.optString("areaname");
                    city.add(city1);

                    ArrayList<CityMod> area1 = new ArrayList<>();
                    // Each area list begins with "不限". For a city without areas the list becomes
                    // ["不限", placeholder], two entries that both have id "0".
                    area1.add(buxian);
                    JSONArray m = n.optJSONArray("city");
                    if (m.length() > 0) {
                        for (int j = 0; j < m.length(); j++) {
                            JSONObject bb = m.optJSONObject(j);
                            CityMod area2 = new CityMod();
                            area2.id = bb.optString("id");
                            area2.cityname = bb.optString("areaname");
                            area1.add(area2);
                        }
                    } else {
                        CityMod area2 = new CityMod();
                        area2.id = "0";
                        area2.cityname = "";
                        area1.add(area2);
                    }

                    area.add(area1);
                }
                mod.secondLevel.add(city);
                mod.thirdLevel.add(area);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mod;
    }

    /**
     * Appends to the caller's list without clearing it. picurl maps to imgurl and map_id maps to
     * mapid, and a missing or non-numeric type reads as 0.
     */
    public static void parseBannerlistJson(JSONArray array, ArrayList<BannerMod> list) {
        // An absent or empty array still adds one entry: a placeholder with id "-1" and an empty
        // imgurl, with url, type and mapid left unset.
        if (array == null || array.length() == 0) {
            BannerMod mod = new BannerMod();
            mod.id = "-1";
            mod.imgurl = "";
            list.add(mod);
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            BannerMod bannerMod = new BannerMod();
            bannerMod.id = object.optString("id");
            bannerMod.imgurl = object.optString("picurl");
            bannerMod.url = object.optString("url");
            bannerMod.type = object.optInt("type");
            bannerMod.mapid = object.optString("map_id");
            list.add(bannerMod);
        }
    }

    /**
     * Reads a paged response. data.last_page becomes totalPage, and each item in data.data becomes
     * a JmgoodsModel, with thumb as picurl, jinmi_amount as price and brief as desc. When there is
     * no "data" object, or it has no inner array, the DTO is returned with nothing added.
     */
    public static JmgoodsModDTO parseHotlikelistJson(JSONObject jsonObject) {
        JmgoodsModDTO dto = new JmgoodsModDTO();

        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject != null) {
            dto.totalPage = dataObject.optInt("last_page");

            JSONArray array = dataObject.optJSONArray("data");
            if (array != null) {

                for (int i = 0;i < array.length();i++) {
                    JSONObject object = array.optJSONObject(i);
                    JmgoodsModel model = new JmgoodsModel();
                    model.id = object.optString("id");
                    model.title = object.optString("title");
                    model.picurl = object.optString("thumb");
                    model.price = object.optString("jinmi_amount");
                    model.desc = object.optString("brief");
                    dto.arrayList.add(model);
                }
            }
        }

        return dto;
    }
}
