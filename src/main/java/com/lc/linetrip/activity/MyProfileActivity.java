/*
 * Shows the signed-in user's profile and lets each field be changed. The nickname, sex and
 * birthday rows open MyProEditActivity with proType 1 to 3, and the avatar row goes through a
 * storage permission, a bottom popup, then the camera or album. onCreate loads the profile through
 * myInfoAsyPost and publishes a RefreshListener in the static refreshListener so edit screens can
 * trigger a reload after saving; onDestroy withdraws it. A picked photo arrives in
 * resultPhotoPath, which previews it and uploads it with setAvatarAsyPost.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.MyInfoAsyPost;
import com.lc.linetrip.conn.SetAvatarAsyPost;
import com.lc.linetrip.fragment.MyFragment;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.glide.transformations.CropCircleTransformation;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MyProfileActivity extends BasePicActivity {
  /**
   * Static so edit screens can reach the live profile screen; callers must null-check it, as
   * MyProEditActivity does.
   */
  public static RefreshListener refreshListener;
  /**
   * Remembers the listener this instance published, so onDestroy clears the static field only
   * while it still points here and not when a newer instance has replaced it.
   */
  private RefreshListener ownRefreshListener;

  public TextView tvNick;
  public TextView tvSex;
  public TextView tvBirthday;
  public TextView tvPhone;
  public ImageView ivTx;

  private MyInfoAsyPost myInfoAsyPost = new MyInfoAsyPost(new AsyCallBack<User>() {
    @Override public void onSuccess(String s, int i, User user) throws Exception {
      // Each value updates preferences and its view only when non-empty, so a missing field keeps
      // what was shown before. Sex is displayed but not stored, and sphonenum is stored but not
      // displayed.
      if (!TextUtils.isEmpty(user.nickname)) {
        BaseApplication.BasePreferences.putUserName(user.nickname);
        tvNick.setText(user.nickname);
      }
      if (!TextUtils.isEmpty(user.avatar)) {
        BaseApplication.BasePreferences.putUserAvatar(user.avatar);
        ImageUtils.glideLoaderCropCircle(context, user.avatar, ivTx);
      }
      if (!TextUtils.isEmpty(user.mobile)) {
        BaseApplication.BasePreferences.putUserMobile(user.mobile);
        tvPhone.setText(user.mobile);
      }
      if (!TextUtils.isEmpty(user.birth_date)) {
        BaseApplication.BasePreferences.putUserBirthday(user.birth_date);
        tvBirthday.setText(user.birth_date);
      }
      if (!TextUtils.isEmpty(user.sex)) {
        tvSex.setText(user.sex);
      }
      if (!TextUtils.isEmpty(user.sphonenum)) {
        BaseApplication.BasePreferences.putSerPhonenum(user.sphonenum);
      }
    }
  });
  protected String[] needPermissions = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initContenViewAndBack(R.layout.activity_myprofile, R.string.myprofile);
    // The popup must exist before the avatar row can show it; initData then starts the first load,
    // and the listener set last lets later edits reload the same views.
    initPopFromBottom();
    setAppCallBack(new DataCallBack());
    initData();
    refreshListener = ownRefreshListener = new RefreshListener() {
      @Override public void refresh() {
        // Reloads with the id from preferences, whereas initData uses getUserId_2.
        myInfoAsyPost.id = BaseApplication.BasePreferences.getUserId();
        myInfoAsyPost.execute(context);
      }
    };
  }

  @Override protected void onDestroy() {
    if (refreshListener == ownRefreshListener) refreshListener = null;
    super.onDestroy();
  }

  private void initData() {
    tvNick = (TextView) findViewById(R.id.tv_nick);
    tvSex = (TextView) findViewById(R.id.tv_sex);
    tvBirthday = (TextView) findViewById(R.id.tv_birthday);
    tvPhone = (TextView) findViewById(R.id.tv_phone);
    ivTx = (ImageView) findViewById(R.id.iv_tx);
    myInfoAsyPost.id = getUserId_2();
    myInfoAsyPost.execute(context);
  }

  private void initPopFromBottom() {
    View dialogViewSelect = initPopWindow(R.layout.pw_selectbz);
    // The width fills the parent and the height follows the three options in the layout.
    popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

    View tvTakephoto = dialogViewSelect.findViewById(R.id.tv_takephoto);
    View tvPickpic = dialogViewSelect.findViewById(R.id.tv_pickpic);
    View tvCancel = dialogViewSelect.findViewById(R.id.tv_cancel);

    tvTakephoto.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Request code 100 ties the camera grant to onCamera, and the popup stays open until that
        // runs.
        PermissionGen.needPermission(MyProfileActivity.this, 100, Manifest.permission.CAMERA);
      }
    });

    tvPickpic.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        startAlbum(null);
        popWindow.dismiss();
      }
    });

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popWindow.dismiss();
      }
    });
  }

  @Override public void onButtonClick(View v) {
    switch (v.getId()) {
      case R.id.rl_nick:
        startActivity(new Intent(this, MyProEditActivity.class).putExtra("proType", 1));
        break;
      case R.id.rl_sex:
        startActivity(new Intent(this, MyProEditActivity.class).putExtra("proType", 2));
        break;
      case R.id.rl_birthday:
        startActivity(new Intent(this, MyProEditActivity.class).putExtra("proType", 3));
        break;
      case R.id.rl_tx:
        // Code 101 ties the storage grant to onExternal, which only then shows the photo popup.
        PermissionGen.needPermission(this, 101, needPermissions);
        break;
    }
  }

  @PermissionSuccess(requestCode = 101) public void onExternal() {
    showPwFromBottom();
  }

  @PermissionSuccess(requestCode = 100) public void onCamera() {
    startCamera(null);
    popWindow.dismiss();
  }

  public abstract class RefreshListener {
    public abstract void refresh();
  }

  /**
   * Receives the chosen or captured image path, shows it at once as a circle-cropped avatar, then
   * uploads the file, so the preview appears before the server confirms.
   */
  @Override protected void resultPhotoPath(ImageView iv, String path) {
    Log.e(TAG, "resultPhotoPath", path);
    ImageView ivAvatar = (ImageView) findViewById(R.id.iv_tx);
    GlideLoader.getInstance().get(path, ivAvatar, new CropCircleTransformation(context));
    setAvatarAsyPost.id = getUserId_2();
    setAvatarAsyPost.portrait = new File(path);
    setAvatarAsyPost.execute(context);
  }

  public class DataCallBack implements AppCallBack {
    /**
     * Refreshes one view from preferences: type 1 nickname, 2 sex, 3 birthday; any other type does
     * nothing.
     */
    void onData(int type) {
      switch (type) {
        case 1:
          TextView tvNick = (TextView) findViewById(R.id.tv_nick);
          tvNick.setText(BaseApplication.BasePreferences.getUserName());
          break;
        case 2:
          TextView tvSex = (TextView) findViewById(R.id.tv_sex);
          tvSex.setText(BaseApplication.BasePreferences.getUserSex());
          break;
        case 3:
          TextView tvBirthPlace = (TextView) findViewById(R.id.tv_birthday);
          tvBirthPlace.setText(BaseApplication.BasePreferences.getUserBirthday());
          break;
      }
    }
  }

  /**
   * Declared below its use in resultPhotoPath, which works because instance fields are set at
   * construction, before onCreate runs. A success refreshes only MyFragment, since this screen's
   * avatar already shows the new image.
   */
  private SetAvatarAsyPost setAvatarAsyPost = new SetAvatarAsyPost(new AsyCallBack<String>() {
    @Override public void onSuccess(String s, int i, String s1) throws Exception {
      UtilToast.show(s);
      if (MyFragment.refreshListener != null) MyFragment.refreshListener.refresh();
    }

    @Override public void onFail(String s, int i) throws Exception {
      UtilToast.show(s);
    }
  });
}
