/*
 * Settings screen: shows the version, nickname, avatar and cache size, and routes each row to a
 * sub-screen, a web page or an action. Logging out and a successful account deletion both clear
 * the same stored user fields, close every activity and restart at MainActivity. Cache clearing
 * runs on a worker thread and reports back through MyHandler, which updates the size label on the
 * main thread. The version check sends the installed version name. A reply code of "200" shows an
 * update dialog that cannot be dismissed, and either of its buttons closes this screen.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.PostIndexVersions;
import com.lc.linetrip.conn.ProtocolAsyPost;
import com.lc.linetrip.conn.ZhuXiaoAsyPost;
import com.lc.linetrip.dialog.UpdateDialog;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilData;
import com.zcx.helper.util.UtilToast;

import java.lang.ref.WeakReference;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_cache)
    private TextView tvCache;
    @BoundView(R.id.tv_nickname)
    private TextView tvNickname;
    @BoundView(R.id.iv_tx)
    private ImageView ivTx;
    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    private final MyHandler myHandler = new MyHandler(this);
    @BoundView(isClick = true, value = R.id.rl_xieyi)
    private RelativeLayout rl_xieyi;
    @BoundView(isClick = true, value = R.id.rl_yinsi)
    private RelativeLayout rl_yinsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_settings, R.string.settings);
        TextView about = (TextView) findViewById(R.id.tv_about);
        about.setText(UtilApp.versionName());
        tvNickname.setText(BaseApplication.BasePreferences.getUserName());
        // The avatar is loaded only when one is stored; otherwise the layout's default image
        // stays.
        String useAvatar = BaseApplication.BasePreferences.getUseAvatar();
        if (!TextUtils.isEmpty(useAvatar)) {
            ImageUtils.glideLoaderCropCircle(context, useAvatar, ivTx);
        }
        // A failure to read the cache size only leaves the label unset; the screen still opens.
        try {
            tvCache.setText(UtilData.getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registers DataCallBack, whose onData refreshes the nickname or avatar from stored
        // preferences.
        setAppCallBack(new DataCallBack());
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rl_update:

                // Sends the installed version name for comparison; the reply is handled in
                // postIndexVersions.
                postIndexVersions.version_no = UtilApp.versionName();
                postIndexVersions.execute(context);

                break;
            case R.id.rl_tx:
                startVerifyActivity(MyProfileActivity.class);
                break;
            case R.id.rl_asafe:
                UtilToast.show("账户与安全");
                break;
            case R.id.btn_logout:

                // The push alias is removed before the user id is cleared, because the alias is
                // looked up from that id.
                Utils.removeJPushAlias(context, BaseApplication.BasePreferences.getUserId());
                // Reset values are an empty id, address "-1", brand-operator 0, city binding false
                // and a birthday of two spaces. The account-deletion callback writes the same set,
                // so keep the two in step.
                BaseApplication.BasePreferences.putUserId("");
                BaseApplication.BasePreferences.putUserAddress("-1");
                BaseApplication.BasePreferences.putUserName("");
                BaseApplication.BasePreferences.putIsBrandOperators(0);
                BaseApplication.BasePreferences.putUserAvatar("");
                BaseApplication.BasePreferences.putUserMobile("");
                BaseApplication.BasePreferences.putBandCity(false);
                BaseApplication.BasePreferences.putUserBirthday("  ");
                // All activities are closed before MainActivity starts, so no screen is left
                // showing the old account.
                BaseApplication.INSTANCE.finishAllActivity();
                startVerifyActivity(MainActivity.class);

                break;
            case R.id.rl_cache:
                try {
                    // Glide's disk cache must be cleared off the main thread, so this worker
                    // clears it and the app cache. It then posts message 1 for the part that must
                    // run on the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            Glide.get(context).clearDiskCache();
                            UtilData.clearAllCache();
                            myHandler.sendEmptyMessage(1);
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The about, user agreement and privacy rows each open MyWebviewActivity with a title
            // and a fixed page.
            case R.id.rl_about:
                Intent intent = new Intent(context, MyWebviewActivity.class);
                intent.putExtra("title", "关于");
                intent.putExtra("url", "http://app.example//interfaces//web/index?id=1");
                startActivity(intent);
                break;
            case R.id.rl_pwd:
                startActivity(new Intent(this, EditPwdActivity.class).putExtra("type", 1));
                break;
            case R.id.rl_zfpwd:
                startActivity(new Intent(this, EditPwdActivity.class).putExtra("type", 2));
                break;
            case R.id.rl_shaddress:
                startVerifyActivity(AddressManageActivity.class);
                break;
            case R.id.rl_travller:
                startVerifyActivity(TravellerManageActivity.class);
                break;
            case R.id.rl_zhuxiao:
                // Deletion only starts after the user confirms; cancelling does nothing.
                UpdateDialog updateDialog = new UpdateDialog(this);
                updateDialog.setTitlename("确定要注销账号吗?");
                updateDialog.setOnItemClick(new UpdateDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View view) {
                        zhuXiaoAsyPost.user_id = getUserId_2();
                        zhuXiaoAsyPost.execute();
                    }

                    @Override
                    public void onCancelItemClick(View view) {

                    }
                });
                updateDialog.show();
                break;
        }
    }

    public class DataCallBack implements AppCallBack {

        /**
         * Type 1 reloads the nickname from preferences and type 2 reloads the avatar; 0 and any
         * other value are ignored.
         */
        void onData(int type) {
            switch (type) {
                case 1:
                    tvNickname.setText(BaseApplication.BasePreferences.getUserName());
                    break;
                case 2:
                    ImageUtils.glideLoaderCropCircle(context, BaseApplication.BasePreferences.getUseAvatar(), ivTx);
                    break;
                case 0:
                default:
                    break;
            }
        }
    }

    /**
     * Static with a weak reference, so a pending message does not keep a closed activity alive.
     * Messages that arrive after the activity is gone are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SettingsActivity> mActivity;

        public MyHandler(SettingsActivity activity) {
            mActivity = new WeakReference<SettingsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingsActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        try {
                            // Glide's memory cache must be cleared on the main thread, which is
                            // why this step waits for the message. The size label is then
                            // refreshed and a toast confirms.
                            Glide.get(activity).clearMemory();
                            activity.tvCache.setText(UtilData.getTotalCacheSize());
                            UtilToast.show(R.string.to_cache);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_xieyi:
                startActivity(new Intent(context, MyWebviewActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("url", "http://app.example//interfaces/web/index?id=14"));
                break;
            case R.id.rl_yinsi:
                startActivity(new Intent(context, MyWebviewActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("url", "http://app.example//interfaces/web/index?id=15"));

                break;
        }
    }

    /**
     * On success, repeats the logout sequence: push alias removed, stored user fields reset, all
     * activities closed and MainActivity started.
     */
    private ZhuXiaoAsyPost zhuXiaoAsyPost = new ZhuXiaoAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object info, String msg) throws Exception {
            super.onSuccess(toast, type, info, msg);
            Utils.removeJPushAlias(context, BaseApplication.BasePreferences.getUserId());
            BaseApplication.BasePreferences.putUserId("");
            BaseApplication.BasePreferences.putUserAddress("-1");
            BaseApplication.BasePreferences.putUserName("");
            BaseApplication.BasePreferences.putIsBrandOperators(0);
            BaseApplication.BasePreferences.putUserAvatar("");
            BaseApplication.BasePreferences.putUserMobile("");
            BaseApplication.BasePreferences.putBandCity(false);
            BaseApplication.BasePreferences.putUserBirthday("  ");
            BaseApplication.INSTANCE.finishAllActivity();
            startVerifyActivity(MainActivity.class);
        }

        // Shows the server's message once the request ends.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    private PostIndexVersions postIndexVersions = new PostIndexVersions(new AsyCallBack<PostIndexVersions.Info>() {

        @Override
        public void onSuccess(String toast, int type, PostIndexVersions.Info info) throws Exception {
            // The code decides what happens: an empty code does nothing, "200" shows the update
            // dialog, and any other value only shows the server message.
            final String versionCode = info.code;
            final String upurl = info.data_url;
            if (!TextUtils.isEmpty(versionCode)) {
                if (versionCode.equals("200")) {
                    UpdateDialog updateDialog = new UpdateDialog(context);
                    updateDialog.setTitlename(toast);
                    updateDialog.setOnItemClick(new UpdateDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View view) {
                            // OK opens the download link in whatever app handles ACTION_VIEW, then
                            // closes this screen. With no link, the tap does nothing.
                            if (!TextUtils.isEmpty(upurl)) {
                                try {
                                    Uri uri = Uri.parse(upurl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (versionCode.equals("200")) {
                                    finish();
                                }

                            }
                        }

                        @Override
                        public void onCancelItemClick(View view) {
                            // Declining the update also closes this screen.
                            if (versionCode.equals("200")) {
                                finish();
                            }
                        }
                    });
                    if (versionCode.equals("200")) {
                        // For a "200" reply, neither back nor a tap outside can close the dialog,
                        // so one of its two buttons must be used.
                        updateDialog.setCanceledOnTouchOutside(false);
                        updateDialog.setCancelable(false);
                    }
                    updateDialog.show();
                } else {
                    UtilToast.show(toast);
                }
            }
        }

        // A failed check only shows the server's message.
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private ProtocolAsyPost protocolAsyPost = new ProtocolAsyPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toast, int type, Object info, String msg) throws Exception {
            Intent intent = new Intent(context, MyWebviewActivity.class);
            intent.putExtra("title", "关于");
            intent.putExtra("url", msg);
            startActivity(intent);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
