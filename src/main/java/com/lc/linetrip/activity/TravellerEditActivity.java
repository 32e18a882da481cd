/*
 * Edits one frequent traveller, in add mode (type 1, the default when the intent carries no type)
 * or edit mode (type 2, prefilled from the serialized TravellerMod under "tra"). The text of
 * tv_addidcard doubles as state. While it reads the add-ID string, tapping it opens the ID entry
 * screen and saving is refused. Once it reads anything else, tapping it deletes the traveller and
 * the ID check passes. editnewAction validates the form, then sends an add or update request
 * chosen by type. On success, the add, update and delete requests each notify the traveller list
 * screen's callback and close this screen.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.TravellerAddAsyPost;
import com.lc.linetrip.conn.TravellerDelAsyPost;
import com.lc.linetrip.conn.TravellerUpdateAsyPost;
import com.lc.linetrip.model.TravellerMod;
import com.lc.linetrip.util.OnDataPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

/*
 *常用旅客编辑  type 1添加，2编辑
 */
public class TravellerEditActivity extends BaseActivity {
    @BoundView(R.id.et_cname)
    private EditText etcname;
    @BoundView(R.id.et_engfamily)
    private EditText etengfamily;
    @BoundView(R.id.et_engname)
    private EditText etengname;
    @BoundView(R.id.tvbirthday)
    private TextView tvbirthday;
    @BoundView(R.id.et_phonenum)
    private EditText etphonenum;
    @BoundView(R.id.tv_addidcard)
    private TextView tvAddidcard;
    @BoundView(R.id.rl_idnum)
    private RelativeLayout rlIdnum;
    @BoundView(R.id.et_idnum)
    private EditText etIdnum;
    @BoundView(R.id.rl_idate)
    private RelativeLayout rlIdate;
    @BoundView(R.id.tvidate)
    private TextView tvIdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_travelleredit, R.string.my_travller);
        etcname.setFilters(getInputFilter(10));
        etengfamily.setFilters(getInputFilter(30));
        etengname.setFilters(getInputFilter(30));
        Intent intent = getIntent();
        // Without a "type" extra the screen opens in add mode.
        type = intent.getIntExtra("type", 1);
        if (type == 2) {
            setTitleName(R.string.travller_edit);
            TravellerMod travellerMod = (TravellerMod) intent.getSerializableExtra("tra");
            // If the extra is missing, the fields stay blank and id stays null.
            if (travellerMod != null) {
                id = travellerMod.id;
                etcname.setText(travellerMod.name);
                etengfamily.setText(travellerMod.engfamilyname);
                etengname.setText(travellerMod.engname);
                // Otherwise the birthday keeps its hint text, which editnewAction treats as not
                // chosen. The darker color marks a real value.
                if(!TextUtils.isEmpty(travellerMod.birthday)) {
                    tvbirthday.setText(travellerMod.birthday);
                    tvbirthday.setTextColor(ContextCompat.getColor(context,R.color.black33));
                }
                etphonenum.setText(travellerMod.phonenum);
                // The ID number and expiry rows appear only when the traveller already has an ID
                // number.
                if(!TextUtils.isEmpty(travellerMod.idnum)) {
                    rlIdnum.setVisibility(View.VISIBLE);
                    rlIdate.setVisibility(View.VISIBLE);
                    etIdnum.setText(travellerMod.idnum);
                    tvIdate.setText(travellerMod.idate);
                }
                // Moving the label off the add-ID text turns the button into a delete action and
                // lets validation pass its ID-card step.
                tvAddidcard.setText(R.string.delcylk);
            }
        }
        // Registers this screen's DataCallBack so another screen can look it up by class, the same
        // way the success handlers below look up TravellerManageActivity's.
        setAppCallBack(new DataCallBack());
    }

    /**
     * type picks the request sent by editnewAction, and id names the traveller for update and
     * delete.
     */
    private int type;
    private String id;

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rl_idate:
            case R.id.tvbirthday:
                // The keyboard is closed for every text field before the shared date picker opens.
                // The picker's listener then checks v's id to decide which field the chosen date
                // goes to.
                UtilKeyBoard.closeKeybord(etcname);
                UtilKeyBoard.closeKeybord(etengfamily);
                UtilKeyBoard.closeKeybord(etengname);
                UtilKeyBoard.closeKeybord(etphonenum);
                UtilKeyBoard.closeKeybord(etIdnum);
                Utils.showDataPicker2(this, new OnDataPickerSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        if(v.getId()==R.id.tvbirthday){
                            long afterTime=Utils.str2longTime2(date);
                            // A birthday whose converted time is later than now is refused. For
                            // example, a date a year ahead gives a positive difference, so only
                            // the toast appears and the field keeps its old text.
                            if (afterTime - System.currentTimeMillis() > 0) {
                                UtilToast.show("你出生在未来吗？");
                            } else {
                                tvbirthday.setText(date);
                                tvbirthday.setTextColor(ContextCompat.getColor(context,R.color.black33));
                            }
                        }else{
                            // An expired date is rejected and the field keeps its old value.
                            long afterTime=Utils.str2longTime2(date);
                            if (afterTime - System.currentTimeMillis() < 0) {
                                UtilToast.show("有效期已过期");
                            } else {
                                tvIdate.setText(date);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_addidcard:
                // The label's current text decides the action: the add-ID text opens the ID entry
                // screen with proType 4, and any other text deletes this traveller.
                if (tvAddidcard.getText().toString().equals(getString(R.string.addidcard))) {
                    Intent intent = new Intent(this, MyProEditActivity.class);
                    startActivity(intent.putExtra("proType", 4));
                } else {
                    //进行删除
                    travellerDelAsyPost.id=id;
                    travellerDelAsyPost.execute(context);
                }
                break;
            case R.id.btn_ok:
                editnewAction();
                break;
        }
    }

    /*
     *判断填写内容是否正确
     */
    private void editnewAction() {
        try {
            String cname = etcname.getText().toString();
            String engfamily = etengfamily.getText().toString();
            String engname = etengname.getText().toString();
            String birthday = tvbirthday.getText().toString();
            String idnum = etIdnum.getText().toString();
            String idate = tvIdate.getText().toString();
            // Checks run in a fixed order and each failure shows one toast and stops. The order is
            // name and birthday, then the phone number, then whether an ID card was added, then
            // both ID fields non-empty, then the ID number format.
            if (TextUtils.isEmpty(cname) || birthday.equals(getString(R.string.hint_pleasesel))) {
                UtilToast.show(R.string.to_notnull);
            } else {
                String phonenum = etphonenum.getText().toString();
                String idpwinfo = tvAddidcard.getText().toString();
                if (!Utils.checkMobile(phonenum)) {
                    UtilToast.show(R.string.to_phoneillegal);
                } else if (idpwinfo.equals(getString(R.string.addidcard))) {
                    UtilToast.show(R.string.to_sfzinfo);
                }else if(TextUtils.isEmpty(idnum) || TextUtils.isEmpty(idate)) {
                    UtilToast.show(R.string.to_sfzyxq_notnull);
                }else {
                    if (!UtilMatches.checkIdentity(idnum)) {
                        UtilToast.show(R.string.to_idillegal);
                    } else {
                        // Add and update requests take the same form values under different field
                        // names. Add also sends the user id, and update sends the traveller id.
                        switch (type) {
                            case 1:
                                travellerAddAsyPost.user_id = getUserId_2();
                                travellerAddAsyPost.chinese_name = cname;
                                travellerAddAsyPost.birth = birthday;
                                travellerAddAsyPost.phone = phonenum;
                                travellerAddAsyPost.id_card = idnum;
                                travellerAddAsyPost.indate = idate;
                                travellerAddAsyPost.english_surname = engfamily;
                                travellerAddAsyPost.english_name = engname;
                                travellerAddAsyPost.execute(context);
                                break;
                            case 2:
                                travellerUpdateAsyPost.id=id;
                                travellerUpdateAsyPost.name=cname;
                                travellerUpdateAsyPost.birth_data=birthday;
                                travellerUpdateAsyPost.mobile=phonenum;
                                travellerUpdateAsyPost.id_card=idnum;
                                travellerUpdateAsyPost.effective_date=idate;
                                travellerUpdateAsyPost.zh_surname=engfamily;
                                travellerUpdateAsyPost.zh_name=engname;
                                travellerUpdateAsyPost.execute(context);
                                break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception during validation or request setup is printed, and the screen stays as
            // it is.
            e.printStackTrace();
        }
    }

    /*
     *添加请求类
     */
    private TravellerAddAsyPost travellerAddAsyPost = new TravellerAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            try {
                // Fetches the callback registered by the traveller list screen so it can reload.
                // finish sits inside the try, so if the lookup or cast fails, this screen stays
                // open.
                TravellerManageActivity.DataCallBack dataCallBack = (TravellerManageActivity.DataCallBack) getAppCallBack(TravellerManageActivity.class);
                dataCallBack.onData();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /*
     *修改请求类
     */
    private TravellerUpdateAsyPost travellerUpdateAsyPost = new TravellerUpdateAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            try {
                // This follows the same notify-then-finish step as the add handler, after a
                // successful update.
                TravellerManageActivity.DataCallBack dataCallBack = (TravellerManageActivity.DataCallBack) getAppCallBack(TravellerManageActivity.class);
                dataCallBack.onData();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /*
     *删除请求类
     */
    private TravellerDelAsyPost travellerDelAsyPost=new TravellerDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            try {
                // After a successful delete, this notifies the list screen and closes, as add and
                // update do.
                TravellerManageActivity.DataCallBack dataCallBack = (TravellerManageActivity.DataCallBack) getAppCallBack(TravellerManageActivity.class);
                dataCallBack.onData();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /*
     *回调
     */
    public class DataCallBack implements AppCallBack {
        /**
         * An empty idnum changes nothing. Otherwise the ID rows are shown and filled, and the
         * add-ID label is hidden and given other text, so the ID-card check in editnewAction no
         * longer blocks saving.
         */
        void onData(String idnum, String idate) {
            if (!TextUtils.isEmpty(idnum)) {
                rlIdnum.setVisibility(View.VISIBLE);
                rlIdate.setVisibility(View.VISIBLE);
                etIdnum.setText(idnum);
                tvIdate.setText(idate);
                tvAddidcard.setVisibility(View.GONE);
                tvAddidcard.setText("add ok");
            }
        }
    }
}
