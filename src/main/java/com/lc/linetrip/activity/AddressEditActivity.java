/*
 * Screen for creating (type 1, the default) or editing and deleting (type 2) a shipping address,
 * with the address passed as the serializable "address" extra. A three-level city picker fills the
 * region field. The title-bar save action checks recipient, phone, region and detail in turn, then
 * sends an add or update request. The delete button sends a delete request after the user
 * confirms. All three requests share refreshAfterSuccess, which toasts the message, closes the
 * screen and asks AddressManageActivity's registered callback to reload.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.MyAddressAddAsyPost;
import com.lc.linetrip.conn.MyAddressDelAsyPost;
import com.lc.linetrip.conn.MyAddressUpdateAsyPost;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.util.OnCityThreeLevelPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class AddressEditActivity extends BaseActivity {
    /**
     * isClick routes taps on the region field to onButtonClick.
     */
    @BoundView(value = R.id.et_provicne, isClick = true)
    private TextView etProvince;
    @BoundView(R.id.et_addetail)
    private EditText etAddetail;
    @BoundView(R.id.et_shr)
    private EditText etShr;
    @BoundView(R.id.et_phonenum)
    private EditText etPhone;
    /**
     * Set only by the picker; the visible region text is the three names joined without
     * separators.
     */
    private String province, city, area;
    private String provinceID, cityID, areaID;
    private OptionsPickerView cityPicker;
    /**
     * Stays null in add mode and whenever the edit extra is missing; update and delete send it as
     * address_id.
     */
    private String addressId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_addressedit,R.string.addressnew);
        setTitleRightText(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editnewAction();
            }
        });
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        if (type == 2) {
            setTitleName(R.string.addressedit);
            // The delete button is shown only in edit mode, so delAction is reachable only when
            // type is 2.
            findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
            AddressMod address = (AddressMod) intent.getSerializableExtra("address");
            // Without the extra, the fields stay empty and addressId stays null.
            if (address != null) {
                addressId = address.id;
                etShr.setText(address.people);
                etPhone.setText(address.phonenum);
                etProvince.setText(address.province);
                etAddetail.setText(address.address);
            }
        }

        // The picker is built after the prefill, so a selection overwrites the existing region
        // text: picking "A", "B", "C" shows "ABC".
        cityPicker = Utils.getCityThreelevelPicker(this, new OnCityThreeLevelPickerSelectListener() {
            @Override
            public void onCitySelect(CityMod selectProvince, CityMod selectCity, CityMod selectArea) {
                province = selectProvince.cityname;
                city = selectCity.cityname;
                area = selectArea.cityname;
                etProvince.setText(province + city + area);
                provinceID = selectProvince.id;
                cityID = selectCity.id;
                areaID = selectArea.id;
            }
        });
    }

    private MyAddressAddAsyPost myAddressAddAsyPost=new MyAddressAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String data) throws Exception {
            refreshAfterSuccess(msg);
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    private MyAddressDelAsyPost myAddressDelAsyPost=new MyAddressDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String data) throws Exception {
            refreshAfterSuccess(msg);
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    private MyAddressUpdateAsyPost myAddressUpdateAsyPost=new MyAddressUpdateAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String data) throws Exception {
            refreshAfterSuccess(msg);
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * finish runs before the callback is notified. A failed callback lookup or cast is caught
     * after the toast and close have already happened.
     */
    private void refreshAfterSuccess(String msg){
        UtilToast.show(msg);
        finish();
        try {
            ((AddressManageActivity.DataCallBack)getAppCallBack(AddressManageActivity.class)).onData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.et_provicne:
                // Skips when the picker was not built or is already showing, so it never opens
                // twice.
                if (cityPicker != null && !cityPicker.isShowing()) {
                    Utils.hideSoftInput(this);
                    cityPicker.show();
                }
                break;
            case R.id.btn_delete:
                delAction();
                break;
        }
    }

    private void delAction() {
        Utils.showDialog(context, R.string.deladdrqr, new ClearDialog.OnItemClick() {
            @Override
            public void onOkItemClick(View v) {
                // The delete request sends the user id as id and the address id as address_id.
                myAddressDelAsyPost.id=getUserId_2();
                myAddressDelAsyPost.address_id=addressId;
                myAddressDelAsyPost.execute(context);
            }
        });

    }

    private void editnewAction() {
        try {
            String people = etShr.getText().toString();
            // This local variable hides the province field and reads the displayed text, so in
            // edit mode a prefilled region passes even if the picker was never used.
            String province = etProvince.getText().toString();
            String address = etAddetail.getText().toString();
            // Checks run in order (recipient, phone empty, phone format, region, detail), and the
            // first failure shows its toast and stops.
            if (TextUtils.isEmpty(people)) {
                UtilToast.show("收货人不能为空");
            } else {
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show(R.string.to_phonenotnull);
                } else if (!Utils.checkMobile(phone)) {
                    UtilToast.show(R.string.to_phoneillegal);
                } else if (TextUtils.isEmpty(province)) {
                    UtilToast.show("省市区不能为空");
                } else if (TextUtils.isEmpty(address)) {
                    UtilToast.show("详细地址不能为空");
                } else {
                    // A type other than 1 or 2 sends nothing.
                    switch (type){
                        case 1:
                            myAddressAddAsyPost.id=getUserId_2();
                            myAddressAddAsyPost.name=people;
                            myAddressAddAsyPost.mobile=phone;
                            myAddressAddAsyPost.area=province;
                            myAddressAddAsyPost.content=address;
                            myAddressAddAsyPost.execute(context);
                            break;
                        case 2:
                            myAddressUpdateAsyPost.id=getUserId_2();
                            myAddressUpdateAsyPost.address_id=addressId;
                            myAddressUpdateAsyPost.name=people;
                            myAddressUpdateAsyPost.mobile=phone;
                            myAddressUpdateAsyPost.area=province;
                            myAddressUpdateAsyPost.content=address;
                            myAddressUpdateAsyPost.execute(context);
                            break;
                    }

                }

            }
        } catch (Exception e) {
            // Exceptions while reading fields or sending requests are only printed, so the screen
            // stays open without feedback.
            e.printStackTrace();
        }


    }
}
