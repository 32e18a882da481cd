/*
 * Loads the details of one published answer order and flattens the "data" object into a
 * DdlfbDetailsMod. Along the way it turns numeric codes into display labels, collects the banner
 * URLs and joins the two prices into one string.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.DdlfbDetailsMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//答单发布的详情
@HttpInlet("answer/answerApplyDetail")
public class DdlfbDetailsAsyPost extends BaseAsyEncPost<DdlfbDetailsMod> {

    public String answer_apply_id;

    public DdlfbDetailsAsyPost(AsyCallBack<DdlfbDetailsMod> callBack) {
        super(callBack);
    }

    @Override
    protected DdlfbDetailsMod successParser(JSONObject jsonObject) {
        DdlfbDetailsMod mod=new DdlfbDetailsMod();
        JSONObject data = jsonObject.optJSONObject("data");
        if(data!=null){
            mod.qyname=data.optString("merchant_name");
            mod.lxrname=data.optString("contacts");
            mod.lxrphone=data.optString("contacts_mobile");
            mod.content=data.optString("title");
            mod.answer=data.optString("result");
            // A sex code of 1 becomes 男 and 2 becomes 女; any other value, including a missing key
            // read as 0, becomes 不限.
            int sextype=data.optInt("sex");
            mod.sex=sextype==1?"男":sextype==2?"女":"不限";
            int vipstatus=data.optInt("is_member");
            // Same scheme for membership: 1 is VIP, 2 is 非VIP, and anything else is 不限.
            mod.vip=vipstatus==1?"VIP":vipstatus==2?"非VIP":"不限";
            mod.bgnum=data.optString("total_num");
            mod.ywname=data.optString("referrer_name");
            mod.ywphone=data.optString("referrer_mobile");
            mod.area=data.optString("district");//数据列表的地区字段
            mod.age=data.optString("age_title");
            JSONArray array=data.optJSONArray("banner");
            if(array!=null){
                for(int i=0;i<array.length();i++){
                    // Each banner element is read as a string URL.
                    String picurl=array.optString(i);
                    mod.picurls.add(picurl);
                }
            }

            // 人民币和金米花费
            mod.price=data.optString("pay_rmb")+"+"+data.optString("pay_jinmi");
        }

        return mod;
    }

}
