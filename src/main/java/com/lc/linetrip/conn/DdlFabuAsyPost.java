/*
 * Submits a new answer order and returns the order number the server assigns. The caller sets
 * every field as a string: the text and answer, contact and referrer details, the audience filters
 * (sex, membership, region, age), the counts and the jinmi amounts.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//答单发布
@HttpInlet("answer/applyAnswer")
public class DdlFabuAsyPost extends BaseAsyEncPost<String> {

    public String user_id;
    public String all_jinmi;
    public String title;
    public String result;
    public String merchant_name;
    public String is_everyday;
    public String contacts;
    public String contacts_mobile;
    public String referrer_name;
    public String referrer_mobile;
    public String total_num;
    public String sex;
    public String is_member;
    public String province;
    public String city;
    public String area;
    public String age;
    public String jinmi;
    public String banner;

    public DdlFabuAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        // Returns an empty string when the response has no "order_number".
        return jsonObject.optString("order_number");
    }

}
