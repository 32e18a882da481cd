/*
 * Scans a QR code with the camera, checks the result with EwmCheckAsyPost, and then opens one of
 * three payment screens chosen by the type extra, passing the scanned text as "id". The scan
 * view's camera preview and the sweeping line animation start in onResume and stop in onPause, and
 * the view is released in onDestroy. The scanned text is kept in a field because the check's
 * callback runs after the scan listener has returned.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.EwmCheckAsyPost;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.widget.ScanQRCodeView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

//扫二维码
public class QrcodeActicity extends BaseActivity {

    private ScanQRCodeView scanQRCodeView;
    private View line;
    private TranslateAnimation animation;
    private int qType;
    private String ewmResult;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_qrcode, R.string.qrcode);
        
        qType = getIntent().getIntExtra("type", 3);

        scanQRCodeView = findViewById(R.id.scan_qr_code_view);
        line = findViewById(R.id.scan_qr_line);
        scanQRCodeView.setOnResultListener(new ScanQRCodeView.OnResultListener() {
            @Override
            public void onScanResult(String result) {
                Log.e(TAG, "onScanResult", result);
                // The scan result is checked, then passed on unchanged as the "id" extra. The check
                // closes this screen, so going back does not reopen the scanner.
                ewmResult = result;

                ewmCheckAsyPost.villa_code = ewmResult;
                ewmCheckAsyPost.execute(context);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanQRCodeView.onResume();
        scanQRCodeView.getCameraManager().startPreview();
        // A new animation is built on each resume. x stays at the scaled 270 while y moves from
        // the scaled 370 to 550 over 2 seconds, repeating until onPause cancels it.
        animation = new TranslateAnimation(ScaleScreenHelperFactory.getInstance().getWidthHeight(270), ScaleScreenHelperFactory.getInstance().getWidthHeight(270), ScaleScreenHelperFactory.getInstance().getWidthHeight(370),
                ScaleScreenHelperFactory.getInstance().getWidthHeight(550));
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);//无限次播放
        //开始播放
        line.setVisibility(View.VISIBLE);
        line.startAnimation(animation);
        animation.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume. The animation field is set because onResume always runs before
        // onPause, and the camera driver is closed here so the preview is started again on the
        // next resume.
        animation.cancel();
        scanQRCodeView.onPause();
        scanQRCodeView.getCameraManager().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The scan view is released before the base class teardown.
        scanQRCodeView.onDestroy();
        super.onDestroy();
    }


    private EwmCheckAsyPost ewmCheckAsyPost = new EwmCheckAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String response) throws Exception {
            // 1 opens PayJinmiActivity with type 1, 2 opens PayCashActivity, and 3, the default,
            // opens PayDdlActivity. Any other value opens nothing.
            switch (qType) {
                case 1:
                    Intent intent = new Intent(context, PayJinmiActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", ewmResult);
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent1 = new Intent(context, PayCashActivity.class);
                    intent1.putExtra("id", ewmResult);
                    startActivity(intent1);
                    break;
                case 3:
                    Intent intent2 = new Intent(context, PayDdlActivity.class);
                    intent2.putExtra("id", ewmResult);
                    startActivity(intent2);
                    break;
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after both success and failure, so a failed check also closes the scanner once
            // its toast is shown.
            finish();
        }
    });
}
