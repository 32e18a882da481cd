/*
 * Resets either the login password or, when the intent's "type" extra is 2, the pay password,
 * after verifying a phone number with an SMS code. vcodeAction validates the phone and requests a
 * code through PostAuthGetCode. That request's success starts the button's countdown and stores
 * the returned code in code. The submit button checks the entries locally, including that the
 * typed code equals the stored one. It then sends PostAuthMod for the login password or
 * SetZfpwd2AsyPost for the pay password. type, set in onCreate, decides which request type and
 * which form each later step uses.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lc.linetrip.R;
import com.lc.linetrip.bean.AuthGetCodeBean;
import com.lc.linetrip.conn.PostAuthGetCode;
import com.lc.linetrip.conn.PostAuthMod;
import com.lc.linetrip.conn.SetLoginpwdAsyPost;
import com.lc.linetrip.conn.SetZfpwd2AsyPost;
import com.lc.linetrip.conn.SetZfpwdAsyPost;
import com.lc.linetrip.conn.SmsAsyPost;
import com.lc.linetrip.conn.SmsZfpwdAsyPost;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;

public class EditPwdActivity extends BaseActivity {

    private EditText etName;
    private EditText etPwd;
    private EditText etPwd2;
    private EditText etZfpwd;
    private EditText etZfpwd2;

    /**
     * Holds the code returned by the last successful code request; both submit paths compare the
     * typed code with it before sending anything.
     */
    private String code = "";
    private AppGetVerification tvGetVcode;

    /**
     * 1 by default for the login password; 2 switches to pay password mode.
     */
    private int type;

    private PostAuthGetCode postAuthGetCode = new PostAuthGetCode(new AsyCallBack<AuthGetCodeBean>() {
        @Override
        public void onSuccess(String toast, int type, AuthGetCodeBean result) throws Exception {
            // Starts the AppGetVerification view's own countdown, separate from countTime.
            tvGetVcode.startCountDown();
            code = result.getMessage_code();
        }

        // The message is shown in onEnd, so it appears on success and failure alike.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private PostAuthMod postAuthMod = new PostAuthMod(new AsyCallBack<PostAuthMod.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostAuthMod.Info info) throws Exception {
            // Only a "200" code in the reply closes the screen; any other code leaves the form
            // open for another try while onEnd shows the message.
            if (info.code.equals("200")) {
                finish();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Runs 61000 ms in 1000 ms steps; each tick shows whole seconds left by integer division, e.g.
     * 45300 ms shows 45, and onFinish re-enables the button.
     */
    private CountDownTimer countTime = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips writing to the view while the activity is closing.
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
        // Cancelled before destroy so no tick or finish callback touches the view afterwards.
        countTime.cancel();
        super.onDestroy();
    }

    private SetLoginpwdAsyPost setLoginpwdAsyPost = new SetLoginpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private SetZfpwdAsyPost setZfpwdAsyPost = new SetZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private SmsAsyPost smsAsyPost = new SmsAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            Log.i(TAG, "s", result);
            countTime.start();
            tvGetVcode.setEnabled(false);
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private SmsZfpwdAsyPost smsZfpwdAsyPost = new SmsZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            // The button stays disabled until countTime's onFinish, about 61 seconds later.
            countTime.start();
            tvGetVcode.setEnabled(false);
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private SetZfpwd2AsyPost setZfpwd2AsyPost = new SetZfpwd2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_editpwd, R.string.my_pwd);

        etName = (EditText) findViewById(R.id.et_name);
        tvGetVcode = (AppGetVerification) findViewById(R.id.tv_vcode);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwd2 = (EditText) findViewById(R.id.et_pwd2);
        etZfpwd = (EditText) findViewById(R.id.et_zfpwd);
        etZfpwd2 = (EditText) findViewById(R.id.et_zfpwd2);

        // Any value other than 2, including a missing extra, which defaults to 1, takes the login
        // password path.
        type = getIntent().getIntExtra("type", 1);
        Log.e(TAG, "type", type);

        // Only the login password fields are hidden here; nothing in this class hides the pay
        // password fields in either mode.
        if (type == 2) {
            setTitleName(R.string.my_zfpwd);
            etPwd.setVisibility(View.GONE);
            etPwd2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vcode:
                vcodeAction();
                break;
            case R.id.btn_ok:
                if (type == 2) {
                    zfpwdAction();
                } else {
                    pwdAction();
                }
                break;
        }
    }

    private void vcodeAction() {
        String name = etName.getText().toString();

        Log.i(TAG, "vcodeAction---name", name);

        // The phone is checked the same way as on submit, so a code is only requested for a number
        // that passes checkMobile.
        if (TextUtils.isEmpty(name)) {
            UtilToast.show(R.string.to_phonenotnull);
        } else if (!Utils.checkMobile(name)) {
            UtilToast.show(R.string.to_phoneillegal);
        } else {
            if (type == 2) {
                postAuthGetCode.phone = name;
                // Only the type string sent differs between the two modes; the phone and request
                // object are the same.
                postAuthGetCode.type = "ygb_pay_password";
                postAuthGetCode.execute();
            } else {
                postAuthGetCode.phone = name;
                postAuthGetCode.type = "upd";
                postAuthGetCode.execute();
            }
        }
    }

    private void pwdAction() {
        String name = etName.getText().toString();
        // The code field is looked up on each submit rather than kept in a field.
        String vcode = ((EditText) findViewById(R.id.et_vcode)).getText().toString();
        String pwd = etPwd.getText().toString();
        String pwd2 = etPwd2.getText().toString();

        // Checks run in order and stop at the first failure, each with its own toast: empty phone,
        // invalid phone, an empty field, code mismatch, length, then the two entries differing.
        if (TextUtils.isEmpty(name)) {
            UtilToast.show(R.string.to_phonenotnull);
        } else if (!Utils.checkMobile(name)) {
            UtilToast.show(R.string.to_phoneillegal);
        } else if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            UtilToast.show(R.string.to_notnull);
        } else if (!vcode.equals(code)) {
            UtilToast.show("验证码不正确");
        } else if (pwd.length() < 8) {
            UtilToast.show(R.string.to_not8);
        } else if (!pwd.equals(pwd2)) {
            UtilToast.show(R.string.to_notsame);
        } else {
            // Fields are set on the shared PostAuthMod instance just before execute; old_password
            // receives the confirmation entry pwd2.
            postAuthMod.code = vcode;
            postAuthMod.old_password = pwd2;
            postAuthMod.password = pwd;
            postAuthMod.phone = name;
            postAuthMod.execute();
        }
    }

    private void zfpwdAction() {
        String name = etName.getText().toString();
        String vcode = ((EditText) findViewById(R.id.et_vcode)).getText().toString();
        String zfpwd = etZfpwd.getText().toString();
        String zfpwd2 = etZfpwd2.getText().toString();

        if (TextUtils.isEmpty(name)) {
            UtilToast.show(R.string.to_phonenotnull);
        } else if (!Utils.checkMobile(name)) {
            UtilToast.show(R.string.to_phoneillegal);
        } else if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(zfpwd) || TextUtils.isEmpty(zfpwd2)) {
            UtilToast.show(R.string.to_notnull);
        } else if (!vcode.equals(code)) {
            UtilToast.show("验证码不正确");
        } else if (zfpwd.length() < 6) {
            UtilToast.show(R.string.to_not6);
        } else if (!zfpwd.equals(zfpwd2)) {
            UtilToast.show(R.string.to_notzfsame);
        } else {
            // Sends the user id, the phone as login, the new pay password and the typed code;
            // success shows the message and finishes.
            setZfpwd2AsyPost.user_id = getUserId_2();
            setZfpwd2AsyPost.pay_password = zfpwd;
            setZfpwd2AsyPost.login = name;
            setZfpwd2AsyPost.sms_code = vcode;
            setZfpwd2AsyPost.execute(context);
        }
    }
}
