/*
 * Builds a User from the data object of the my/my_information response. String fields are copied
 * directly, with optString giving an empty string for absent keys. sex and is_member are converted
 * from integer codes.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/my_information")
public class MyInfoAsyPost extends BaseAsyPost<User> {

    public MyInfoAsyPost(AsyCallBack<User> callBack) {
        super(callBack);
    }

    public String id;

    @Override
    protected User successParser(JSONObject data) {
        User user = new User();
        JSONObject infobj = data.optJSONObject("data");
        user.uid = infobj.optString("id");
        // avatar is filled from the header key.
        user.avatar = infobj.optString("header");
        user.nickname = infobj.optString("nickname");
        user.mobile = infobj.optString("mobile");
        user.birth_date = infobj.optString("birth_date");
        // A sex code of 1 yields the first label; any other value, including a missing key read as
        // 0, yields the second.
        user.sex = infobj.optInt("sex") == 1 ? "男" : "女";
        user.sphonenum = infobj.optString("service_tel");
        user.qdays = infobj.optString("continuous_day");
        user.vipdays = infobj.optString("residue_day");
        // vip is true only when is_member equals 1; absent or any other value gives false.
        user.vip = infobj.optInt("is_member") == 1;
        // An explicit default of 0 is passed, matching what optInt would return anyway for a
        // missing key.
        user.is_brand_operators = infobj.optInt("is_brand_operators", 0);
        user.cn_prov = infobj.optString("cn_prov");
        user.cn_city = infobj.optString("cn_city");

        // The balance fields are kept as strings exactly as the server sends them, with no numeric
        // parsing.
        user.rewards_points = infobj.optString("rewards_points");
        user.jinmi = infobj.optString("jinmi");
        user.product_bonus_point = infobj.optString("product_bonus_point");
        user.product_quota = infobj.optString("product_quota");
        user.product_cons = infobj.optString("product_cons");
        user.jue = infobj.optString("jue");


        return user;
    }
}
