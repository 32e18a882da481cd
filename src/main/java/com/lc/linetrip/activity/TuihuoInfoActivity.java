/*
 * Return-goods form whose courier field is chosen from an OptionsPickerView built over three
 * hard-coded entries. The entries are held in CityMod objects, with id and cityname used as the
 * courier id and name. Picking one stores its id in wuliuId and writes its name into the courier
 * text view in a darker colour; the OK button only shows a toast.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.linetrip.R;
import com.lc.linetrip.model.CityMod;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 退货信息填写
 */
public class TuihuoInfoActivity extends BaseActivity {
    private OptionsPickerView wuliuPicker;
    private String wuliuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_tuihuoinfo, R.string.thinfo);
        // Picker positions map directly onto this list's indices, so the order of adding is the
        // order shown.
        final ArrayList<CityMod> cityMods = new ArrayList<CityMod>();
        CityMod c = new CityMod();
        c.id = "1";
        c.cityname = "申通快递";
        CityMod c2 = new CityMod();
        c2.id = "2";
        c2.cityname = "圆通快递";
        CityMod c3 = new CityMod();
        c3.id = "3";
        c3.cityname = "韵达快递";
        cityMods.add(c);
        cityMods.add(c2);
        cityMods.add(c3);
        wuliuPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first wheel matters, since setPicker is given no second or third list.
                CityMod c = cityMods.get(options1);
                wuliuId = c.id;
                TextView tvWlcompany = (TextView) findViewById(R.id.tv_wlcompany);
                tvWlcompany.setText(c.cityname);
                tvWlcompany.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
        }).build();
        wuliuPicker.setPicker(cityMods, null, null);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            // The picker is built once in onCreate and only shown again on each tap.
            case R.id.rl_sel:
                wuliuPicker.show();
                break;
            case R.id.btn_ok:
                UtilToast.show("OK");
                break;
        }
    }
}
