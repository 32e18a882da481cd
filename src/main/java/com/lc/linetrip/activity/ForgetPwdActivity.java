/*
 * Handles a password reset by phone number. vcodeAction checks the phone and requests a code with
 * postAuthGetCode; on success the code view starts its countdown and the code from the response is
 * stored. regAction checks the phone, required fields, that the entered code equals the stored
 * one, the password length and that both passwords match, then sends postAuthSeek. The screen
 * closes when that response reports code "200"; countTime drives a text countdown on the code view
 * and is cancelled in onDestroy.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.bean.AuthGetCodeBean;
import com.lc.linetrip.conn.ForgetLoginpwdAsyPost;
import com.lc.linetrip.conn.PostAuthGetCode;
import com.lc.linetrip.conn.PostAuthSeek;
import com.lc.linetrip.conn.SmsAsyPost;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;

public class ForgetPwdActivity extends BaseActivity {

    private EditText etName;
    private AppGetVerification tvGetVcode;
    /**
     * Stays empty until a code response arrives, so before that any non-empty code entered fails
     * the comparison in regAction.
     */
    private String code = "";

    private PostAuthGetCode postAuthGetCode = new PostAuthGetCode(
            new AsyCallBack<AuthGetCodeBean>() {
                @Override
                public void onSuccess(String toUrl, int totalPage, AuthGetCodeBean authGetCodeBean)
                        throws Exception {
                    // Starts AppGetVerification's own countdown, then keeps the code for the local
                    // check in regAction.
                    tvGetVcode.startCountDown();
                    code = authGetCodeBean.getMessage_code();
                }

                // The message passed as toUrl is toasted from onEnd, which this callback overrides
                // rather than onFail.
                @Override
                public void onEnd(String toUrl, int totalPage) throws Exception {
                    UtilToast.show(toUrl);
                }
            });

    private PostAuthSeek postAuthSeek = new PostAuthSeek(new AsyCallBack<PostAuthSeek.Info>() {

        @Override
        public void onSuccess(String toUrl, int totalPage, PostAuthSeek.Info info)
                throws Exception {
            // Only "200" closes the screen; other codes leave it open, with onEnd showing the
            // message.
            if (info.code.equals("200")) {
                ForgetPwdActivity.this.finish();
            }
        }

        @Override
        public void onEnd(String toUrl, int totalPage) throws Exception {
            UtilToast.show(toUrl);
        }
    });

    /**
     * 61000 ms counted in 1000 ms ticks: the first tick shows 60999 / 1000 = 60 s by integer
     * division, and on finish the text resets and the view is enabled again.
     */
    private CountDownTimer countTime = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips updating views once the activity is finishing.
            if (!isFinishing()) {
                tvGetVcode.setText((millisUntilFinished / 1000) + "s后重新获取");
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                tvGetVcode.setText("重新获取");
                tvGetVcode.setEnabled(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no tick or finish callback runs after the screen is
        // gone.
        countTime.cancel();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and back button are set up by hand here instead of through initContenViewAndBack.
        setContentView(R.layout.activity_forgetpwd);

        etName = (EditText) findViewById(R.id.et_name);
        tvGetVcode = (AppGetVerification) this.findViewById(R.id.tv_vcode);

        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.forgetpwd);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPwdActivity.this.finish();
            }
        });

    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                regAction();
                break;
            case R.id.tv_vcode:
                vcodeAction();
                break;
        }

    }

    private void vcodeAction() {
        try {
            String name = etName.getText().toString();
            Log.i(TAG, "vcodeAction---name", name);
            // Empty and format checks each toast their own message and stop before any request is
            // made.
            if (TextUtils.isEmpty(name)) {
                UtilToast.show(R.string.to_phonenotnull);
                return;
            }
            if (!Utils.checkMobile(name)) {
                UtilToast.show(R.string.to_phoneillegal);
                return;
            }

            // Fields are set on the one shared request object just before each execute.
            postAuthGetCode.type="seek";
            postAuthGetCode.phone = name;
            postAuthGetCode.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void regAction() {
        try {
            String name = etName.getText().toString();
            EditText etVcode = (EditText) this.findViewById(R.id.et_vcode);
            EditText et_1 = (EditText) this.findViewById(R.id.et_pwd);
            EditText et_2 = (EditText) this.findViewById(R.id.et_pwd2);

            String vcode = etVcode.getText().toString();
            String pwdstr = et_1.getText().toString();
            String pwdstr2 = et_2.getText().toString();

            if (TextUtils.isEmpty(name)) {
                UtilToast.show(R.string.to_phonenotnull);
                return;
            }
            if (!Utils.checkMobile(name)) {
                UtilToast.show(R.string.to_phoneillegal);
                return;
            }
            // Code and both password fields are all required before the content checks below.
            if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(pwdstr)
                    || TextUtils.isEmpty(pwdstr2)) {
                UtilToast.show(R.string.to_notnull);
                return;
            }
            if (!vcode.equals(code)) {
                UtilToast.show("验证码不正确");
                return;
            }
            // Minimum of eight characters: "abc12345" passes, "abc1234" is rejected.
            if (pwdstr.length() < 8) {
                UtilToast.show(R.string.to_not8);
                return;
            }
            if (!pwdstr.equals(pwdstr2)) {
                UtilToast.show(R.string.to_notsame);
                return;
            }

            Log.i(TAG, "name:", name);

            postAuthSeek.password=pwdstr;
            postAuthSeek.code =vcode;
            postAuthSeek.old_password=pwdstr2;
            postAuthSeek.phone =name;
            postAuthSeek.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ForgetLoginpwdAsyPost setLoginpwdAsyPost = new ForgetLoginpwdAsyPost(
            new AsyCallBack<String>() {

                @Override
                public void onSuccess(String toUrl, int totalPage, String itemArrayList)
                        throws Exception {
                    UtilToast.show(toUrl);
                    ForgetPwdActivity.this.finish();
                }

                @Override
                public void onFail(String toUrl, int totalPage) throws Exception {
                    UtilToast.show(toUrl);
                }
            });

    private SmsAsyPost smsAsyPost = new SmsAsyPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toUrl, int totalPage, String s)
                throws Exception {
            Log.i(TAG, "s", s);
            // Starts countTime and disables the view; countTime's onFinish enables it again.
            countTime.start();
            tvGetVcode.setEnabled(false);
            UtilToast.show(toUrl);
        }

        @Override
        public void onFail(String toUrl, int totalPage) throws Exception {
            UtilToast.show(toUrl);
        }
    });


}
