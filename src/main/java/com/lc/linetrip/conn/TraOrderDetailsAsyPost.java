/*
 * Parses one travel order from the list object of the reply into an XcdetailMod. The model holds
 * the status, dates, departure city, money, contact details and the travellers on the order.
 * getStateStr also turns the numeric status into a Chinese label, so the model carries both forms.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.XcdetailMod;
import com.lc.linetrip.model.Xcdetail_CyrMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/travel_order_details_jiguang")
public class TraOrderDetailsAsyPost extends BaseAsyPost<XcdetailMod> {
    public String id;
    public TraOrderDetailsAsyPost(AsyCallBack<XcdetailMod> back) {
        super(back);
    }

    @Override
    protected XcdetailMod successParser(JSONObject jsonObject) {
        XcdetailMod xcdetailMod=new XcdetailMod();
        // The order sits under list, not data; if list is missing, an empty XcdetailMod is
        // returned.
        JSONObject jsonObject1=jsonObject.optJSONObject("list");
        if(jsonObject1!=null){
            xcdetailMod.id=jsonObject1.optString("id");
            xcdetailMod.title=jsonObject1.optString("tourism_title");
            xcdetailMod.stateType=jsonObject1.optInt("status");
            // The label must be derived after stateType is read, since getStateStr works from that
            // int.
            xcdetailMod.orderstate=getStateStr(xcdetailMod.stateType);
            xcdetailMod.ordernum=jsonObject1.optString("order_number");
            xcdetailMod.timeleft=jsonObject1.optString("time_remaining");
            xcdetailMod.godate=jsonObject1.optString("date");
            xcdetailMod.comedate=jsonObject1.optString("return_date");
            // The departure city is a nested object. Only its name is kept, and goaddress is left
            // unset when city is missing.
            JSONObject jsonObject2=jsonObject1.optJSONObject("city");
            if(jsonObject2!=null){
            xcdetailMod.goaddress=jsonObject2.optString("name");}
            xcdetailMod.ordermoney=jsonObject1.optString("money");
            xcdetailMod.zxPhonenum=jsonObject1.optString("hotline");
            xcdetailMod.lxrname=jsonObject1.optString("contact_name");
            xcdetailMod.lxrphonenum=jsonObject1.optString("contact_mobile");
            xcdetailMod.lxremail=jsonObject1.optString("contact_email");
            xcdetailMod.tjms=jsonObject1.optString("recommend_client");
            // Each tourism_person entry becomes an Xcdetail_CyrMod with id, name, ID card number,
            // phone and an int type, appended in server order.
            JSONArray jsonArray=jsonObject1.optJSONArray("tourism_person");
            if(jsonArray!=null){
                for (int j =0; j < jsonArray.length(); j++){
                    JSONObject jsonObject3=jsonArray.optJSONObject(j);
                    Xcdetail_CyrMod xcdetail_cyrMod=new Xcdetail_CyrMod();
                    xcdetail_cyrMod.id=jsonObject3.optString("id");
                    xcdetail_cyrMod.cyrname=jsonObject3.optString("name");
                    xcdetail_cyrMod.cyridnum=jsonObject3.optString("id_card");
                    xcdetail_cyrMod.cyrphonenum=jsonObject3.optString("phone");
                    xcdetail_cyrMod.type=jsonObject3.optInt("type");
                    xcdetailMod.cyrModArrayList.add(xcdetail_cyrMod);
                }
            }
        }
        return xcdetailMod;
    }
    /**
     * Maps status codes to labels: 1 awaiting payment, 2 cancelled, 3 completed, 4 reviewed, 5 in
     * progress, 6 refund. Any other value, including the 0 from a missing status, yields an empty
     * string. For example, status 3 gives 已完成.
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
