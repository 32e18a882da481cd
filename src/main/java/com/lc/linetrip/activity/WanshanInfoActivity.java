/*
 * Collects a user's region, sex, age, real name and ID number, checks them locally, and sends them
 * only inside a GT3 captcha verification request. onCreate builds the region and sex pickers,
 * starts loading the age options and configures the captcha library. The OK button validates the
 * form and starts the captcha flow. The captcha callbacks drive two background requests:
 * RequestAPI1 fetches the first-step JSON, and once the dialog is solved RequestAPI2 posts the
 * dialog result merged with the form fields. A successful verification ends in sucAction, which
 * opens the screen chosen by the intent's type and closes this one.
 */
package com.lc.linetrip.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.AgeListAsyPost;
import com.lc.linetrip.conn.WanshanInfoAsyPost;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.util.HttpUtils;
import com.lc.linetrip.util.IdcardValidator;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.OnCityThreeLevelPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善信息
 */
public class WanshanInfoActivity extends BaseActivity {
    /**
     * Read from the intent extra "type" with default 0; sucAction opens a follow-up screen for 1,
     * 2 or 3 and only closes this screen for any other value.
     */
    private int tzType;
    private OptionsPickerView cityPicker, sexPicker, agePicker;
    /**
     * Form state shared by the pickers, the OK handler and onDialogResult; each stays null until
     * its picker fires or the OK button reads it, and the OK handler stops while city, sex or age
     * is null.
     */
    private String province;
    private String city;
    private String area;
    private String sex;
    private String age;
    private String realname;
    private String idnum;

    /**
     * 极验验证部分
     */
    private static final String captchaURL = "https://app-server.example/index.php/interfaces/gee_test/startCaptchaServlet";
    /**
     * RequestAPI2 posts the merged verification JSON here, while RequestAPI1 issues a plain GET to
     * captchaURL.
     */
    private static final String validateURL = "https://app-server.example/index.php/interfaces/gee_test/verifyLoginServletNew";
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;
    /**
     * Filled by onApi1Result and copied into the verification body in onDialogResult, so they stay
     * null if the first-step result was empty or not JSON.
     */
    private String gtservier;
    private String userid;

    /**
     * 极验验证部分结束
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_wsxx, R.string.wsxx);
        tzType = getIntent().getIntExtra("type", 0);
        // The listener fills all three names at once, so a non-null city also means province and
        // area are set; the labels switch to the filled-in text color.
        cityPicker = Utils.getCityThreelevelPicker(this, new OnCityThreeLevelPickerSelectListener() {
            @Override
            public void onCitySelect(CityMod provinceMod, CityMod cityMod, CityMod areaMod) {
                TextView tv_province = (TextView) findViewById(R.id.tv_province);
                TextView tv_city = (TextView) findViewById(R.id.tv_city);
                TextView tv_area = (TextView) findViewById(R.id.tv_area);
                province = provinceMod.cityname;
                city = cityMod.cityname;
                area = areaMod.cityname;
                tv_province.setText(province);
                tv_city.setText(city);
                tv_area.setText(area);
                tv_province.setTextColor(ContextCompat.getColor(context, R.color.black33));
                tv_city.setTextColor(ContextCompat.getColor(context, R.color.black33));
                tv_area.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
        });

        // The picker list holds sex1 and sex2; picking one stores its id ("1" or "2") in sex, not
        // its label.
        final ArrayList<CityMod> sexList = new ArrayList<>();
        CityMod sex1 = new CityMod();
        sex1.id = "1";
        sex1.cityname = "男";
        CityMod sex2 = new CityMod();
        sex2.id = "2";
        sex2.cityname = "女";
        CityMod sex3 = new CityMod();
        sex3.id = "3";
        sex3.cityname = "不限";
        sexList.add(sex1);
        sexList.add(sex2);

        sexPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row index into sexList, e.g. row 1 gives the entry with id "2".
                CityMod mod = sexList.get(options1);
                sex = mod.id;
                TextView tvSex = (TextView) findViewById(R.id.tv_sex);
                tvSex.setText(mod.cityname);
                tvSex.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
        }).build();
        sexPicker.setPicker(sexList, null, null);
        // The age list arrives asynchronously; agePicker stays null until ageListAsyPost succeeds,
        // which is why the rl_age click checks for null.
        ageListAsyPost.execute(context, false);
        // Must run before the OK button calls startCustomFlow, which uses gt3GeetestUtils.
        initGeetest();
    }

    private void initGeetest() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
        gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setDebug(false);
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(9000);
        gt3ConfigBean.setWebviewTimeout(6000);
        gt3ConfigBean.setListener(new GT3Listener() {

            @Override
            public void onApi1Result(String api1Result) {
                Log.e(TAG, "GT3BaseListener-->onApi1Result-->" + api1Result);
                // An empty result leaves userid and gtservier unchanged; a parse error is only
                // printed.
                if (!TextUtils.isEmpty(api1Result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(api1Result);
                        userid = jsonObject.optString("user_id");
                        gtservier = jsonObject.optString("gtserver");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onDialogReady(String dialogResult) {
                Log.e(TAG, "GT3BaseListener-->onDialogReady-->" + dialogResult);
            }

            @Override
            public void onDialogResult(String dialogResult) {
                Log.e(TAG, "GT3BaseListener-->onDialogResult-->" + dialogResult);
                // object stays null only if dialogResult is not valid JSON, and then the raw
                // dialog result is posted unchanged. org.json's put removes the key when the value
                // is null, so fields the user never set are left out of the body rather than sent
                // as null.
                JSONObject object = null;
                try {
                    object = new JSONObject(dialogResult);
                    object.put("user_id", userid);
                    object.put("gtserver", gtservier);
                    object.put("type", "2");
                    object.put("temp_user_id", getUserId_2());
                    object.put("province", province);
                    object.put("city", city);
                    object.put("area", area);
                    object.put("sex", sex);
                    object.put("age", age);
                    object.put("real_name", realname);
                    object.put("id_card", idnum);
                    Log.i(TAG, "GT3BaseListener-->onDialogResult2-->" + object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (object == null) {
                    new RequestAPI2().execute(dialogResult);
                } else {
                    new RequestAPI2().execute(object.toString());
                }
            }

            @Override
            public void onApi2Result(String result) {
                Log.e(TAG, "GT3BaseListener-->onApi2Result-->" + result);
            }

            @Override
            public void onStatistics(String result) {
                Log.e(TAG, "GT3BaseListener-->onStatistics-->" + result);
            }

            @Override
            public void onClosed(int num) {
                Log.e(TAG, "GT3BaseListener-->onClosed-->" + num);
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "GT3BaseListener-->onSuccess-->" + result);
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                Log.e(TAG, "GT3BaseListener-->onFailed-->" + errorBean.toString());
            }

            @Override
            public void onButtonClick() {
                new RequestAPI1().execute();
            }
        });
        // Registers the config and listener that startCustomFlow later depends on.
        gt3GeetestUtils.init(gt3ConfigBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the captcha library when the screen is destroyed.
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.destory();
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rl_area:
                cityPicker.show();
                break;

            case R.id.rl_sex:
                sexPicker.show();
                break;

            case R.id.rl_age:
                // Covers taps made before the age list has loaded or when that load failed.
                if (agePicker != null) {
                    agePicker.show();
                }
                break;

            case R.id.btn_ok:
                EditText et_name = (EditText) findViewById(R.id.et_name);
                EditText et_idnum = (EditText) findViewById(R.id.et_idnum);
                realname = et_name.getText().toString();
                idnum = et_idnum.getText().toString();

                // Checks run in order and stop at the first missing item, so only one toast shows
                // per tap.
                if (city == null) {
                    UtilToast.show(R.string.to_pcity);
                    return;
                }
                if (sex == null) {
                    UtilToast.show(R.string.to_sex);
                    return;
                }
                if (age == null) {
                    UtilToast.show(R.string.to_age);
                    return;
                }

                // TextUtils.isEmpty treats both null and "" as empty; whitespace-only input passes
                // here and goes on to the ID validator.
                if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(idnum)) {
                    UtilToast.show(R.string.to_notnull);
                    return;
                }
                IdcardValidator idcardValidator = new IdcardValidator();
                if (!idcardValidator.isValidatedAllIdcard(idnum)) {
                    UtilToast.show(R.string.to_idillegal);
                    return;
                }

                // Removes every 省 and 市 character from the stored names before they are sent;
                // since the fields are overwritten, tapping OK again strips nothing further.
                province = province.replace("省", "");
                city = city.replace("市", "");

                // Hands control to the captcha library, which calls onButtonClick in the listener
                // to begin the request chain.
                gt3GeetestUtils.startCustomFlow();
                break;
        }
    }

    /**
     * Created with the activity and run from onCreate; on success it builds agePicker from the
     * server list, storing the chosen item's id, not its label, in age.
     */
    private AgeListAsyPost ageListAsyPost = new AgeListAsyPost(new AsyCallBack<ArrayList<CityMod>>() {
        @Override
        public void onSuccess(String toast, int what, final ArrayList<CityMod> cityMods) throws Exception {
            agePicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    CityMod mod = cityMods.get(options1);
                    age = mod.id;
                    TextView tvAge = (TextView) findViewById(R.id.tv_age);
                    tvAge.setText(mod.cityname);
                    tvAge.setTextColor(ContextCompat.getColor(context, R.color.black33));
                }
            }).build();
            agePicker.setPicker(cityMods, null, null);
        }
    });

    /**
     * On success shows the server message and runs sucAction; on failure only shows the message.
     */
    private WanshanInfoAsyPost wanshanInfoAsyPost = new WanshanInfoAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            sucAction();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }

    });

    /**
     * Opens the follow-up screen for tzType and finishes this activity in every case, including
     * unknown types. Type 2 builds "type=app&user_id=<id>", passes it through Utils.getWebsignUrl
     * and appends the returned string to the page address opened by startWebviewActivity.
     */
    private void sucAction() {
        switch (tzType) {
            case 1:
                startVerifyActivity(DdlWebviewActivity.class);
                break;
            case 2:
                String sign = "type=app&user_id=" + getUserId_2();
                sign = Utils.getWebsignUrl(sign);
                String s = "http://app-server.example/userdial/dial/indexNew?" + sign;
                startWebviewActivity("大转盘", s);
                break;
            case 3:
                startVerifyActivity(SignActivity.class);
                break;
        }
        finish();

    }

    /**
     * 请求API1拿data，然后开始验证
     */
    class RequestAPI1 extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Runs off the main thread; if the GET response is missing or not JSON, the parse throws
         * and null goes to onPostExecute.
         */
        @Override
        protected JSONObject doInBackground(Void... params) {
            String res = HttpUtils.requestGet(captchaURL);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(res);
            } catch (Exception e) {
                jsonObject = null;
                e.printStackTrace();
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            Log.i(TAG, "RequestAPI1-->onPostExecute: " + result);
            // Runs on the main thread after the GET, passing the parsed first-step JSON to the
            // library and then starting its captcha dialog.
            gt3ConfigBean.setApi1Json(result);
            // 调用初始化，开始验证
            gt3GeetestUtils.getGeetest();
        }
    }

    /**
     * Async Task to access the API for validation
     */
    class RequestAPI2 extends AsyncTask<String, Void, String> {

        /**
         * params[0] is the body built in onDialogResult; an empty body skips the POST and yields
         * null, which onPostExecute treats as failure.
         */
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            if (!TextUtils.isEmpty(params[0])) {
                result = HttpUtils.requestPost(validateURL, params[0]);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i(TAG, "RequestAPI2-->onPostExecute: " + result);
            // An empty or unparsable result, or any status other than "success", shows the failed
            // dialog; "success" shows the success dialog, and only code 200 also runs sucAction.
            // For example {"status":"success","code":201} shows success but stays on this screen.
            // The message toast appears whenever the JSON parsed.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    int code = jsonObject.optInt("code");
                    if ("success".equals(status)) {
                        gt3GeetestUtils.showSuccessDialog();
                        if (code == 200) {
                            sucAction();
                        }
                    } else {
                        gt3GeetestUtils.showFailedDialog();
                    }
                    UtilToast.show(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    gt3GeetestUtils.showFailedDialog();
                }

            } else {
                gt3GeetestUtils.showFailedDialog();
            }
        }
    }


}
