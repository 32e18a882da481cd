/*
 * Shows a six-digit PIN pad pinned to the bottom of the screen and passes the finished PIN to
 * whichever pay screens have set a listener. Digit clicks append to the strings list and the
 * delete key removes the last entry. After each change, setTextPass copies the list into the six
 * num boxes. Once the list holds six entries, the digits are joined and passed to every non-null
 * static listener on SubmitOrderActivity, PayDdlActivity, PayPtActivity, OrderTjDetailsActivity
 * and DuiHuanDialog. Views are looked up in initView, so they are null until onCreate has run.
 */
package com.lc.linetrip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.EditPwdActivity;
import com.lc.linetrip.activity.OrderTjDetailsActivity;
import com.lc.linetrip.activity.PayDdlActivity;
import com.lc.linetrip.activity.PayPtActivity;
import com.lc.linetrip.activity.SubmitOrderActivity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class PasswordDialog extends Dialog implements View.OnClickListener {
    protected ImageView backBtn;
    protected TextView num1;
    protected TextView num2;
    protected TextView num3;
    protected TextView num4;
    protected TextView num5;
    protected TextView num6;
    protected TextView passwordForget;
    protected TextView btn1;
    protected TextView btn2;
    protected TextView btn3;
    protected TextView btn4;
    protected TextView btn5;
    protected TextView btn6;
    protected TextView btn7;
    protected TextView btn8;
    protected TextView btn9;
    protected TextView btn0;
    protected ImageView del;
    private TextView tvSettingPwd;

    /**
     * Digits entered so far, one single-character string per key press, oldest first; its size
     * stays between 0 and 6 and drives both the display and the completion check.
     */
    private List<String> strings;

    /**
     * Kept so that new screens start from the owning activity and setContentView can use its
     * layout inflater.
     */
    private Activity activity;

    public PasswordDialog(@NonNull Activity context) {
        super(context, R.style.MyDialog);
        this.strings = new ArrayList<>();
        this.activity = context;
        // Touching outside the pad cancels the dialog without calling any listener.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        // initView must run after setContentView, because findViewById only finds views once the
        // layout is attached to the window.
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            dismiss();
        } else if (v.getId() == R.id.password_forget) {
            // Both links open EditPwdActivity with the same extra type=2.
            activity.startActivity(new Intent(getContext(), EditPwdActivity.class)
                    .putExtra("type",2)
            );
        }else if (v.getId() == R.id.tv_setting_pwd) {
            activity.startActivity(new Intent(getContext(), EditPwdActivity.class)
                    .putExtra("type",2)
            );
        } else if (v.getId() == R.id.del_btn) {
            // Deleting with an empty list does nothing and skips the redraw.
            if (strings.size() > 0) {
                strings.remove(strings.size() - 1);
                setTextPass();
            }
        } else {
            // Only the ten digit keys reach this branch, since they are the remaining views
            // initView registers; each id is mapped to a one-digit string.
            String str = "";
            switch (v.getId()) {
                case R.id.btn_0:
                    str = "0";
                    break;
                case R.id.btn_1:
                    str = "1";
                    break;
                case R.id.btn_2:
                    str = "2";
                    break;
                case R.id.btn_3:
                    str = "3";
                    break;
                case R.id.btn_4:
                    str = "4";
                    break;
                case R.id.btn_5:
                    str = "5";
                    break;
                case R.id.btn_6:
                    str = "6";
                    break;
                case R.id.btn_7:
                    str = "7";
                    break;
                case R.id.btn_8:
                    str = "8";
                    break;
                case R.id.btn_9:
                    str = "9";
                    break;
            }
            // Once six digits are held, further digit presses add nothing, but the redraw and the
            // completion block below still run.
            if (strings.size() < 6) {
                strings.add(str);
            }
            setTextPass();
            // The list is joined in entry order, e.g. presses 1,2,3,4,5,6 give "123456". The list
            // is not cleared here, so each extra digit press after that sends the same six digits
            // again.
            if (strings.size() == 6) {
                String password = "";
                for (int i = 0; i < strings.size(); i++) {
                    password += strings.get(i);
                }
                // Every listener that is non-null receives the PIN, in this fixed order, so if
                // several screens have a listener set they are all called.
                if (SubmitOrderActivity.payPwdListener != null) {
                    SubmitOrderActivity.payPwdListener.payPwd(password);
                }
                if (PayDdlActivity.setPwdListener != null) {
                    PayDdlActivity.setPwdListener.setPwd(password);
                }
                if (PayPtActivity.setPwdListener != null) {
                    PayPtActivity.setPwdListener.setPwd(password);
                }

                if (OrderTjDetailsActivity.setPwdListener != null) {
                    OrderTjDetailsActivity.setPwdListener.setPwd(password);
                }

                if (DuiHuanDialog.setPwdListener != null) {
                    DuiHuanDialog.setPwdListener.setPwd(password);
                }

            }
        }
    }

    /**
     * All six boxes are blanked first so that a delete empties the freed box, then the first n
     * boxes get the first n digits. For example, with ["4","7"] num1 shows 4, num2 shows 7, and
     * num3 to num6 stay empty.
     */
    private void setTextPass() {
        String password = "";
        for (int i = 0; i < strings.size(); i++) {
            password += strings.get(i);
        }
        num1.setText("");
        num2.setText("");
        num3.setText("");
        num4.setText("");
        num5.setText("");
        num6.setText("");
        switch (strings.size()) {
            case 1:
                num1.setText(strings.get(0));
                break;
            case 2:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                break;
            case 3:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                num3.setText(strings.get(2));
                break;
            case 4:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                num3.setText(strings.get(2));
                num4.setText(strings.get(3));
                break;
            case 5:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                num3.setText(strings.get(2));
                num4.setText(strings.get(3));
                num5.setText(strings.get(4));
                break;
            case 6:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                num3.setText(strings.get(2));
                num4.setText(strings.get(3));
                num5.setText(strings.get(4));
                num6.setText(strings.get(5));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the dialog dismisses itself and still passes the
        // event on to the default handling.
        if (keyCode == 4) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater().inflate(layoutResID, null);
        getWindow().setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(viewGroup));
    }

    /**
     * Binds every view of dialog_password and routes all clickable ones to onClick; the six num
     * boxes only display digits and get no listener.
     */
    private void initView() {
        backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        num1 = (TextView) findViewById(R.id.num_1);
        num2 = (TextView) findViewById(R.id.num_2);
        num3 = (TextView) findViewById(R.id.num_3);
        num4 = (TextView) findViewById(R.id.num_4);
        num5 = (TextView) findViewById(R.id.num_5);
        num6 = (TextView) findViewById(R.id.num_6);
        passwordForget = (TextView) findViewById(R.id.password_forget);
        passwordForget.setOnClickListener(this);
        tvSettingPwd = (TextView) findViewById(R.id.tv_setting_pwd);
        tvSettingPwd.setOnClickListener(this);
        btn1 = (TextView) findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (TextView) findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        btn3 = (TextView) findViewById(R.id.btn_3);
        btn3.setOnClickListener(this);
        btn4 = (TextView) findViewById(R.id.btn_4);
        btn4.setOnClickListener(this);
        btn5 = (TextView) findViewById(R.id.btn_5);
        btn5.setOnClickListener(this);
        btn6 = (TextView) findViewById(R.id.btn_6);
        btn6.setOnClickListener(this);
        btn7 = (TextView) findViewById(R.id.btn_7);
        btn7.setOnClickListener(this);
        btn8 = (TextView) findViewById(R.id.btn_8);
        btn8.setOnClickListener(this);
        btn9 = (TextView) findViewById(R.id.btn_9);
        btn9.setOnClickListener(this);
        btn0 = (TextView) findViewById(R.id.btn_0);
        btn0.setOnClickListener(this);
        del = (ImageView) findViewById(R.id.del_btn);
        del.setOnClickListener(this);
    }
}
