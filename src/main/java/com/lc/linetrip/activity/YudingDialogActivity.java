/*
 * Collects a booking. The screen reads the target id from the launching intent and lets the user
 * pick a time through a date picker that refuses past moments. On confirm it checks the form and
 * sends it through a single request object created with the activity. The request's callback
 * closes the screen on success; on failure it only shows the server message, leaving the form
 * filled for another try.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.YuyueAsyPost;
import com.lc.linetrip.util.OnDataPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class YudingDialogActivity extends BaseActivity {
    private String mid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yudialog);
        // Kept for the request's manager_id field; it is null if the launcher put no "id" extra.
        mid = getIntent().getStringExtra("id");
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                okAction();
                break;
            case R.id.ll_ydtime:
                Utils.showDataPicker3(this, new OnDataPickerSelectListener() {
                    @Override
                    public void onDateSelect(String dateData) {
                        // The picked string is turned into epoch milliseconds and compared with
                        // now. A time already passed shows a warning and leaves the previous text
                        // in tv_time untouched, so a past time picked here never reaches the form.
                        long time = Utils.str2longTime(dateData);
                        if(System.currentTimeMillis() > time){
                            UtilToast.show(R.string.to_yytimeill);
                        }else {
                            ((TextView)findViewById(R.id.tv_time)).setText(dateData);
                        }
                    }
                });
                // Hides any soft keyboard left open by the text fields while the picker is up.
                Utils.hideSoftInput(this);
                break;

        }
    }

    private void okAction() {
        TextView tvtime = (TextView)findViewById(R.id.tv_time);
        EditText etName = (EditText)findViewById(R.id.et_name);
        EditText etPhone = (EditText)findViewById(R.id.et_phone);
        EditText etNumber = (EditText)findViewById(R.id.et_num);
        EditText etNote = (EditText)findViewById(R.id.et_note);

        String time = tvtime.getText().toString();
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String num = etNumber.getText().toString();
        String content = etNote.getText().toString();

        // The note is optional. The other four fields must be non-empty before the phone format is
        // checked, so a blank form reports the missing-field message rather than the phone one.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(phone) || TextUtils.isEmpty(num)){
            UtilToast.show(R.string.to_notnull);
        }else if (!Utils.checkMobile(phone)){
            UtilToast.show(R.string.to_phoneillegal);
        }else {
            // The same request object serves every confirm, so each field is overwritten before
            // execute.
            yuyueAsyPost.manager_id = mid;
            yuyueAsyPost.user_id = getUserId_2();
            yuyueAsyPost.times = time;
            yuyueAsyPost.username = name;
            yuyueAsyPost.userphone = phone;
            yuyueAsyPost.num = num;
            yuyueAsyPost.content = content;
            yuyueAsyPost.execute(context);
        }
    }

    /**
     * Built as a field when the activity is constructed, so it exists before any button can reach
     * okAction.
     */
    private YuyueAsyPost yuyueAsyPost = new YuyueAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String content) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
