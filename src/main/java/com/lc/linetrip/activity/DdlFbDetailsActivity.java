/*
 * Shows the details of one record whose id arrives as the "id" extra. onCreate sets that id on the
 * request and runs it. On success, initData copies the returned model's text fields into the
 * layout's text views and loads up to three pictures. On failure, the server message is shown as a
 * toast.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.DdlfbDetailsAsyPost;
import com.lc.linetrip.model.DdlfbDetailsMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class DdlFbDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_ddlfbdetails,R.string.ckqq);
        // getStringExtra gives null when the extra is absent, and the request is executed either
        // way.
        ddlfbDetailsAsyPost.answer_apply_id = getIntent().getStringExtra("id");
        ddlfbDetailsAsyPost.execute(context);
    }

    private void initData(DdlfbDetailsMod mod){
        TextView tv_qyname=findViewById(R.id.tv_qyname);
        TextView tv_lxrname=findViewById(R.id.tv_lxrname);
        TextView tv_lxrphone=findViewById(R.id.tv_lxrphone);
        TextView tv_content=findViewById(R.id.tv_content);
        TextView tv_answer=findViewById(R.id.tv_answer);
        TextView tv_area=findViewById(R.id.tv_area);
        TextView tv_age=findViewById(R.id.tv_age);
        TextView tv_sex=findViewById(R.id.tv_sex);
        TextView tv_vip=findViewById(R.id.tv_vip);
        TextView tv_bgnum=findViewById(R.id.tv_bgnum);
        TextView tv_ywname=findViewById(R.id.tv_ywname);
        TextView tv_ywphone=findViewById(R.id.tv_ywphone);
        TextView tv_price=findViewById(R.id.tv_price);

        tv_qyname.setText(mod.qyname);
        tv_lxrname.setText(mod.lxrname);
        tv_lxrphone.setText(mod.lxrphone);
        tv_content.setText(mod.content);
        tv_answer.setText(mod.answer);
        tv_area.setText(mod.area);
        tv_age.setText(mod.age);
        tv_sex.setText(mod.sex);
        tv_vip.setText(mod.vip);
        tv_bgnum.setText(mod.bgnum);
        tv_ywname.setText(mod.ywname);
        tv_ywphone.setText(mod.ywphone);
        tv_price.setText(mod.price);

        ImageView iv_lb1 =findViewById(R.id.iv_lb1);
        ImageView iv_lb2 =findViewById(R.id.iv_lb2);
        ImageView iv_lb3 =findViewById(R.id.iv_lb3);
        // Picture i goes to the i-th image view. Indexes above 2 match no case and are skipped, so
        // at most three pictures show. When there are fewer pictures, the remaining views keep
        // whatever the layout gives them.
        for (int i = 0;i<mod.picurls.size();i++){
            String url = mod.picurls.get(i);
            switch (i){
                case 0:
                    ImageUtils.glideLoader(url,iv_lb1);
                    break;
                case 1:
                    ImageUtils.glideLoader(url,iv_lb2);

                    break;
                case 2:
                    ImageUtils.glideLoader(url,iv_lb3);

                    break;
            }
        }
    }

    /**
     * Built as a field initialiser, so it exists before onCreate sets answer_apply_id and calls
     * execute.
     */
    private DdlfbDetailsAsyPost ddlfbDetailsAsyPost = new DdlfbDetailsAsyPost(new AsyCallBack<DdlfbDetailsMod>() {
        @Override
        public void onSuccess(String toast, int what, DdlfbDetailsMod ddlfbDetailsMod) throws Exception {
            initData(ddlfbDetailsMod);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });
}
