/*
 * Parses one page of travel orders into an XcdModDTO with the page count. Each order becomes an
 * XcdMod for its list row. The same order also fills that row's nested XcdetailMod with the fields
 * TraOrderDetailsAsyPost reads, so one reply yields both the summary and the detail of each order.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.XcdMod;
import com.lc.linetrip.model.XcdModDTO;
import com.lc.linetrip.model.Xcdetail_CyrMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/travel_order_list")
public class TraOrderListAsyPost extends BaseAsyPost<XcdModDTO> {
    public String type;
    public String page;
    public String id;
    public TraOrderListAsyPost(AsyCallBack<XcdModDTO> back) {
        super(back);
    }

    @Override
    protected XcdModDTO successParser(JSONObject jsonObject) {
        XcdModDTO xcdModDTO=new XcdModDTO();
        // Orders sit under list, with last_page as the page count and the rows under data. When
        // list is missing, an empty DTO is returned.
        JSONObject jsobj=jsonObject.optJSONObject("list");
        if(jsobj!=null){
            xcdModDTO.totalPage=jsobj.optInt("last_page");
            JSONArray jsonArray=jsobj.optJSONArray("data");
            if(jsonArray!=null) {
            for (int i =0; i < jsonArray.length(); i++){
                JSONObject jsonObject1=jsonArray.optJSONObject(i);
                XcdMod xcdMod=new XcdMod();
                xcdMod.id=jsonObject1.optString("id");
                xcdMod.ordernum=jsonObject1.optString("order_number");
                xcdMod.date=jsonObject1.optString("date");
                xcdMod.timeleft=jsonObject1.optString("time_remaining");
                xcdMod.title=jsonObject1.optString("tourism_title");
                xcdMod.stateType=jsonObject1.optInt("status");
                // The label is derived from stateType here and copied below, so the row and its
                // detail show the same text.
                xcdMod.state=getStateStr(xcdMod.stateType);
                // These lines copy the row values already parsed into the nested detail, so the
                // two stay equal. The remaining detail fields are read straight from the row's
                // JSON.
                xcdMod.xcdetailMod.id=xcdMod.id;
                xcdMod.xcdetailMod.title=xcdMod.title;
                xcdMod.xcdetailMod.stateType=xcdMod.stateType;
                xcdMod.xcdetailMod.orderstate=xcdMod.state;
                xcdMod.xcdetailMod.ordernum=xcdMod.ordernum;
                xcdMod.xcdetailMod.timeleft=xcdMod.timeleft;
                xcdMod.xcdetailMod.godate=xcdMod.date;
                xcdMod.xcdetailMod.comedate=jsonObject1.optString("return_date");
                // Unlike the detail reply, the departure city here is a flat origin_city_name
                // string, not a nested city object.
                xcdMod.xcdetailMod.goaddress=jsonObject1.optString("origin_city_name");
                xcdMod.xcdetailMod.ordermoney=jsonObject1.optString("money");
                xcdMod.xcdetailMod.zxPhonenum=jsonObject1.optString("hotline");
                xcdMod.xcdetailMod.lxrname=jsonObject1.optString("contact_name");
                xcdMod.xcdetailMod.lxrphonenum=jsonObject1.optString("contact_mobile");
                xcdMod.xcdetailMod.lxremail=jsonObject1.optString("contact_email");
                xcdMod.xcdetailMod.tjms=jsonObject1.optString("recommend_client");
                // Travellers are parsed exactly as in TraOrderDetailsAsyPost and go only into the
                // nested detail, not the row.
                JSONArray jsonArray1=jsonObject1.optJSONArray("tourism_person");
                if(jsonArray1!=null){
                    for (int j =0; j < jsonArray1.length(); j++){
                        JSONObject jsonObject2=jsonArray1.optJSONObject(j);
                        Xcdetail_CyrMod xcdetail_cyrMod=new Xcdetail_CyrMod();
                        xcdetail_cyrMod.id=jsonObject2.optString("id");
                        xcdetail_cyrMod.cyrname=jsonObject2.optString("name");
                        xcdetail_cyrMod.cyridnum=jsonObject2.optString("id_card");
                        xcdetail_cyrMod.cyrphonenum=jsonObject2.optString("phone");
                        xcdetail_cyrMod.type=jsonObject2.optInt("type");
                        xcdMod.xcdetailMod.cyrModArrayList.add(xcdetail_cyrMod);
                    }
                }
                xcdModDTO.arrayList.add(xcdMod);
            }}
        }
        return xcdModDTO;
    }
    /**
     * Same mapping as in TraOrderDetailsAsyPost: codes 1 to 6 map to awaiting payment, cancelled,
     * completed, reviewed, in progress and refund. Any other code gives an empty string. A change
     * to the status codes must be made in both copies.
     */
    private String getStateStr(int stateType){
        String state="";
        switch (stateType) {
            case 1:state = "待支付";
                break;
            case 2:
                state = "已取消";
                break;
            case 3:
                state = "已完成";
                break;
            case 4:
                state = "已评价";
                break;
            case 5:
                state = "进行中";
                break;
            case 6:
                state = "退款";
                break;
        }
        return state;
    }
}
