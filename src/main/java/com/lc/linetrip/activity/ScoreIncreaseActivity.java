/*
 * Transfers points to another user identified by mobile number, guarded by a six-digit payment
 * password typed on an in-app keypad. The available balance is fetched at start; on submit the
 * amount and number are checked locally, then the server is asked whether a payment password
 * exists before the keypad popup opens. Entering six digits and pressing enter sends the transfer
 * with the amount, number and password. A reply of "401" counts one wrong password, and after five
 * such replies the password check is no longer sent and a frozen dialog is shown instead.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvZfpwdAdapter;
import com.lc.linetrip.bean.VillaGetIntegralBean;
import com.lc.linetrip.conn.CheckZfpwdAsyPost;
import com.lc.linetrip.conn.JmZzAsyPost;
import com.lc.linetrip.conn.PostVillaGetIntegral;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.dialog.JmpayDialog;
import com.lc.linetrip.model.KeyboardMod;
import com.lc.linetrip.util.Tools;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 积分转赠
 */
public class ScoreIncreaseActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {
    protected EditText etScore;
    protected EditText etMobile;
    protected TextView tvSubmit;
    protected TextView tvScore;
    //密码
    private ArrayList<String> zfpwdList = new ArrayList<>(6);
    private PopupWindow popWindow; //密码popwindow
    private TextView tv1,tv2,tv3,tv4,tv5,tv6;
    //错误密码次数
    private int worngTime;
    /**
     * Stays empty until the balance request succeeds, and while empty every submit is refused as
     * insufficient points.
     */
    private String hasScore ="";
    private String score ="";
    private String mobile="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_score_increase);
        setTitleName("积分转赠");
        setBack();
        initView();
        // Keeps at most two decimal places and turns a leading "." into "0.".
        etScore.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Typing "." into an empty field inserts "0." instead, so the text still parses as
                // a number later.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();

                    // The part from the dot onward has length 3 when two decimals already exist;
                    // for example "12.34" gives ".34", and the next typed character is dropped by
                    // returning "".
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        initZfpwdPopupwindow();
        // Loads the available points shown in tvScore and used as the submit limit.
        postVillaGetIntegral.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_submit:
                //弹出密码框
                Utils.hideSoftInput(this);
                // Checks run in order and only the first failing one is shown: amount present,
                // amount not above the balance, mobile present, mobile format.
                score = etScore.getText().toString().trim();
                mobile = etMobile.getText().toString().trim();
                if(TextUtils.isEmpty(score)){
                    UtilToast.show("请输入积分");
                }else if(TextUtils.isEmpty(hasScore) || Double.parseDouble(score) > Double.parseDouble(hasScore)){
                    UtilToast.show("积分不足");
                }else if(TextUtils.isEmpty(mobile)){
                    UtilToast.show("请输入对方手机号");
                }else if(!Tools.isMobile(mobile)){
                    UtilToast.show("手机号码格式不正确");
                }else{
                    //密码错误
                    if(worngTime < 5){
                        checkZfpwdAsyPost.user_id = getUserId_2();
                        checkZfpwdAsyPost.execute(context);
                    }else{//冻结
                        JmpayDialog dialog = new JmpayDialog(ScoreIncreaseActivity.this);
                        dialog.setTitlename(R.string.dg_pwdwrongtime);
                        dialog.show();
                    }
                }
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView(){
        etScore = (EditText)findViewById(R.id.et_score);
        etMobile = (EditText)findViewById(R.id.et_mobile);
        tvScore = (TextView)findViewById(R.id.tv_score);
        tvSubmit = (TextView)findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
    }

    //初始化支付密码PopupWindow
    private void initZfpwdPopupwindow(){
        popWindow = super.initPopWindowFromBototm(R.layout.pw_zfpwd);
        View view = popWindow.getContentView();
        tv1 = (TextView)view.findViewById(R.id.tv_1);
        tv2 = (TextView)view.findViewById(R.id.tv_2);
        tv3 = (TextView)view.findViewById(R.id.tv_3);
        tv4 = (TextView)view.findViewById(R.id.tv_4);
        tv5 = (TextView)view.findViewById(R.id.tv_5);
        tv6 = (TextView)view.findViewById(R.id.tv_6);

        // The twelve keys lie in grid order: positions 0 to 8 are digits 1 to 9, 9 is delete, 10
        // is zero and 11 is enter.
        ArrayList<KeyboardMod> list = new ArrayList<>();
        for(int i=1;i<10;i++){
            KeyboardMod mod = new KeyboardMod();
            mod.type = 1;
            mod.title = ""+i;
            list.add(mod);
        }
        KeyboardMod mod1 = new KeyboardMod();
        mod1.type = 2;
        mod1.resid = R.mipmap.deleteicon;

        KeyboardMod mod2 = new KeyboardMod();
        mod2.type = 1;
        mod2.title = "0";

        KeyboardMod mod3 = new KeyboardMod();
        mod3.type = 2;
        mod3.resid = R.mipmap.entericon;
        list.add(mod1);
        list.add(mod2);
        list.add(mod3);

        GridView gv = (GridView)view.findViewById(R.id.gv_keyboard);
        gv.setAdapter(new GvZfpwdAdapter(ScoreIncreaseActivity.this,list));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Delete removes the last digit and does nothing when none are entered.
                if(i ==9){ //删除操作
                    if(zfpwdList.size() > 0)
                        zfpwdList.remove(zfpwdList.size()-1);
                }else if(i ==11){  //提交操作
                    // Enter sends only with exactly six digits, which are joined in typing order,
                    // for example 1,2,3,4,5,6 into "123456"; otherwise a toast is shown and the
                    // popup stays open.
                    if(zfpwdList.size() == 6){
                        popWindow.dismiss();
                        StringBuilder sb = new StringBuilder();
                        for(String str :zfpwdList){
                            sb.append(str);
                        }
                        String password = sb.toString();
                        jmZzAsyPost.user_id = getUserId_2();
                        jmZzAsyPost.money = score;
                        jmZzAsyPost.phone = mobile;
                        jmZzAsyPost.pwd = password;
                        jmZzAsyPost.execute(context);
                    }else{
                        UtilToast.show(R.string.to_zfpwdnull);
                    }
                }
                // Any other key adds a digit while fewer than six are entered: position 10 adds
                // "0", and position i adds i+1, so position 4 adds "5".
                if(i !=9 && i !=11 ){
                    if(zfpwdList.size() <6){
                        if(i == 10)
                            zfpwdList.add("0");
                        else
                            zfpwdList.add((i+1)+"");
                    }
                }

                // Redraws the six boxes after every key, delete and enter included.
                zfpwdInputUIAction(tv1,tv2,tv3,tv4,tv5,tv6);
            }
        });

    }

    /**清空密码
     */
    private void rsetZfpwdUI(){
        // Clears digits left from an earlier attempt before the popup is shown again.
        zfpwdList.clear();
        zfpwdInputUIAction(tv1,tv2,tv3,tv4,tv5,tv6);
    }
    /**
     * 刷新UI
     * @param textViews //六个密码框
     */
    private void zfpwdInputUIAction(TextView... textViews){
        // Filled positions show "*"; the second loop blanks every box from index 5 down to the
        // digit count, for example boxes 3 to 5 when three digits are entered.
        for(int i = 0 ;i < zfpwdList.size(); i ++){
            textViews[i].setText("*");
        }
        for(int i = 5 ;i >= zfpwdList.size(); i --){
            textViews[i].setText("");
        }
    }

    //获取可用积分
    private PostVillaGetIntegral postVillaGetIntegral = new PostVillaGetIntegral(new AsyCallBack<VillaGetIntegralBean>() {
        @Override
        public void onSuccess(String toast, int code, VillaGetIntegralBean info) throws Exception {
            // The balance text is stored for the submit check as well as displayed.
            hasScore = info.getData();
            tvScore.setText(hasScore);
        }
    });

    //校验支付密码
    private CheckZfpwdAsyPost checkZfpwdAsyPost = new CheckZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int code, String info) throws Exception {
            // A reply of "201" means no payment password is set, so a dialog offers to open
            // EditPwdActivity with type 2 instead of opening the keypad.
            if(TextUtils.equals(info,"201")){//无支付密码
                ClearDialog dialog = new ClearDialog(context);
                dialog.setTitlename(R.string.dg_zfpwd);
                dialog.setOnItemClick(new ClearDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View v) {
                        Intent intent = new Intent(context,EditPwdActivity.class);
                        intent.putExtra("type",2); //密码
                        startActivity(intent);
                    }
                });
                dialog.show();
            }else{
                // Any other reply opens the keypad with empty boxes.
                rsetZfpwdUI();
                showPwFromBottom(popWindow);
            }
        }

        @Override
        public void onFail(String toast, int code) throws Exception {
           UtilToast.show(toast);
        }
    });


    //金米转增
    private JmZzAsyPost jmZzAsyPost = new JmZzAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int code, String info) throws Exception {
            UtilToast.show(toast);
            // A "401" reply only adds to the wrong-password count and leaves the screen open for
            // another attempt; any other reply shows the message and closes the screen.
            if(info.equals("401")) //密码错误
                worngTime ++;
            else{
                UtilToast.show(toast);
                finish();
            }
        }

        @Override
        public void onFail(String toast, int code) throws Exception {
            UtilToast.show(toast);
        }
    });
}
