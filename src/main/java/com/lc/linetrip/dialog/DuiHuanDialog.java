/*
 * Lets the user exchange points for goods. The amount typed is held to at most jf, and OK first
 * asks the server, through CheckZfpwdAsyPost, whether a payment password exists. A "201" reply
 * sends the user to EditPwdActivity to set one. Any other reply opens the PasswordDialog. The
 * password comes back through the static setPwdListener, which runs duihuan to post DuiHuanAsyPost
 * with the user id, amount, goods id and password. onStart and onStop hand that static listener
 * between dialog instances.
 */
package com.lc.linetrip.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.EditPwdActivity;
import com.lc.linetrip.conn.CheckZfpwdAsyPost;
import com.lc.linetrip.conn.DuiHuanAsyPost;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DuiHuanDialog extends MyBaseDialog implements View.OnClickListener {

    public TextView tv_cancel;
    public TextView tv_ok;
    public TextView duihuan_tv_jf;
    public EditText duihuan_et_numb;
    private Activity context;

    /**
     * Upper limit for the amount; shown in duihuan_tv_jf and used by the text watcher as the
     * clamp.
     */
    public int jf;

    public DuiHuanDialog(Activity activity, int jf, String id) {
        super(activity);
        this.context = activity;
        this.jf = jf;
        // Sent to the server as exchange_goods_id.
        this.id = id;

        setContentView(R.layout.dialog_duihuan);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        duihuan_tv_jf = findViewById(R.id.duihuan_tv_jf);
        duihuan_et_numb = findViewById(R.id.duihuan_et_numb);
        duihuan_tv_jf.setText(jf + "");

        duihuan_et_numb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clamps the amount to jf. With jf 100, typing 150 becomes "100". setText fires
                // this watcher again, but 100 is not greater than 100, so it stops there. BigInteger
                // needs the text to be digits only.
                if (!TextUtils.isEmpty(editable.toString())) {
                    //如果输入的字符大于可用积分
                    if (new BigInteger(editable.toString().trim()).compareTo(BigInteger.valueOf(jf)) > 0) {
                        duihuan_et_numb.setText(jf + "");
                    }
                }
            }
        });

        Window dialogWindow = this.getWindow();
        // The dialog window is centered on screen.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Created once and reused for every OK press of this dialog.
        passwordDialog = new PasswordDialog(context);

        // setPwdListener is static, so the most recently shown DuiHuanDialog receives the
        // password and runs the exchange.
        setPwdListener = pwdListener = new SetPwdListener() {
            @Override
            public void setPwd(String pwd) {
                duihuan(pwd);
            }
        };
    }

    //数字过滤器
    public InputFilter numbFilter = new InputFilter() {
        // Returning null keeps the input and returning "" drops it. Typing "7" passes, while
        // pasting "7a" drops the whole paste. A deletion has an empty source, so returning ""
        // still lets it go through.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(source.toString());
            if (m.matches()) {
                return null;
            }
            return "";
        }
    };


    private CheckZfpwdAsyPost checkZfpwdAsyPost = new CheckZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String o) throws Exception {
            // "201" means no payment password is set, so the user goes to EditPwdActivity with
            // type 2 instead of the password prompt.
            if (TextUtils.equals(o, "201")) {
                UtilToast.show("暂无支付密码，请先设置");
                context.startActivity(new Intent(context, EditPwdActivity.class).putExtra("type", 2));
            } else {
                // If the prompt is already up it is closed and shown again, rather than a second
                // one being opened.
                if (null != passwordDialog && passwordDialog.isShowing()) {
                    passwordDialog.dismiss();
                }
                passwordDialog.show();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View view) {
        //强制关闭软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for every button, before either branch runs.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                if (!TextUtils.isEmpty(duihuan_et_numb.getText().toString())) {
                    // Parsed as a double, so "0" and "000" both count as zero. Thanks to the
                    // watcher, the value is already at most jf.
                    if (Double.valueOf(Double.parseDouble(duihuan_et_numb.getText().toString().trim())) == 0) {
                        UtilToast.show("兑换数量不能为0");
                        return;
                    }
                    checkZfpwdAsyPost.user_id = BaseApplication.BasePreferences.getUserId();
                    checkZfpwdAsyPost.execute();
                } else {
                    UtilToast.show("请输入兑换数量");
                }
                break;
        }
    }


    /**
     * 执行兑换
     */
    private void duihuan(String payPwd) {
        // A new request object is built for each exchange, with callbacks bound to this dialog.
        DuiHuanAsyPost duiHuanAsyPost = new DuiHuanAsyPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object duihuanmodel,String digest) throws Exception {
                super.onSuccess(toast, type, duihuanmodel,digest);

                // The caller hears of success only through this listener; the dialogs themselves
                // are closed in onEnd.
                if (onDuiHuanListener != null) {
                    onDuiHuanListener.onSuccess();
                }

            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Shows the server's message, then closes the password prompt and this dialog.
                UtilToast.show(toast);
                if (null!=passwordDialog){
                    passwordDialog.dismiss();
                }
                dismiss();
            }
        });
        duiHuanAsyPost.user_id = BaseApplication.BasePreferences.getUserId();
        // The amount goes as the raw field text, without the trim used in the checks.
        duiHuanAsyPost.jinmi = duihuan_et_numb.getText().toString();
        duiHuanAsyPost.exchange_goods_id = id;
        duiHuanAsyPost.pay_pwd = payPwd;

        duiHuanAsyPost.execute();
    }


    private PasswordDialog passwordDialog;
    /**
     * Static, so it holds at most one dialog's listener at a time.
     */
    public static SetPwdListener setPwdListener;
    private SetPwdListener pwdListener;

    @Override
    protected void onStart() {
        super.onStart();
        // Showing a dialog again takes the static slot back from any other DuiHuanDialog that
        // claimed it meanwhile.
        setPwdListener = pwdListener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the slot only if it still holds this dialog's listener, so stopping an older
        // dialog never unregisters a newer one.
        if (setPwdListener == pwdListener) {
            setPwdListener = null;
        }
    }

    /**
     * A non-static inner class, so each instance is tied to one DuiHuanDialog.
     */
    public abstract class SetPwdListener {
        public abstract void setPwd(String pwd);
    }

    private OnDuiHuanListener onDuiHuanListener;
    public String id;

    public void setOnDuiHuanListener(OnDuiHuanListener onDuiHuanListener) {
        this.onDuiHuanListener = onDuiHuanListener;
    }

    public interface OnDuiHuanListener {
        void onSuccess();
    }
}
