/*
 * Shows a full-screen, swipeable set of photos passed in through the "position" and "list" intent
 * extras, with a "current/total" label kept in step with the page. The download button saves the
 * photo on the current page. A worker thread fetches it at full size, writes it as a JPEG and asks
 * the media scanner to index it. The handler then reports success or failure as a toast on the
 * thread that created the activity. The selected index is shared by the pager listener and the
 * download button.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.PhotoPagerAdapter;
import com.lc.linetrip.util.PhotoViewInterface;
import com.lc.linetrip.widget.ViewPagerFixed;
import com.zcx.helper.util.UtilFile;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {

    private ArrayList<PhotoViewInterface> list;
    private int mPosition;
    private TextView mPhotoTvPosition;
    private final int MSG_SUC = 1;
    private final int MSG_ERROR = 2;
    /**
     * Created without an explicit Looper, so it is bound to the thread that builds the activity;
     * the worker thread posts only the message codes here, and the toasts run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUC: {
                    UtilToast.show("保存成功");
                    break;
                }
                case MSG_ERROR: {
                    UtilToast.show("保存失败");
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flags are set before setContentView, so the layout is inflated into a
        // window that is already full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo);
        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position", 0);
        // The list must be present: initView calls list.size() at once and would throw on null.
        list = (ArrayList<PhotoViewInterface>) intent.getSerializableExtra("list");
        initView();
    }

    private void initView() {
        mPhotoTvPosition = (TextView) findViewById(R.id.photo_tv_position);
        // Shows a 1-based position, e.g. index 0 of 5 photos reads "1/5".
        mPhotoTvPosition.setText((mPosition + 1) + "/" + list.size());
        ViewPagerFixed viewPagerFixed = (ViewPagerFixed) findViewById(R.id.photo_vp_vp);
        viewPagerFixed.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPhotoTvPosition.setText((position + 1) + "/" + list.size());
                // Keeps the selected index up to date so the download button saves the photo that
                // is actually on screen.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPagerFixed.setAdapter(new PhotoPagerAdapter(list, this));
        // The start page is selected only after the adapter is attached, because the pager has no
        // pages before that.
        viewPagerFixed.setCurrentItem(mPosition);
        findViewById(R.id.photo_iv_xiazai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDownLoad(list.get(mPosition).getPicUrl());
            }
        });
    }

    /**
     * 下载大图
     *
     * @param picUrl
     */
    private void onDownLoad(String picUrl) {
        UtilToast.show("正在保存图片");
        DownLoadImageService service = new DownLoadImageService(picUrl);
        // The work runs off the calling thread because the Glide get() call below blocks until the
        // image has loaded.
        new Thread(service).start();
    }

    private class DownLoadImageService implements Runnable {

        private String url;

        public DownLoadImageService(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // Target.SIZE_ORIGINAL requests the image at its own resolution rather than a
                // view-sized copy.
                Bitmap bitmap = Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                if (bitmap != null) {
                    boolean saved = saveImageToGallery(bitmap);
                    if (saved) {
                        handler.sendEmptyMessage(MSG_SUC);
                    } else {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_ERROR);
            } catch (Error e) {
                handler.sendEmptyMessage(MSG_ERROR);
                throw e;
            }
        }

        /**
         * Writes a JPEG at quality 100 under the app folder's PICTURES directory. It returns true
         * only if the JPEG was written completely and the file exists afterwards.
         */
        public boolean saveImageToGallery(Bitmap bitmap) {
            String savePath = BaseApplication.INSTANCE.getAppFolder() + File.separator + "PICTURES";
            if (UtilFile.createPathFile(savePath)) {
                // The file name is the current time in milliseconds, so successive saves normally
                // get different names.
                String filename = System.currentTimeMillis() + ".jpg";
                File file = new File(savePath, filename);
                FileOutputStream fos = null;
                boolean saveBitmap = false;
                boolean written = false;
                try {
                    fos = new FileOutputStream(file);
                    boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    written = compressed;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        // The bitmap is recycled on every path once the stream is closed, so it
                        // must not be used after this method.
                        bitmap.recycle();
                        saveBitmap = written && file.exists();
                        if (saveBitmap) {
                            // The scan broadcast makes the new file visible to gallery apps; it is
                            // sent only for a successful save.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return saveBitmap;
            } else {
                return false;
            }
        }
    }


}
