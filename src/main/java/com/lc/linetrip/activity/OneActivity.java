/*
 * Runs a WebView hybrid page with a loading indicator and a photo-upload round trip. The page
 * loads with JavaScript, DOM storage and a bridge object named "myjs". doActionForJs records a
 * type and opens the album picker, and a photo path delivered to resultPhotoPath is uploaded
 * through upicAsyPost. When the upload succeeds, the returned username is sent back into the page
 * through showMsg or showMsg2, chosen by the recorded type. File inputs on the page go through
 * OpenFileChromeClient and openFileInput to a system chooser, and onActivityResult hands the
 * picked URIs to whichever page callback is waiting.
 */
package com.lc.linetrip.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.UpicAsyPost;
import com.lc.linetrip.dialog.MProgressDialog;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.UtilPermission;
import com.zcx.helper.entity.AppCrop;
import com.zcx.helper.http.AsyCallBack;

import java.io.File;

public class OneActivity extends BasePicActivity {
    private static final String HOMEURL = "https://www.linetrip.example/3g";
    private WebView wv;
    /**
     * MIME filter put on the chooser intent, so page file inputs can pick only images whatever
     * type they ask for.
     */
    protected String mUploadableFileTypes = "image/*";
    /**
     * Waiting page callbacks, at most one of each kind: the single-Uri form used by older WebView
     * and the array form from onShowFileChooser; onActivityResult clears them after answering.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    private MProgressDialog dialog;
    private Handler mHandler = new Handler();
    /**
     * Picks the page function that gets the upload result: 1 calls showMsg and any other value
     * calls showMsg2; it is read only when an upload succeeds, so the latest doActionForJs call
     * decides.
     */
    private int jstype=1;
    private ImageView ivLoading;
    private TextView tvLoading;

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the site's own pages load in this view, which exposes the script bridge; links
            // to other sites open outside it.
            if (Uri.parse(HOMEURL).getHost().equals(Uri.parse(url).getHost())) {
                // Loading it here and returning true keeps same-host navigation inside this
                // WebView.
                view.loadUrl(url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // When no app can open the link, the tap is dropped instead of startActivity
                // throwing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            Log.e(TAG,"url",url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ivLoading.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            // The dot animation starts 300 ms after the page starts loading and keeps reposting
            // itself until onPageFinished removes it.
            tvLoading.postDelayed(textRunnable,300);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ivLoading.setVisibility(View.GONE);
            tvLoading.setVisibility(View.GONE);
            tvLoading.removeCallbacks(textRunnable);
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
            UtilPermission.Permission(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        JSKit jk=new JSKit(this);
        dialog = new MProgressDialog(OneActivity.this);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        wv= (WebView) findViewById(R.id.wv_main);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setJavaScriptEnabled(true);
        // The bridge is registered before the first loadUrl, so the home page can already reach
        // "myjs".
        wv.addJavascriptInterface(jk,"myjs");
        wv.setWebViewClient(new MyWebViewClient());
        wv.loadUrl(HOMEURL);
        wv.setWebChromeClient(new OpenFileChromeClient());
    }
    public void doActionForJs(int type){
        Log.i(TAG,"type",type);
        // Stored before the album opens because the upload callback reads it much later.
        jstype=type;
        startAlbum(null);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String jsEscape(String value) {
        // String.valueOf turns null into the text "null". Backslashes are doubled first so the
        // ones added for quotes aren't doubled again, e.g. it's becomes it\'s.
        String str = String.valueOf(value);
        return str.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private UpicAsyPost upicAsyPost = new UpicAsyPost(new AsyCallBack<User>() {
        @Override
        public void onSuccess(String toast, int type, final User user) throws Exception {
            Log.e(TAG,"md",user.username);
            // The result is posted to a Handler made on the main thread because WebView calls must
            // run there.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                        String strmsg;
                    if (jstype==1) {
                        strmsg = "javascript:showMsg('"+jsEscape(user.username)+"')";
                    }
                    else {
                        strmsg = "javascript:showMsg2('"+jsEscape(user.username)+"')";

                    }
                    Log.w(TAG,"strmsg",strmsg);
                    // Loading a javascript: URL runs the snippet inside the page that is currently
                    // shown.
                    wv.loadUrl(strmsg);
                }
            });



        }
    });

    @SuppressLint("NewApi")
    protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst,
                                 ValueCallback<Uri[]> fileUploadCallbackSecond, boolean allowMultiple) {
        // A request still waiting is answered with null first, so the page's earlier chooser is
        // closed rather than left hanging.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        if (allowMultiple) {
            // EXTRA_ALLOW_MULTIPLE exists only from API 18; older devices get a single pick.
            if (Build.VERSION.SDK_INT >= 18) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
            }
        }

        i.setType(mUploadableFileTypes);

        startActivityForResult(Intent.createChooser(i, "选择文件"), REQUEST_CODE_FILE_PICKER);
    }

    private class OpenFileChromeClient extends WebChromeClient {
        /**
         * These openFileChooser overloads are not overrides; older WebView versions call them by
         * name. All three end in the single-Uri path and ignore the accept type and capture hints.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser( uploadMsg, null );
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String
                acceptType) {
            openFileChooser(valueCallback, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String
                acceptType, String capture) {
            openFileInput(valueCallback, null, false);
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                filePathCallback, FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= 21) {
                boolean allowMultiple = fileChooserParams.getMode() ==
                        FileChooserParams.MODE_OPEN_MULTIPLE;
                // Returning true tells WebView this callback will be answered later in
                // onActivityResult.
                openFileInput(null, filePathCallback, allowMultiple);
                return true;
            }else {
                return false;
            }
        }
    }
    private Runnable textRunnable=new Runnable() {
        @Override
        public void run() {
            // Cycles the label's trailing dots every 200 ms: once "..." is shown it is cut off and
            // one dot added, so ".", "..", "..." repeat.
            String substr = tvLoading.getText().toString();
            if (substr.contains("...")){
                tvLoading.setText(substr.replace("...",""));
            }
            tvLoading.append(".");
            tvLoading.postDelayed(textRunnable,200);
        }
    };

    @Override
    protected void resultPhotoPath(ImageView imageView, String loction) {
        Log.e(TAG,"s",loction);
        // The file is set on the shared request object before each execute.
        upicAsyPost.file=new File(loction);
        upicAsyPost.execute(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        // The page's chooser gets the picked files, or null when the pick was cancelled.
        Uri[] uris = null;
        // A cancelled pick or an empty result leaves uris null, which the callbacks take as "no
        // file".
        if (resultCode == RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            // Multi-select results come as ClipData, e.g. three picked images give an array of
            // three; a single pick comes only as getData.
            if (clip != null) {
                uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clip.getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                uris = new Uri[]{intent.getData()};
            }
        }
        if (mFileUploadCallbackFirst != null) {
            // The old-style callback takes one Uri, so only the first pick is passed.
            mFileUploadCallbackFirst.onReceiveValue(uris == null ? null : uris[0]);
            mFileUploadCallbackFirst = null;
        }
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(uris);
            mFileUploadCallbackSecond = null;
        }
    }

    @Override
    protected AppCrop getCrop() {
        // Album picks are cropped before their path reaches resultPhotoPath.
        return new AppCrop().setCrop(true);
    }

    @Override
    public void onButtonClick(View v) {

    }

    /**
     * Looks up the DATA column for the URI through a CursorLoader run on the calling thread and
     * returns that column from the first row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String res = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(OneActivity.this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        res = cursor.getString(column_index);
        return res;
    }
}
