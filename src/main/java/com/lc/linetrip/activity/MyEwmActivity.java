/*
 * Fetches the user's QR-code image URL, shows it, and saves a copy to external storage when the
 * save button is pressed. onCreate requests storage permissions and runs the post, and its success
 * callback stores the URL in picurl and loads it into the image view with Glide. A save click
 * starts a background thread that downloads the full-size bitmap, writes it as a JPEG and asks the
 * media scanner to index it. The thread reports back through handler messages, so the result
 * toasts are shown on the main thread.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.EwmAsyPost;
import com.lc.linetrip.util.Log;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilFile;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyEwmActivity extends BaseActivity {
    private String picurl;
    private final int MSG_SUC = 1;
    private final int MSG_ERROR = 2;
    /**
     * This Handler is built while the activity is constructed on the main thread, so it runs on
     * the main looper. The download thread posts MSG_SUC or MSG_ERROR here to show the result
     * toast.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SUC:
                    UtilToast.show("保存成功");
                    break;
                case MSG_ERROR:
                    UtilToast.show("保存失败");
                    break;
            }
            return false;
        }
    });
    private EwmAsyPost ewmAsyPost=new EwmAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // An empty response leaves picurl null, and while it is null the save button does
            // nothing.
            if (!TextUtils.isEmpty(s)) {
                picurl=s;
                ImageView iv=(ImageView) findViewById(R.id.iv_ewm);
                GlideLoader.getInstance().get(picurl,iv,R.mipmap.zhanwei3);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_ewm,R.string.myewm);
        applyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
        ewmAsyPost.user_id=getUserId_2();
        ewmAsyPost.execute(context);
    }


    /**
     * 下载图片
     */
    private void onDownLoad(final String utlImg) {
        UtilToast.show("正在保存图片");
        DownLoadImageService service = new DownLoadImageService(
                utlImg);
        new Thread(service).start();
    }


    /**
     * This runs off the main thread because Glide's get() blocks until the bitmap has been fetched
     * and decoded.
     */
    private class DownLoadImageService implements Runnable {
        private String url;

        public DownLoadImageService(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            Log.e("folder", "=" + url);
            Bitmap bitmap;
            // tag becomes true only when a non-null, unrecycled bitmap was saved. The finally
            // block sends MSG_ERROR whenever tag is still false, so a download that throws also
            // ends with the failure toast.
            boolean tag = false;
            try {
                bitmap = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).get();
                if (bitmap != null) {
                    if (!bitmap.isRecycled() && saveImageToGallery(bitmap)) {
                        tag = true;
                    }
                }
                if (tag) {
                    handler.sendEmptyMessage(MSG_SUC);
                }
            } catch (Exception e) {
               e.printStackTrace();
            } finally {
                if (!tag) {
                    handler.sendEmptyMessage(MSG_ERROR);
                }
            }
        }


        public boolean saveImageToGallery(Bitmap bmp) {
            String path;
            path = BaseApplication.INSTANCE.getAppFolder() + File.separator + "PICTURES";
            boolean succes = false;
            // Files go to a PICTURES folder at the external storage root. If
            // UtilFile.createPathFile reports false, nothing is written and false is returned.
            path = Environment.getExternalStorageDirectory().toString() + File.separator + "PICTURES";
            boolean tag = UtilFile.createPathFile(path);
            if (!tag) {
                return succes;
            }
            // Naming the file after the millisecond clock keeps repeated saves from overwriting
            // each other.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(path, fileName);
            FileOutputStream fos = null;
            boolean written = false;
            try {
                fos = new FileOutputStream(file);
                boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                written = compressed;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    // The bitmap is recycled here whether or not the write succeeded, so the
                    // caller must not use it after this call.
                    bmp.recycle();
                    // Success means the JPEG was written completely and the file exists after
                    // closing.
                    succes = written && file.exists();
                    if (succes) {
                        // The scan broadcast makes the new file visible to gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return succes;
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()){
            case R.id.tv_save:
                if (picurl!=null){
                    onDownLoad(picurl);
                }
                break;
        }
    }
}
