/*
 * Collects one hotel review for an order (star rating, text and up to three photos) and submits
 * it. A single row model in the adapter holds all input: a grid tap opens the image selector, and
 * its result rebuilds that row's picture list. Submitting uploads every selected photo to object
 * storage at once and joins the returned URLs. Only when the success count equals the photo count
 * does it send the review request; without photos it sends directly. On success it notifies the
 * order list screen, then closes this screen and the booking screen.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.FbPj2Adapter;
import com.lc.linetrip.alioss.AliPutObjeckAction;
import com.lc.linetrip.alioss.ProgressCallback;
import com.lc.linetrip.conn.HotelFbpjTjAsyPost;
import com.lc.linetrip.model.GalleryMod;
import com.lc.linetrip.model.JmOrderMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.dialog.WaitDialog;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 评价提交
 */
public class HotelFbPjActivity extends BaseActivity {
    /**
     * Request code that `onActivityResult` matches to recognise the image selector's result.
     */
    private static final int REQUEST_IMAGE = 1;
    private final int maxPicnum = 3;// 发布评价图片的最大数量
    private FbPj2Adapter fbPjAdapter;
    /**
     * The row being edited; set by the grid click just before the selector opens and written to
     * when the selection returns.
     */
    private JmOrderMod jmOrderMod;
    private AliPutObjeckAction aliPutObjeckAction;
    private WaitDialog waitDialog;

    /**
     * Both counters are reset to 0 at the start of each submission.
     */
    private int osssize;// 上传的数量
    private int ossIndex;// 上传成功的数量

    /**
     * Collects uploaded URLs each followed by a comma; the last comma is removed once all uploads
     * finish.
     */
    private StringBuilder sbPicstr;
    private String orderId;// 订单ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_fbpj2, R.string.evadeliver);
        aliPutObjeckAction = new AliPutObjeckAction(context);
        waitDialog = new WaitDialog(context);
        orderId = getIntent().getStringExtra("id");

        XRecyclerView xrv = (XRecyclerView) findViewById(R.id.xrv_main);
        fbPjAdapter = new FbPj2Adapter(this) {
            @Override
            public void onGirdItemClick(int position, JmOrderMod jmOrderMod1) {
                jmOrderMod = jmOrderMod1;
                pickImage();
            }

            @Override
            public void onBtnClick() {
                tjAction();
            }
        };
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);

        xrv.setLayoutManager(fbPjAdapter.verticalLayoutManager(this));
        xrv.setAdapter(fbPjAdapter);

        // The list always starts with one row whose default star value is 3; `tjAction` reads that
        // row at index 0.
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        JmOrderMod jmOrderMod2 = new JmOrderMod();
        jmOrderMod2.star = 3;
        list.add(jmOrderMod2);
        fbPjAdapter.setList(list);
        // Storage and camera permissions are requested because the selector is opened with its
        // camera option.
        applyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void pickImage() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(maxPicnum);
        selector.multi();//多选
        // Passing the current selection preselects those images when the selector reopens.
        selector.origin(jmOrderMod.selPiclist);
        selector.start(this, REQUEST_IMAGE);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:// 提交
                tjAction();
                break;

        }
    }

    private void tjAction() {
        fbpjTjAsyPost.user_id = getUserId_2();
        fbpjTjAsyPost.hotel_order_id = orderId;
        osssize = 0;
        ossIndex = 0;
        sbPicstr = new StringBuilder();

        JmOrderMod jmOrderMod = (JmOrderMod) fbPjAdapter.getList().get(0);
        fbpjTjAsyPost.content = jmOrderMod.content == null ? "" : jmOrderMod.content;
        // The star value is sent as text in `status`, e.g. 4 becomes "4".
        fbpjTjAsyPost.status = jmOrderMod.star + "";
        osssize = jmOrderMod.selPiclist.size();
        // `state` is "1" when photos follow and "2" when there are none, in which case `picarr` is
        // sent empty.
        if (osssize > 0) {// 有图片
            fbpjTjAsyPost.state = "1";
            waitDialog.show();
            // All uploads start together without waiting, so URLs join the string in the order
            // their uploads finish.
            for (int i = 0; i < osssize; i++) {
                ossAction(jmOrderMod.selPiclist.get(i), "1");
            }
        } else {// 无图
            fbpjTjAsyPost.state = "2";
            fbpjTjAsyPost.picarr = "";
            fbpjTjAsyPost.execute(context);
        }
    }

    private HotelFbpjTjAsyPost fbpjTjAsyPost = new HotelFbpjTjAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            try {
                // The order list screen's callback may be missing, hence the null check before
                // asking it to reload.
                HotelOrderListActivity.DataCallBack dataCallBack = (HotelOrderListActivity.DataCallBack) getAppCallBack(HotelOrderListActivity.class);
                if (dataCallBack != null) {
                    dataCallBack.onData();
                }
                finish();
                // Besides this screen, any open instance of the booking screen is closed too.
                BaseApplication.INSTANCE.finishActivity(HotelQrxdActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * oss上传图片
     */
    private void ossAction(String filePath, String fileType) {
        aliPutObjeckAction.uploadFile2OSS(new ProgressCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                com.lc.linetrip.util.Log.i("Data", "onProgress:" + currentSize + " / " + totalSize);
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // objectKey作为访问路径
                String objectkey = request.getObjectKey();
                // The public URL is built from the uploaded object's key.
                String url = "http://images.example/" + objectkey;
                com.lc.linetrip.util.Log.i(TAG, "ossurl", url);
                com.lc.linetrip.util.Log.i(TAG, "getUploadFilePath", request.getUploadFilePath());

                // The "type" metadata set at upload (always "1" here) is only logged.
                String type = (String) request.getMetadata().getUserMetadata().get("type");
                com.lc.linetrip.util.Log.i(TAG, "getMetadata", type);
                ossIndex++;
                com.lc.linetrip.util.Log.e(TAG, "ossIndex", ossIndex);
                sbPicstr.append(url).append(",");

                if (ossIndex == osssize) {// 全部上传成功
                    // With three photos, only the third success sends the request; e.g. "a,b,c,"
                    // becomes "a,b,c".
                    fbpjTjAsyPost.picarr = sbPicstr.deleteCharAt(sbPicstr.length() - 1).toString();
                    fbpjTjAsyPost.execute(context);
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                com.lc.linetrip.util.Log.i("Data", "onFailure" + clientException + "???" + serviceException);
                // The toast appears only while the dialog is still showing, so of several failures
                // in one batch only the first shows it.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    UtilToast.show("OSS上传失败");
                }
            }
        }, filePath, fileType);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The selector returns its paths under "select_result", replacing the previous
                // selection.
                jmOrderMod.selPiclist = data.getStringArrayListExtra("select_result");
                // `picList` is rebuilt with one type 2 entry per image. A trailing type 1 entry is
                // added only below three images, e.g. 2 images give 3 entries and 3 images give 3
                // entries.
                jmOrderMod.picList.clear();
                for (String str : jmOrderMod.selPiclist) {
                    GalleryMod galleryMod = new GalleryMod();
                    galleryMod.type = 2;
                    galleryMod.imgurl = str;
                    jmOrderMod.picList.add(galleryMod);
                }

                if (jmOrderMod.selPiclist.size() < maxPicnum) {
                    GalleryMod galleryMod = new GalleryMod();
                    galleryMod.type = 1;
                    jmOrderMod.picList.add(galleryMod);
                }
                fbPjAdapter.notifyDataSetChanged();
            }
        }
    }
}
