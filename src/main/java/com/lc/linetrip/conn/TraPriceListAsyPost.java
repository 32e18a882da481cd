/*
 * Parses the dated prices of one route into a list of DatePriceModel in server order. Rows come
 * from a top-level list array; without it the result is an empty list, not null.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.DatePriceModel;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/travel_price_list")
public class TraPriceListAsyPost extends BaseAsyPost<ArrayList<DatePriceModel>> {
    public String id;
    public TraPriceListAsyPost(AsyCallBack<ArrayList<DatePriceModel>> back) {
        super(back);
    }

    @Override
    protected ArrayList<DatePriceModel> successParser(JSONObject jsonObject) {
        ArrayList<DatePriceModel> dpList=new ArrayList<>();
        JSONArray jsonArray=jsonObject.optJSONArray("list");
        if(jsonArray!=null) {
            for (int i =0; i < jsonArray.length(); i++){
                JSONObject jsonObject1=jsonArray.optJSONObject(i);
                DatePriceModel datePriceModel=new DatePriceModel();
                datePriceModel.id=jsonObject1.optString("id");
                datePriceModel.tourismId=jsonObject1.optString("tourism_id");
                datePriceModel.dateymd=jsonObject1.optString("date");
                datePriceModel.week=jsonObject1.optString("week");
                // Builds the display date as the raw date, a space and the week, as the route
                // detail parser does. The three price tiers, price1 to price3, are kept as
                // unparsed strings in whatever format the server sends.
                datePriceModel.date=datePriceModel.dateymd+" "+datePriceModel.week;
                datePriceModel.price1=jsonObject1.optString("price1");
                datePriceModel.price2=jsonObject1.optString("price2");
                datePriceModel.price3=jsonObject1.optString("price3");
                dpList.add(datePriceModel);
            }

        }
        return dpList;
    }
}
