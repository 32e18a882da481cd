/*
 * Parses the reply for one travel route into a RouteDetailModel. Scalar fields come from the data
 * object, and five optional arrays fill the tag, banner, date-price, scenic-spot and illustration
 * lists. Each array is read only when it is present, so a missing key leaves that list untouched.
 * The image array is the exception: when it is missing or empty, a single placeholder banner is
 * added. The id and user_id fields are not read by the parser.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.DatePriceModel;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.RouteDetailModel;
import com.lc.linetrip.model.ScenicSpotModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/travel_details")
public class TraDetailsAsyPost extends BaseAsyPost<RouteDetailModel> {
    public String id;
    public String user_id;
    public TraDetailsAsyPost(AsyCallBack<RouteDetailModel> back) {
        super(back);
    }

    /**
     * Reads everything from the data object. Missing string keys come back from optString as empty
     * strings and missing numbers from optInt as 0, so the model is filled even when the server
     * leaves out single fields.
     */
    @Override
    protected RouteDetailModel successParser(JSONObject jsonObject) {
        RouteDetailModel routeDetailModel=new RouteDetailModel();
        JSONObject jsobj=jsonObject.optJSONObject("data");
        routeDetailModel.id=jsobj.optString("id");
        routeDetailModel.days=jsobj.optString("day");
        routeDetailModel.nights=jsobj.optString("nights");
        // The same title value is stored twice, in titleparam and title, so both hold identical
        // text.
        routeDetailModel.titleparam=jsobj.optString("title");
        routeDetailModel.title=jsobj.optString("title");
        routeDetailModel.price=jsobj.optString("price");
        routeDetailModel.jinmi=jsobj.optString("jinmi");
        routeDetailModel.mapurl=jsobj.optString("map");
        routeDetailModel.depart_id=jsobj.optString("depart_id");
        routeDetailModel.depart_name=jsobj.optString("depart_name");
        // collect is read as an int, and a missing or non-numeric value becomes 0.
        routeDetailModel.collect=jsobj.optInt("collect");
        routeDetailModel.phonenum=jsobj.optString("phone");
        // Each style entry becomes a HomeListmodel that carries only its name, stored as title,
        // and is added to tagList.
        JSONArray jsonArray0=jsobj.optJSONArray("style");
        if(jsonArray0!=null){
            for (int i =0; i < jsonArray0.length(); i++){
                JSONObject jsonObject2=jsonArray0.optJSONObject(i);
                HomeListmodel homeListModel=new HomeListmodel();
                homeListModel.title=jsonObject2.optString("name");
                routeDetailModel.tagList.add(homeListModel);
            }
        }
        JSONArray jsonArray=jsobj.optJSONArray("img");
        // Only a present, non-empty img array is copied. For 0 entries or no key, the else branch
        // adds one banner, so bannerModList always gains at least one entry in this block.
        if(jsonArray!=null&&jsonArray.length()!=0){
            for (int i =0; i < jsonArray.length(); i++){
                JSONObject imgObject=jsonArray.optJSONObject(i);
                BannerMod bannerMod=new BannerMod();
                bannerMod.imgurl=imgObject.optString("path");
                routeDetailModel.bannerModList.add(bannerMod);
            }
        }
        else{
            BannerMod bannerMod=new BannerMod();//给个空id是未来占位
            bannerMod.id="-1";
            bannerMod.imgurl="";
            routeDetailModel.bannerModList.add(bannerMod);
        }
        // Date-price rows are parsed the same way as in TraPriceListAsyPost and are appended to
        // dpList in server order.
        JSONArray jsonArray1=jsobj.optJSONArray("price_list");
        if(jsonArray1!=null){
            for (int i =0; i < jsonArray1.length(); i++){
                JSONObject jsonObject1=jsonArray1.optJSONObject(i);
                DatePriceModel datePriceModel=new DatePriceModel();
                datePriceModel.id=jsonObject1.optString("id");
                datePriceModel.tourismId=jsonObject1.optString("tourism_id");
                datePriceModel.dateymd=jsonObject1.optString("date");
                datePriceModel.week=jsonObject1.optString("week");
                // date is a display string built from the two raw parts joined by one space. With
                // date D and week W it is "D W", and a missing week still leaves the trailing
                // space.
                datePriceModel.date=datePriceModel.dateymd+" "+datePriceModel.week;
                datePriceModel.price1=jsonObject1.optString("price1");
                datePriceModel.price2=jsonObject1.optString("price2");
                datePriceModel.price3=jsonObject1.optString("price3");
                routeDetailModel.dpList.add(datePriceModel);
            }
        }
        // Scenic spots keep their coordinates as strings. sort is parsed as an int, 0 when absent,
        // and the list keeps server order rather than being sorted by it.
        JSONArray jsonArray2=jsobj.optJSONArray("scenic_spot");
        if(jsonArray2!=null){
            for (int i =0; i < jsonArray2.length(); i++){
                JSONObject jsonObject2=jsonArray2.optJSONObject(i);
                ScenicSpotModel scenicSpotModel=new ScenicSpotModel();
                scenicSpotModel.id=jsonObject2.optString("id");
                scenicSpotModel.tourismId=jsonObject2.optString("tourism_id");
                scenicSpotModel.sort=jsonObject2.optInt("sort");
                scenicSpotModel.day=jsonObject2.optString("day");
                scenicSpotModel.name=jsonObject2.optString("name");
                scenicSpotModel.lon=jsonObject2.optString("longitude");
                scenicSpotModel.lat=jsonObject2.optString("latitude");
                routeDetailModel.scenicList.add(scenicSpotModel);
            }
        }
        // Related illustrations reuse BannerMod with id, title and url filled but no imgurl. They
        // go to webList, which is separate from bannerModList.
        JSONArray jsonArray3=jsobj.optJSONArray("related_illustration");
        if(jsonArray3!=null){
            for (int i =0; i < jsonArray3.length(); i++){
                JSONObject jsonObject3=jsonArray3.optJSONObject(i);
                BannerMod bannerMod=new BannerMod();
                bannerMod.id=jsonObject3.optString("id");
                bannerMod.title=jsonObject3.optString("title");
                bannerMod.url=jsonObject3.optString("url");
                routeDetailModel.webList.add(bannerMod);
            }
        }
        return routeDetailModel;
    }
}
