/*
 * Lets the user rate an order as good, middle or bad, write a review and attach up to three
 * photos, then posts them with the order number from the starting intent. Photos are picked in
 * MultiImageSelectorActivity. The result comes back through onActivityResult and passes through
 * the static refreshListener into photo_list, which the adapter displays. On a response with code
 * "200" the order list and order detail screens are told to refresh through their own static
 * listeners, and this screen closes.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.AdviceImgAdapter;
import com.lc.linetrip.conn.PostVillaRemark;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class GoDiscussActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {


    protected ImageView ivGood;
    protected TextView tvGood;
    protected LinearLayout llGood;
    protected ImageView ivMiddle;
    protected TextView tvMiddle;
    protected LinearLayout llMiddle;
    protected ImageView ivBad;
    protected TextView tvBad;
    protected LinearLayout llBad;
    protected EditText etDiscuss;
    protected RecyclerView recyclerView;
    protected TextView tvPublishDiscuss;
    /**
     * Static so the result path can reach the live screen. It is set in onCreate and cleared in
     * onDestroy only while it still points at this instance's listener, so a newer screen's
     * listener is not wiped.
     */
    public static RefreshListener refreshListener;
    /**
     * Remembers the listener this instance installed, so onDestroy can compare it with the static
     * one.
     */
    private RefreshListener ownRefreshListener;
    /**
     * Local file paths of the chosen photos. The adapter is built on this same list, so adding
     * paths here and calling notifyDataSetChanged is enough to redraw.
     */
    private List<String> photo_list = new ArrayList<>();

    private AdviceImgAdapter adviceImgAdapter;
    /**
     * Rebuilt from photo_list on every publish click, just before sending.
     */
    private List<File> url = new ArrayList<>();
    /**
     * Rating sent to the server, set in onClick: "1" good, "2" middle, "3" bad. It stays "1" until
     * another option is picked.
     */
    private String grade = "1";

    /**
     * Posts the review. onEnd shows the server's message whatever the outcome. Only a code of
     * "200" triggers the refreshes and closes the screen.
     */
    private PostVillaRemark postVillaRemark = new PostVillaRemark(new AsyCallBack<PostVillaRemark.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostVillaRemark.Info info) throws Exception {
            if (info.code.equals("200")){
                if (OrderManagerActivity.refreshListener != null) {
                    OrderManagerActivity.refreshListener.refresh();
                }
                if (NewOrderDetailActivity.refreshListener != null){
                    NewOrderDetailActivity.refreshListener.refresh();
                }
                finish();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_go_discuss);
        setTitleName("去评价");
        setBack();
        initView();
        setValues();
        // Created after setValues so that adviceImgAdapter already exists when setPhoto notifies
        // it.
        refreshListener = new RefreshListener() {
            @Override
            public void setPhoto(List<String> paths) {
                photo_list.addAll(paths);
                adviceImgAdapter.notifyDataSetChanged();
            }
        };
        ownRefreshListener = refreshListener;
    }

    @Override
    protected void onDestroy() {
        // Another GoDiscussActivity may have replaced the static listener since this one set it,
        // so it is cleared only if it is still ours.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
        ownRefreshListener = null;
        super.onDestroy();
    }

    private void setValues() {
        adviceImgAdapter = new AdviceImgAdapter(context, photo_list) {
            @Override
            public void onPhoto() {
                Intent intent = new Intent(GoDiscussActivity.this.context, MultiImageSelectorActivity.class);
                // whether show camera
                intent.putExtra("show_camera", true);
                // Caps the picker to the slots left out of three. For example, two photos already
                // chosen gives max_select_count 1.
                intent.putExtra("max_select_count", 3 - photo_list.size());
                intent.putExtra("select_count_mode", 1);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                recyclerView.setAdapter(adviceImgAdapter);

            }

            @Override
            protected void onItemClickListener(List<String> photo_list) {

            }
        };
        recyclerView.setAdapter(adviceImgAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_good:
                cleanColor();
                tvGood.setTextColor(getResources().getColor(R.color.colorMain));
                ivGood.setImageResource(R.mipmap.hp);
                grade = "1";
                break;
            case R.id.ll_middle:
                cleanColor();
                tvMiddle.setTextColor(getResources().getColor(R.color.colorMain));
                ivMiddle.setImageResource(R.mipmap.zp1);
                grade = "2";
                break;
            case R.id.ll_bad:
                cleanColor();
                tvBad.setTextColor(getResources().getColor(R.color.colorMain));
                ivBad.setImageResource(R.mipmap.cp1);
                grade = "3";
                break;
            case R.id.tv_publish_discuss:
                // Trimmed, so a review of only spaces counts as empty and is refused with a
                // prompt.
                String discuss = etDiscuss.getText().toString().trim();
                // Cleared first so that files from an earlier publish attempt are not sent twice.
                url.clear();
                for (int i = 0; i < photo_list.size(); i++) {
                    url.add(new File(photo_list.get(i)));
                }
                if (TextUtils.isEmpty(discuss)){
                    UtilToast.show("请输入您的评价");
                }else {
                    postVillaRemark.content = discuss;
                    // With no photos, cover is set to null rather than to an empty list.
                    postVillaRemark.cover = url.size() == 0 ? null : url;
                    postVillaRemark.grade = grade;
                    // The order number is read from the starting intent at each publish.
                    postVillaRemark.order_number = getIntent().getStringExtra("order_number");
                    postVillaRemark.execute();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three options to their unselected icons and grey text. Each rating case in
     * onClick calls this before highlighting its own option.
     */
    private void cleanColor() {
        ivGood.setImageResource(R.mipmap.hp1);
        ivMiddle.setImageResource(R.mipmap.zp);
        ivBad.setImageResource(R.mipmap.cp);

        tvGood.setTextColor(getResources().getColor(R.color.color999));
        tvMiddle.setTextColor(getResources().getColor(R.color.color999));
        tvBad.setTextColor(getResources().getColor(R.color.color999));
    }

    private void initView() {

        ivGood = (ImageView) findViewById(R.id.iv_good);
        tvGood = (TextView) findViewById(R.id.tv_good);
        llGood = (LinearLayout) findViewById(R.id.ll_good);
        llGood.setOnClickListener(this);
        ivMiddle = (ImageView) findViewById(R.id.iv_middle);
        tvMiddle = (TextView) findViewById(R.id.tv_middle);
        llMiddle = (LinearLayout) findViewById(R.id.ll_middle);
        llMiddle.setOnClickListener(this);
        ivBad = (ImageView) findViewById(R.id.iv_bad);
        tvBad = (TextView) findViewById(R.id.tv_bad);
        llBad = (LinearLayout) findViewById(R.id.ll_bad);
        llBad.setOnClickListener(this);
        etDiscuss = (EditText) findViewById(R.id.et_discuss);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvPublishDiscuss = (TextView) findViewById(R.id.tv_publish_discuss);
        tvPublishDiscuss.setOnClickListener(this);

        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        // Asks for phone state, storage and camera permissions with request code 100 as soon as
        // the views are set up.
        PermissionGen.with(this).addRequestCode(100).permissions(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).request();

    }

    /**
     * Callback type for handing picked photo paths to the screen. It is an inner class, so each
     * instance belongs to one activity.
     */
    public abstract class RefreshListener {
        public abstract void setPhoto(List<String> paths);
    }

    // The image selector hands the picked paths back here.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes. The returned paths are appended to
        // earlier picks rather than replacing them.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            refreshListener.setPhoto(data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
        }
    }
}
