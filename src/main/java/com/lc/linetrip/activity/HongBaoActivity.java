/*
 * Plays a red-packet video described by the intent extras, using the picture URL as the poster.
 * When playback completes, a dialog shows the amount, and confirming it exits the player's
 * full-screen mode and posts the claim with the packet id and amount. Once the claim succeeds, a
 * non-empty link is opened with ACTION_VIEW, and after the request ends the result toast is shown
 * and the screen closes.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.HongBaoFinishPost;
import com.lc.linetrip.dialog.HongBaoFinishDialog;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.widget.MyJzvdStd;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class HongBaoActivity extends BaseActivity {
    private String id;
    private String per_packet;
    private String picurl;
    private String linkurl;
    private String video;

    @BoundView(R.id.hongbao_jzvd)
    MyJzvdStd hongbao_jzvd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_hongbao, R.string.hongbao);

        // All five values come from string extras; id and per_packet are later sent with the
        // claim, and per_packet also fills the dialog amount.
        id = getIntent().getStringExtra("id");
        linkurl = getIntent().getStringExtra("linkurl");
        video = getIntent().getStringExtra("video");
        per_packet = getIntent().getStringExtra("per_packet");
        picurl = getIntent().getStringExtra("picurl");

        hongbao_jzvd.setUp(video, "");
        ImageUtils.glideLoader(picurl, hongbao_jzvd.posterImageView);

        hongbao_jzvd.setOnCompletionListener(new MyJzvdStd.onCompletionListener() {
            @Override
            public void onCompletion() {
                HongBaoFinishDialog dialog = new HongBaoFinishDialog(HongBaoActivity.this);
                dialog.setTVMoney(per_packet + "元");
                dialog.setOnItemClick(new HongBaoFinishDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View view) {
                        // 收取红包
                        MyJzvdStd.backPress();
                        hongBaoFinishPost.per_packet = per_packet;
                        hongBaoFinishPost.feedback_packets_id = id;
                        hongBaoFinishPost.execute();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player handles Back itself, the screen stays open; otherwise playback is paused
        // and the screen closes.
        if (MyJzvdStd.backPress()) {
            return;
        }
        finishVideo();
    }

    @Override
    public void onDestroy() {
        finishVideo();
        super.onDestroy();
    }

    private void finishVideo() {
        // Guards against a player that is missing or whose media interface is not set, so pausing
        // is skipped in that case.
        if (hongbao_jzvd != null && hongbao_jzvd.mediaInterface != null) {
            hongbao_jzvd.mediaInterface.pause();
            hongbao_jzvd.onStatePause();
        }
        finish();
    }

    private HongBaoFinishPost hongBaoFinishPost = new HongBaoFinishPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, Object o, String json) throws Exception {
            super.onSuccess(toast, what, o, json);
            // The link is opened only after a successful claim, and only when one was supplied.
            if (!TextUtils.isEmpty(linkurl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(linkurl));
                startActivity(intent);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // onEnd follows success or failure, so the result toast is shown and the screen closes
            // either way.
            super.onEnd(toast, what);
            UtilToast.show(toast);
            finish();
        }
    });
}
