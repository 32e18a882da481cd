/*
 * Login screen: checks the phone number and password typed into two fields, then sends them
 * through a login request. On success it stores the returned user id in the app preferences, sets
 * that id as the push alias, and closes. It also opens registration, passing on the "index" extra
 * it was started with, and opens the forgot-password screen through startVerifyActivity.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.bean.AuthLoginBean;
import com.lc.linetrip.conn.LoginAsyPost2;
import com.lc.linetrip.conn.PostAuthLogin;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class LoginActivity extends BaseActivity {

    /**
     * Read from the launching intent in onCreate, 0 when the extra is absent, and passed unchanged
     * to RegActivity.
     */
    private int index;
    /**
     * Authorized-login request whose success path matches the phone login: it saves user_id, uses
     * the same id as the push alias, then finishes; onEnd shows the server message.
     */
    private PostAuthLogin postAuthLogin = new PostAuthLogin(new AsyCallBack<AuthLoginBean>() {
        @Override
        public void onSuccess(String toast, int type, Object o, AuthLoginBean authLoginBean) throws Exception {
            BaseApplication.BasePreferences.putUserId(authLoginBean.getUser_id());
            Utils.setJPushAlias(context, authLoginBean.getUser_id());
            finish();
        }
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Phone/password login started by loginAction; its phone and password fields must be set
     * before execute so the request carries them.
     */
    private LoginAsyPost2 loginAsyPost = new LoginAsyPost2(new AsyCallBack<User>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
        @Override
        public void onSuccess(String toast, int type, Object o, User userMod) throws Exception {
            BaseApplication.BasePreferences.putUserId(userMod.uid);
            Utils.setJPushAlias(context, userMod.uid);
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.login);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        index = getIntent().getIntExtra("index",0);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                loginAction();
                break;
            case R.id.btn_reg:
                Intent intent1 = new Intent(context, RegActivity.class);
                intent1.putExtra("index",index);
                startActivity(intent1);
                break;
            case R.id.tv_forget:
                startVerifyActivity(ForgetPwdActivity.class);
                break;
        }
    }

    /**登陆*/
    public void loginAction(){
        EditText et_name = (EditText) findViewById(R.id.et_name);
        EditText et_pwd = (EditText) findViewById(R.id.et_pwd);
        String name = et_name.getText().toString();
        String pwd = et_pwd.getText().toString();
        // The checks run in this order and the first one that fails shows its toast and returns
        // without sending anything: empty phone, bad phone format, empty password, password
        // shorter than 8. For example, a valid phone with "abc1234" (7 characters) stops here with
        // to_not8.
        if (TextUtils.isEmpty(name)){
            UtilToast.show(R.string.to_phonenotnull);
            return;
        }
        if (!Utils.checkMobile(name)){
            UtilToast.show(R.string.to_phoneillegal);
            return;
        }
        if (TextUtils.isEmpty(pwd)){
            UtilToast.show(R.string.to_notnull);
            return;
        }
        if (pwd.length()<8){
            UtilToast.show(R.string.to_not8);
            return;
        }
        Log.i(TAG,"Do Login conn interface",name);
        // Assigned just before execute because the request object is shared across clicks and
        // holds the latest input.
        loginAsyPost.phone = name;
        loginAsyPost.password =  pwd;
        loginAsyPost.execute();
    }

    @Override
    protected void onPermissionDenied() {
        super.onPermissionDenied();
    }
}
