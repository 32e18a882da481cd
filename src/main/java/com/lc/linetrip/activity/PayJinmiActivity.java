/*
 * Lets the user spend their balance either as a payment to a merchant (the "id" extra) or, when
 * the "type" extra is 2, as a transfer to a phone number, confirmed by a six-digit password typed
 * on a keypad popup. onCreate fetches the balance into hasScore, and onButtonClick validates the
 * amount against it before asking checkZfpwdAsyPost whether to open the popup. Pressing enter with
 * six digits sends either jmZzAsyPost or jmPayAsyPost, using the jmstr, phonenum and shopId
 * captured earlier. A reply of "401" bumps worngTime, and five of those stop further attempts in
 * this activity instance.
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
import com.lc.linetrip.conn.JmPayAsyPost;
import com.lc.linetrip.conn.JmZzAsyPost;
import com.lc.linetrip.conn.PostVillaGetIntegral;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.dialog.JmpayDialog;
import com.lc.linetrip.model.KeyboardMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class PayJinmiActivity extends com.lc.linetrip.base.BaseActivity {
    protected EditText etScore;
    protected TextView tvScore;
    protected TextView tvSubmit;
    private PopupWindow popWindow;
    private String shopId;
    private int type;
    protected EditText etMobile;
    /**
     * Digits typed on the popup keypad, one string per key and never more than six; rsetZfpwdUI
     * empties it each time the popup opens.
     */
    private ArrayList<String> zfpwdList = new ArrayList<>(6);
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private int worngTime;
    private String hasScore="";
    /**
     * Stores the balance string both on screen and in hasScore; until this succeeds hasScore stays
     * empty, which makes submit re-request the balance instead of comparing.
     */
    private PostVillaGetIntegral postVillaGetIntegral=new PostVillaGetIntegral(new AsyCallBack<VillaGetIntegralBean>() {
        @Override
        public void onSuccess(String toast, int action, VillaGetIntegralBean info) throws Exception {
            tvScore.setText(hasScore=info.getData());

        }
    });
    /**
     * Transfer request: the toast is always shown, a "401" reply counts one more failed attempt
     * and keeps the screen open for a retry, and any other reply closes the activity.
     */
    private JmZzAsyPost jmZzAsyPost=new JmZzAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int action, String info) throws Exception {
            UtilToast.show(toast);
            if(info.equals("401"))
            {
                worngTime++;
            }else{
                finish();
            }
        }

        @Override
        public void onFail(String toast, int action) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Payment request with the same "401" handling as the transfer; any other reply closes this
     * screen and opens PayResultActivity with type 3.
     */
    private JmPayAsyPost jmPayAsyPost=new JmPayAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int action, String info) throws Exception {
            UtilToast.show(toast);
            if(info.equals("401"))
            {
                worngTime++;
            }else{
                finish();
                Intent intent=new Intent(PayJinmiActivity.this,PayResultActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);
            }
        }

        @Override
        public void onFail(String toast, int action) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * When the reply is "201", a dialog titled dg_zfpwd is shown whose confirm button opens
     * EditPwdActivity with type 2; otherwise the digit list is cleared and the keypad popup slides
     * up.
     */
    private CheckZfpwdAsyPost checkZfpwdAsyPost=new CheckZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int action, String info) throws Exception {
            if(TextUtils.equals(info,"201")){
                ClearDialog dialog = new ClearDialog(context);
                dialog.setTitlename(R.string.dg_zfpwd);
                dialog.setOnItemClick(new ClearDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View view) {
                        Intent intent=new Intent(context,EditPwdActivity.class);
                        intent.putExtra("type",2);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }else{
                rsetZfpwdUI();
                showPwFromBottom(popWindow);
            }
        }

        @Override
        public void onFail(String toast, int action) throws Exception {
            UtilToast.show(toast);
        }
    });
    private String jmstr;
    private String phonenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_increase);
        setBack();
        initView();
        setTitleRightName("兑换", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyActivity(DuiHuanActivity.class);
            }
        });

        // A missing extra defaults to 1, so anything other than 2 is treated as a merchant payment
        // and reads the "id" extra; only type 2 shows the ll_bottom area holding the phone field.
        type=this.getIntent().getIntExtra("type",1);
        if(type==2){
            setTitleName("积分转增");
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        }else{
            setTitleName("积分支付");
            shopId=this.getIntent().getStringExtra("id");
        }
        // Keeps the amount to at most two decimal places, returning null to accept input unchanged
        // and "" to drop it.
        etScore.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Typing "." into an empty field inserts "0." instead, so the text still parses as
                // a number.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    // The substring from the dot is three characters once two decimals exist, e.g.
                    // "12.34" gives ".34", so a further key such as "5" is dropped.
                    if (mlength == 3) {  return "";     }
                }
                return null;
            }
        }});
        initZfpwdPopupwindow();
        postVillaGetIntegral.execute(context,false);
    }
    private void initZfpwdPopupwindow(){
        // Builds a twelve-key grid: positions 0 to 8 are digits 1 to 9, 9 is the delete icon, 10
        // is "0" and 11 is the enter icon; the click handler below depends on this order.
        popWindow=initPopWindowFromBototm(R.layout.pw_zfpwd);
        View contentView=popWindow.getContentView();
        tv1=(TextView) contentView.findViewById(R.id.tv_1);
        tv2=(TextView) contentView.findViewById(R.id.tv_2);
        tv3=(TextView)  contentView.findViewById(R.id.tv_3);
        tv4=(TextView)  contentView.findViewById(R.id.tv_4);
        tv5=(TextView)  contentView.findViewById(R.id.tv_5);
        tv6=(TextView)  contentView.findViewById(R.id.tv_6);
        ArrayList<KeyboardMod> list=new ArrayList<>();
        for(int i=1;i<10;i++){
            KeyboardMod mod=new KeyboardMod();
            mod.type=1;
            mod.title=i+"";
            list.add(mod);
        }
        KeyboardMod d=new KeyboardMod();
        d.type=2;
        d.resid=R.mipmap.deleteicon;

        KeyboardMod s=new KeyboardMod();
        s.type=1;
        s.title="0";
        KeyboardMod e=new KeyboardMod();
        e.type=2;
        e.resid=R.mipmap.entericon;
        list.add(d);
        list.add(s);
        list.add(e);
        GridView gridView=(GridView)contentView.findViewById(R.id.gv_keyboard);
        gridView.setAdapter(new GvZfpwdAdapter(this,list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Delete removes the last digit and does nothing on an empty list.
                if(position==9){//delete
                    if(zfpwdList.size()>0){
                        zfpwdList.remove(zfpwdList.size()-1);
                    }
                }
                if(position==11){
                    // Enter only submits with exactly six digits; the digits are joined in typing
                    // order, e.g. keys at positions 0, 1, 9, 10 give "10".
                    if(zfpwdList.size()!=6){
                        UtilToast.show(R.string.to_zfpwdnull);
                    }else{
                        popWindow.dismiss();
                        StringBuilder builder=new StringBuilder();
                        for(String str:zfpwdList)
                            builder.append(str);
                        String zfpwd=builder.toString();
                        // Both requests reuse the amount captured in jmstr at submit time; the
                        // transfer also sends phonenum, the payment sends shopId.
                        if(type==2){
                            jmZzAsyPost.user_id=getUserId_2();
                            jmZzAsyPost.money=jmstr;
                            jmZzAsyPost.phone=phonenum;
                            jmZzAsyPost.pwd=zfpwd;
                            jmZzAsyPost.execute(context);

                        }else{
                            jmPayAsyPost.user_id=getUserId_2();
                            jmPayAsyPost.merchants_id=shopId;
                            jmPayAsyPost.pwd=zfpwd;
                            jmPayAsyPost.money=jmstr;
                            jmPayAsyPost.execute(context);
                        }
                    }
                }
                // Digit keys map position p to p+1, except position 10 which gives "0"; input past
                // six digits is ignored.
                if(position!=9&&position!=11){
                    if(zfpwdList.size()<6){
                        if(position==10)
                            zfpwdList.add("0");
                        else
                            zfpwdList.add(""+(position+1));
                    }
                }
                // Redrawn after every key, including delete and enter.
                zfpwdInputUIAction(tv1,tv2,tv3,tv4,tv5,tv6);

            }
        });
    }
    /**
     * Expects exactly six views: the first size entries show "*", and the loop from index 5 down
     * clears the rest, e.g. three digits mask views 0 to 2 and blank 3 to 5.
     */
    private void zfpwdInputUIAction(TextView ...tvs){
        for(int i=0;i<zfpwdList.size();i++){
            tvs[i].setText("*");
        }
        for(int i=5;i>=zfpwdList.size();i--){
            tvs[i].setText("");
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:

                Utils.hideSoftInput(this);
                jmstr=etScore.getText().toString();
                // Checks run in order: empty, zero, above balance, then (transfer only) phone,
                // then the attempt limit. A missing balance is requested again instead of compared.
                // Only the last step sends the password check.
                if(TextUtils.isEmpty(jmstr)){
                    UtilToast.show(R.string.to_notnull);
                }else if(Double.parseDouble(jmstr)==0){
                    UtilToast.show(R.string.to_notzero);
                }else if(TextUtils.isEmpty(hasScore)){
                    postVillaGetIntegral.execute(context,false);
                }else  if(Double.parseDouble(jmstr)>Double.parseDouble(hasScore)){
                    JmpayDialog dialog = new JmpayDialog(this);
                    dialog.setTitlename(R.string.dg_jmyebz);
                    dialog.show();
                }else{
                    if(type==2){
                        try{
                            phonenum=etMobile.getText().toString();
                            if(TextUtils.isEmpty(phonenum)){
                                UtilToast.show(R.string.to_phonenotnull);
                            }else  if(!Utils.checkMobile(phonenum)){
                                UtilToast.show(R.string.to_phoneillegal);
                            }else{
                                // After five "401" replies the password check is no longer sent
                                // and the dg_pwdwrongtime dialog appears instead.
                                if(worngTime<5){
                                    checkZfpwdAsyPost.user_id=getUserId_2();
                                    checkZfpwdAsyPost.execute(context);
                                }else{
                                    JmpayDialog dialog = new JmpayDialog(this);
                                    dialog.setTitlename(R.string.dg_pwdwrongtime);
                                    dialog.show();
                                }
                            }

                        }catch(Exception e){
                            // A failure while reading or checking the phone is printed and leaves
                            // the screen unchanged.
                            e.printStackTrace();
                        }
                    }else{
                        if(worngTime<5){
                            checkZfpwdAsyPost.user_id=getUserId_2();
                            checkZfpwdAsyPost.execute(context);

                        }else{
                            JmpayDialog dialog = new JmpayDialog(this);
                            dialog.setTitlename(R.string.dg_pwdwrongtime);
                            dialog.show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs before each popup opening so every password attempt starts from an empty keypad
     * display.
     */
    private void rsetZfpwdUI(){
        zfpwdList.clear();
        zfpwdInputUIAction(tv1,tv2,tv3,tv4,tv5,tv6);
    }

    private void initView() {
        etScore = (EditText) findViewById(R.id.et_score);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

}
