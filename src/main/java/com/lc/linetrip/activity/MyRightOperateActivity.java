/*
 * Lets the user pick one of two mutually exclusive options, bonus points or others, enter a number
 * and submit both through RightOperateAsyPost. The two toggle cases in onClick keep the flags and
 * check images in step. The submit case validates the choice and the input, fills the request and
 * executes it, and the callback closes the screen on success.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.RightOperateAsyPost;
import com.lc.linetrip.util.Log;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class MyRightOperateActivity extends BaseActivity implements View.OnClickListener {
    EditText et_hkd;
    ImageView iv_bonus_points, iv_others;
    /**
     * At most one of bonusPoints and others is true. Selecting one clears the other, and tapping
     * the selected one clears it, so both may be false.
     */
    boolean bonusPoints = false;
    boolean others = false;
    int feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_right_operate, R.string.my_right);
        // A missing extra defaults to 0, which is then prefilled into the input as "0".
        feedback = getIntent().getIntExtra("feedback", 0);
        Log.e("feedback", "=" + feedback);

        iv_bonus_points = (ImageView) findViewById(R.id.iv_bonus_points);
        iv_others = (ImageView) findViewById(R.id.iv_others);
        et_hkd = (EditText) findViewById(R.id.et_hkd);

        findViewById(R.id.ll_bonus_points).setOnClickListener(this);
        findViewById(R.id.ll_others).setOnClickListener(this);
        findViewById(R.id.btn_operate).setOnClickListener(this);

        et_hkd.setText(String.valueOf(feedback));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bonus_points:
                if (bonusPoints) {
                    bonusPoints = false;
                    // Throughout this method, k_1 marks an option as unselected and k_2 marks it
                    // as selected.
                    iv_bonus_points.setImageResource(R.mipmap.k_1);
                } else {
                    bonusPoints = true;
                    others = false;
                    iv_others.setImageResource(R.mipmap.k_1);
                    iv_bonus_points.setImageResource(R.mipmap.k_2);
                }
                break;
            case R.id.ll_others:
                if (others) {
                    others = false;
                    iv_others.setImageResource(R.mipmap.k_1);
                } else {
                    others = true;
                    bonusPoints = false;
                    iv_bonus_points.setImageResource(R.mipmap.k_1);
                    iv_others.setImageResource(R.mipmap.k_2);
                }
                break;
            case R.id.btn_operate:
                // Checks run in order: an option must be chosen first, then the trimmed input must
                // be non-empty. Either failure shows a toast and sends nothing.
                if (!bonusPoints && !others) {
                    UtilToast.show("请选择分红点或其他");
                    return;
                }
                String num = et_hkd.getText().toString().trim();
                if (num.equals("")) {
                    UtilToast.show("请输入反馈点");
                    return;
                }
                rightOperateAsyPost.user_id = getUserId_2();
                rightOperateAsyPost.num = num;
                // locaition is always "1" here, and type carries the choice: "1" for bonus points,
                // "2" for others.
                rightOperateAsyPost.locaition = "1";
                if (bonusPoints) {
                    UtilToast.show("bonusPoints");
                    rightOperateAsyPost.type = "1";
                } else if (others) {
                    UtilToast.show("others");
                    rightOperateAsyPost.type = "2";
                }
                rightOperateAsyPost.execute();
                break;

        }

    }

    RightOperateAsyPost rightOperateAsyPost = new RightOperateAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String t, int m, String o) throws Exception {
            UtilToast.show(t);
            // On success the screen returns result code 0 and closes. On failure the toast is
            // shown and the screen stays open with its input kept, so the user can retry.
            setResult(0);
            finish();

        }

        @Override
        public void onFail(String t, int m) throws Exception {
            UtilToast.show(t);
        }
    });
}
