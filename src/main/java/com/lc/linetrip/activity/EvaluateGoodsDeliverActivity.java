/*
 * Lets the user rate each goods item of an order, attach up to three photos per item, and submit
 * one rating request per item. The goods rows come from the "list" intent extra, with a CityMod
 * footer row added after them. Adapter callbacks send grid taps to the image selector and the
 * submit button to tjAction. The tapped item is held in jmOrderMod between pickImage and
 * onActivityResult, so returned photos go to the row tapped last. Each successful post raises
 * connCount; when it equals listsize the screen toasts, notifies JinmiOrderActivity's callback and
 * finishes.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.EvaluteGoodsAdapter;
import com.lc.linetrip.conn.OrderPjAsyPost;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.GalleryMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 商品评价
 */

public class EvaluateGoodsDeliverActivity extends BasePicActivity {

    private XRecyclerView xrv_main;
    private EvaluteGoodsAdapter evaluteGoodsAdapter;
    /**
     * Request code matched in onActivityResult to recognise the image selector's result.
     */
    private static final int REQUEST_IMAGE = 1;
    private JmOrderMod jmOrderMod;
    /**
     * Photo limit per goods item: passed to the selector, and used to decide whether an "add" tile
     * follows the chosen photos.
     */
    private final int maxPicnum = 3;
    /**
     * listsize is the number of goods rows, excluding the footer, set in tjAction; connCount
     * counts successful posts and is compared against it.
     */
    private int listsize, connCount = 0;

    /**
     * Left empty; photos for this screen come back through onActivityResult from
     * MultiImageSelector instead.
     */
    @Override
    protected void resultPhotoPath(ImageView imageView, String photoPath) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_evagoodsdeliver, R.string.evadeliver);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        // Row events come back through this subclass: a grid tap remembers the row's model before
        // opening the picker, and the row button starts submission.
        evaluteGoodsAdapter = new EvaluteGoodsAdapter(this) {
            @Override
            public void onGirdItemClick(int position, JmOrderMod jm) {
                jmOrderMod = jm;
                pickImage();
            }

            @Override
            public void onBtnClick() {
                tjAction();
            }
        };


        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLayoutManager(evaluteGoodsAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(evaluteGoodsAdapter);

        // The field initializer has already built orderPjAsyPost, so user and order id are set
        // once here; the per-goods fields are filled in tjAction.
        orderPjAsyPost.user_id = getUserId_2();
        orderPjAsyPost.order_id=getIntent().getStringExtra("oid");

        // If the "list" extra is absent the adapter is left empty.
        ArrayList<JmOrderMod> arrayList = (ArrayList<JmOrderMod>) getIntent().getSerializableExtra("list");
        if(arrayList!=null){
            ArrayList<AppRecyclerAdapter.Item> defAddressArrayList=new ArrayList<>();
            defAddressArrayList.addAll(arrayList);
            // Footer row; tjAction relies on it being the last item and skips it.
            defAddressArrayList.add(new CityMod());
            evaluteGoodsAdapter.setList(defAddressArrayList);
        }


    }

    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> defAddressArrayList = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            JmOrderMod cityMod = new JmOrderMod();
            cityMod.id = "" + (i + 1);
            defAddressArrayList.add(cityMod);
        }
        defAddressArrayList.add(new CityMod());
        evaluteGoodsAdapter.setList(defAddressArrayList);
    }

    private void pickImage() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(maxPicnum);
        selector.multi();
        // Preselects the item's current picks so reopening the picker edits the earlier selection
        // instead of starting over.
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
     * Called once per goods item posted; only the success that brings connCount up to listsize
     * completes the screen, and a failure only toasts without counting.
     */
    private OrderPjAsyPost orderPjAsyPost = new OrderPjAsyPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toUrl, int totalPage, String itemArrayList) throws Exception {
            connCount++;
            Log.i(TAG, "OrderPjAsyPost--onSuccess", connCount);
            if (connCount == listsize) {
                try {
                    UtilToast.show(toUrl);
                    // Any exception from this lookup, the cast or the callback is caught and
                    // printed, and in that case finish is not reached.
                    JinmiOrderActivity.DataCallBack dataCallBack = (JinmiOrderActivity.DataCallBack) getAppCallBack(JinmiOrderActivity.class);
                    dataCallBack.onData();
                    EvaluateGoodsDeliverActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onFail(String toUrl, int totalPage) throws Exception {
            UtilToast.show(toUrl);
        }

    });

    private void tjAction() {
        ArrayList<AppRecyclerAdapter.Item> defAddressArrayList = evaluteGoodsAdapter.getList();
        // the last item is the footer, not a goods entry
        listsize = defAddressArrayList.size() - 1;
        // Example: two goods rows plus footer give size 3, listsize 2, so two posts are sent for i
        // = 0 and 1.
        for (int i = 0; i < listsize; i++) {
            JmOrderMod jm = (JmOrderMod) defAddressArrayList.get(i);
            orderPjAsyPost.goods_id = jm.id;
            orderPjAsyPost.score="" + jm.star;
            orderPjAsyPost.content=jm.content;
            Log.i(TAG, "jm.id", jm.id);
            Log.e(TAG, "jm.star", jm.star);
            Log.w(TAG, "jm.content", jm.content);

            ArrayList<File> files = new ArrayList<>();
            for (String url : jm.selPiclist) {
                files.add(new File(url));
                Log.i(TAG, "url", url);
            }
            // Count sent as text, e.g. two selected paths give "2".
            orderPjAsyPost.img_number = "" + files.size();
            orderPjAsyPost.img=files;
            orderPjAsyPost.execute(context);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The selector returns the full new selection, which replaces the old one.
                jmOrderMod.selPiclist = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                // picList is rebuilt as one type 2 tile per chosen path plus a type 1 add tile
                // while under the limit: two picks give three tiles, three picks give three tiles
                // with no add tile.
                jmOrderMod.picList.clear();
                for (String url : jmOrderMod.selPiclist) {
                    GalleryMod cityMod = new GalleryMod();
                    cityMod.type=2;
                    cityMod.imgurl=url;
                    jmOrderMod.picList.add(cityMod);
                }
                if (jmOrderMod.selPiclist.size() < maxPicnum) {
                    GalleryMod cityMod = new GalleryMod();
                    cityMod.type=1;
                    jmOrderMod.picList.add(cityMod);
                }
                // The whole adapter is refreshed because the tapped row's position is not kept.
                evaluteGoodsAdapter.notifyDataSetChanged();
            }
        }

    }

}
