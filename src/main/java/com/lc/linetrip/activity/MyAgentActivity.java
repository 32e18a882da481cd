/*
 * Requests the current user's agent record when created and writes four of its fields into text
 * views. It also keeps the phone number so that the phone row can dial it once the user confirms
 * in a ClearDialog.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.MyAgencyAsyPost;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.AgentMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

//我的经纪人
public class MyAgentActivity extends BaseActivity {
    /**
     * Stays null until a response succeeds, so taps on the phone row before then do nothing.
     */
    private String phonenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_myagent, R.string.zxjm);

        // The request is keyed by the logged-in user's id. Its callback field is initialised
        // before onCreate runs, so it is ready here.
        myAgencyAsyPost.id = getUserId_2();
        myAgencyAsyPost.execute(context);
    }

    /**
     * Views are looked up inside the callback, which works because the layout was set in onCreate
     * before the request was sent.
     */
    private MyAgencyAsyPost myAgencyAsyPost = new MyAgencyAsyPost(new AsyCallBack<AgentMod>() {
        @Override
        public void onSuccess(String toast, int type, AgentMod mod) throws Exception {
            TextView tv_aname = (TextView) findViewById(R.id.tv_aname);
            TextView tv_anum = (TextView) findViewById(R.id.tv_anum);
            TextView tv_lxphone = (TextView) findViewById(R.id.tv_lxphone);
            TextView tv_ssyz = (TextView) findViewById(R.id.tv_ssyz);

            tv_aname.setText(mod.name);
            tv_anum.setText(mod.agentnum);
            tv_lxphone.setText(mod.lxphone);
            tv_ssyz.setText(mod.ssyz);
            phonenum = mod.lxphone;
        }

        @Override
        public void onFail(String message, int type) throws Exception {
            UtilToast.show(message);
        }
    });

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rl_lxphone:
                if (phonenum != null) {
                    ClearDialog clearDialog = new ClearDialog(context);
                    clearDialog.setTitlename(R.string.diapnum);
                    clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View view) {
                            // Dials the number captured when the response arrived, and only after
                            // the user confirms in the dialog.
                            UtilApp.call(phonenum);
                        }
                    });
                    clearDialog.show();
                }
                break;
        }
    }
}
