/*
 * Lets the user pick a province and city from a two-level picker and submits both ids to bind a
 * city to the account. A picker selection fills the province and city fields and both labels. The
 * bind button sends those ids, with the user id, through the request object. On success the
 * request records the binding in preferences and closes the screen.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.BandCityAsyPost;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.util.OnCityThreeLevelPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class BandCityActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.band_tv_city, isClick = true)
    TextView band_tv_city;
    @BoundView(value = R.id.band_tv_pro, isClick = true)
    TextView band_tv_pro;
    @BoundView(value = R.id.btn_band, isClick = true)
    Button btn_band;
    /**
     * Built once in initOptions, and both labels open this same picker.
     */
    private OptionsPickerView cityPicker;
    /**
     * Province and city ids from the last selection; they are null until the picker fires, which
     * is what the bind check tests.
     */
    private String province;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_band_city, R.string.bandcity);
        initOptions();

    }

    private void initOptions() {
        cityPicker = Utils.getCityTwolevelPicker(this, new OnCityThreeLevelPickerSelectListener() {

            @Override
            public void onCitySelect(CityMod provinceMod, CityMod cityMod, CityMod countyMod) {
                province = provinceMod.id;
                city = cityMod.id;
                band_tv_pro.setText(provinceMod.cityname);
                band_tv_city.setText(cityMod.cityname);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.band_tv_pro:
                cityPicker.show();
                break;
            case R.id.band_tv_city:
                cityPicker.show();
                break;
            case R.id.btn_band:
                // Only province is checked, because city is set in the same callback, so a
                // non-empty province means a selection was made.
                if (TextUtils.isEmpty(province)) {
                    UtilToast.show("请选择省市");
                } else {
                    bandCityAsyPost.user_id = getUserId_2();
                    bandCityAsyPost.cn_city = city;
                    bandCityAsyPost.cn_prov = province;
                    bandCityAsyPost.execute();

                }

            default:
                break;
        }

    }

    /**
     * Built with the activity so its callbacks can reach finish(); its fields are filled just
     * before each execute.
     */
    private BandCityAsyPost bandCityAsyPost = new BandCityAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String s, int whichRequest, Object o, String innerCode) throws Exception {
            super.onSuccess(s, whichRequest, o, innerCode);
            BaseApplication.BasePreferences.putBandCity(true);
            finish();
        }

        @Override
        public void onEnd(String s, int whichRequest) throws Exception {
            super.onEnd(s, whichRequest);
            // Shows the message string the request hands to onEnd.
            UtilToast.show(s);
        }
    });
}
