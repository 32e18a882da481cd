/*
 * Lets the user review the goods of an order fetched by id, attach up to three photos per goods,
 * upload them to Alibaba Cloud OSS, then submit every review in one JSON request. onCreate fetches
 * the list; its callback fills the adapter and stores ordernum. tjAction counts the photos: with
 * none it posts straight away, otherwise it starts one OSS upload per photo. Each upload success
 * appends its URL to picurlMap under the goods id carried in the object metadata. When the success
 * count reaches the total, fillJsonData builds the body and fbpjTjAsyPost sends it.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.FbPjAdapter;
import com.lc.linetrip.alioss.AliPutObjeckAction;
import com.lc.linetrip.alioss.ProgressCallback;
import com.lc.linetrip.conn.FbpjListAsyPost;
import com.lc.linetrip.conn.FbpjTjAsyPost;
import com.lc.linetrip.model.FbpjListDTO;
import com.lc.linetrip.model.GalleryMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.dialog.WaitDialog;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FbPjActivity extends BaseActivity {

    private FbPjAdapter fbPjAdapter;
    private JmOrderMod jmOrderMod;
    /**
     * Order number from the list response, sent both as a request field and inside the JSON body.
     */
    private String ordernum;
    private static final int REQUEST_IMAGE = 1;
    private final int maxPicnum = 3;
    /**
     * Recomputed from the adapter both in tjAction and in fillJsonData.
     */
    private int listsize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_fbpj, R.string.evadeliver);

        // Upload helper, dialog and both maps are created before any upload or submission can run.
        aliPutObjeckAction = new AliPutObjeckAction(context);
        waitDialog = new WaitDialog(context);
        picurlMap = new HashMap<>();
        ossurlMap = new HashMap<>();

        String id = getIntent().getStringExtra("id");
        XRecyclerView xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        fbPjAdapter = new FbPjAdapter(this) {
            @Override
            public void onGirdItemClick(int position, JmOrderMod jmOrderMod) {
                FbPjActivity.this.jmOrderMod = jmOrderMod;
                pickImage();
            }

            @Override
            public void onBtnClick() {
                tjAction();
            }
        };
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLayoutManager(fbPjAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(fbPjAdapter);

        fbpjListAsyPost.id = id;
        fbpjListAsyPost.execute(context);
        // Storage and camera permissions back the selector's gallery and camera.
        applyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA);

    }

    private FbpjListAsyPost fbpjListAsyPost = new FbpjListAsyPost(new AsyCallBack<FbpjListDTO>() {

        @Override
        public void onSuccess(String toUrl, int totalPage, FbpjListDTO fbpjListDTO) throws Exception {
            // Every adapter item is later cast to JmOrderMod in tjAction and fillJsonData, so this
            // list holds only goods rows.
            fbPjAdapter.setList(fbpjListDTO.itemArrayList);
            ordernum = fbpjListDTO.ordernum;
        }

        @Override
        public void onFail(String toUrl, int totalPage) throws Exception {
            UtilToast.show(toUrl);
        }

    });



    private void pickImage() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(maxPicnum);
        selector.multi();
        // Preselects the item's current picks so reopening the picker edits the earlier selection.
        selector.origin(jmOrderMod.selPiclist);
        selector.start(this, REQUEST_IMAGE);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                tjAction();

                break;
        }
    }


    /**
     * Both maps are keyed by goods id: picurlMap collects uploaded OSS URLs from the upload
     * callbacks, ossurlMap holds the local paths to upload; rows sharing an id share one entry.
     */
    private HashMap<String, ArrayList<String>> picurlMap;
    private HashMap<String, ArrayList<String>> ossurlMap;
    /**
     * osssize is the total photo count for this submission, ossIndex the number of uploads that
     * have succeeded so far.
     */
    private int osssize, ossIndex;

    private void tjAction() {
        fbpjTjAsyPost.user_id = getUserId_2();
        fbpjTjAsyPost.order_number = ordernum;

        // Reset on each press so a repeated submission counts from zero.
        osssize = 0;
        ossIndex = 0;

        ArrayList<AppRecyclerAdapter.Item> defAddressArrayList = fbPjAdapter.getList();
        listsize = defAddressArrayList.size();
        for (int i = 0; i < listsize; i++) {
            JmOrderMod jm = (JmOrderMod) defAddressArrayList.get(i);
            ArrayList<String> urlList = new ArrayList<>();
            int picsize = jm.selPiclist.size();
            for (int j = 0; j < picsize; j++) {
                urlList.add(jm.selPiclist.get(j));
            }
            osssize += picsize;
            ossurlMap.put(jm.id, urlList);
            // A fresh empty list per goods drops URLs gathered by an earlier attempt.
            picurlMap.put(jm.id, new ArrayList<String>());
        }
        // Example: goods A with two photos and B with none give osssize 2, so two uploads run and
        // B's entry carries no picurl.
        if (osssize > 0) {
            for (int i = 0; i < listsize; i++) {
                JmOrderMod jm = (JmOrderMod) defAddressArrayList.get(i);
                for (String url:ossurlMap.get(jm.id)) {
                    // The same dialog is shown before each upload and dismissed once, when the
                    // last success arrives or on a failure.
                    waitDialog.show();
                    ossAction(url, jm.id);
                }
            }
        } else {
            fbpjTjAsyPost.jsonjson = fillJsonData();
            fbpjTjAsyPost.execute(context);
        }

    }

    /**
     * Builds {"user_id", "number_order", "goods": [{"goods_id", "content", "score", optional
     * "picurl"}]} from the adapter rows and picurlMap; returns null on a JSONException.
     */
    private String fillJsonData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", getUserId_2());
            jsonObject.put("number_order", ordernum);
            JSONArray jsonArray = new JSONArray();
            // The array is attached before it is filled; the object keeps a reference to it, so
            // entries added afterwards appear in the output.
            jsonObject.put("goods", jsonArray);
            ArrayList<AppRecyclerAdapter.Item> defAddressArrayList = fbPjAdapter.getList();
            listsize = defAddressArrayList.size();
            for (int i = 0; i < listsize; i++) {
                JmOrderMod jm = (JmOrderMod) defAddressArrayList.get(i);
                JSONObject jo = new JSONObject();
                jo.put("goods_id", jm.id);
                jo.put("content", jm.content);
                jo.put("score", jm.star);
                Log.i(TAG, "jm.id", jm.id);
                Log.e(TAG, "jm.star", jm.star);
                Log.w(TAG, "jm.content", jm.content);
                StringBuilder stringBuilder = new StringBuilder();

                ArrayList<String> list = picurlMap.get(jm.id);
                // picurl is only added when uploads exist for this goods, e.g. URLs u1 and u2
                // become "u1,u2".
                if (!list.isEmpty()) {
                    for (String string : list) {
                        stringBuilder.append(string);
                        stringBuilder.append(",");
                    }
                    // Removes the trailing comma; the non-empty check guarantees there is one.
                    String urls = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                    Log.i(TAG, "fillJsonData:urls", urls);
                    jo.put("picurl", urls);
                }
                jsonArray.put(jo);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private FbpjTjAsyPost fbpjTjAsyPost = new FbpjTjAsyPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toUrl, int totalPage, String itemArrayList) throws Exception {
            UtilToast.show(toUrl);
            try {
                // The callback is optional here; the details screen is also closed through the
                // application.
                OrderListActivity.DataCallBack dataCallBack = (OrderListActivity.DataCallBack) getAppCallBack(OrderListActivity.class);
                if (dataCallBack != null) {
                    dataCallBack.onData();
                }
                FbPjActivity.this.finish();
                BaseApplication.INSTANCE.finishActivity(OrderTjDetailsActivity.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toUrl, int totalPage) throws Exception {
            UtilToast.show(toUrl);
        }

    });

    private WaitDialog waitDialog;
    private AliPutObjeckAction aliPutObjeckAction;

    /**
     * obpath is the local file and id the goods id; the upload helper returns id in the metadata
     * read in onSuccess.
     */
    private void ossAction(String obpath, final String id) {
        ProgressCallback progressCallback = new ProgressCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.i("Data", "onProgress:" + currentSize + " / " + totalSize);
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Public URL is a fixed prefix plus the object key.
                String ossurls = "http://ossbucket.example/" + request.getObjectKey();
                Log.i(TAG, "ossurl", ossurls);
                Log.i(TAG, "getUploadFilePath", request.getUploadFilePath());
                ObjectMetadata objectMetadata = request.getMetadata();
                // the goods id travels in the upload's user metadata
                String customTags = (String) objectMetadata.getUserMetadata().get("type");
                Log.i(TAG, "getMetadata", customTags);
                // Appends to the list created in tjAction; the metadata value must match a goods
                // id key there.
                picurlMap.get(customTags).add(ossurls);

                ossIndex++;
                Log.e(TAG, "ossIndex", ossIndex);
                // Uploads can finish in any order, so the count, not which photo finishes last,
                // triggers the single submission.
                if (ossIndex == osssize) {
                    fbpjTjAsyPost.jsonjson = fillJsonData();
                    fbpjTjAsyPost.execute(context);
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.i("Data", "onFailure" + clientExcepion + "???" + serviceException);
                // A failure does not raise ossIndex, so this attempt never submits; the toast
                // shows only when the dialog was still open.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    UtilToast.show("OSS上传失败");
                }
            }
        };
        aliPutObjeckAction.uploadFile2OSS(progressCallback, obpath, id);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Replaces the selection with the full list returned by the selector.
                jmOrderMod.selPiclist = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                // Rebuilt as one type 2 tile per path plus a type 1 add tile while below
                // maxPicnum, e.g. two picks give three tiles.
                jmOrderMod.picList.clear();
                for (String url : jmOrderMod.selPiclist) {
                    GalleryMod cityMod = new GalleryMod();
                    cityMod.type = 2;
                    cityMod.imgurl = url;
                    jmOrderMod.picList.add(cityMod);
                }
                if (jmOrderMod.selPiclist.size() < maxPicnum) {
                    GalleryMod cityMod = new GalleryMod();
                    cityMod.type = 1;
                    jmOrderMod.picList.add(cityMod);
                }
                // The whole adapter is refreshed because the tapped row's position is not kept.
                fbPjAdapter.notifyDataSetChanged();
            }
        }

    }
}
