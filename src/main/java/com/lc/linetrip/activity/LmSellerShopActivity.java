/*
 * Shows one shop's page: a header (name, logo, favourite button and three tabs) added above a
 * recycler list. Tab 1 requests the shop details, which fill the header, replace the list and set
 * the page background. Tabs 2 and 3 request paged goods lists. Pull-to-refresh and load-more
 * branch on tabType and share the currentIndex and totalpage counters with the goods callbacks.
 * Every request object is a field built when the activity is constructed. onCreate copies the user
 * and shop ids into them before its final onClick(tvTab1) sends the first request. The goods
 * requests are sent with what 1 to replace the list or 2 to append to it.
 */
package com.lc.linetrip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.LmSellerShopListAdapter;
import com.lc.linetrip.conn.LmShopAllgoodsAsyPost;
import com.lc.linetrip.conn.LmShopDetailsAsyPost;
import com.lc.linetrip.conn.LmShopNewgoodsAsyPost;
import com.lc.linetrip.conn.MyFavShopAddAsyPost;
import com.lc.linetrip.conn.MyFavShopDelAsyPost;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmgoodsTwoModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.model.LmshopDetailModel;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 类描述:商家
 */
public class LmSellerShopActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private TextView tvTitle;
    private Button btnRight;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private XRecyclerView xrv_main;
    private LmSellerShopListAdapter lmSellerShopListAdapter;
    /**
     * Shop id from the launching intent. It is copied into every request object and read again
     * each time the search field is tapped.
     */
    private String id;
    /**
     * Selected tab: 1 is details, 2 is all goods, 3 is new goods. It decides which request
     * onRefresh and onLoadMore send.
     */
    private int tabType = 1;

    /**
     * Filled by the details response. url holds the shop's brief field, and it is opened together
     * with title in MyWebviewActivity when the header's top row is tapped.
     */
    private String url;
    private String title;
    /**
     * Favourite state taken from the details response. The value 1 makes the right button send the
     * delete request, and any other value sends the add request. The add and delete callbacks set
     * it to 1 and 2.
     */
    private int collect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmallshop);

        EditText etSearch = (EditText) findViewById(R.id.et_ss);
        // The listener reads id only when the field is tapped, so it gets the value assigned later
        // in onCreate.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LmSellerShopActivity.this, GoodsSearchActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        // With no input type, the keyboard never opens; the field works only as a button that
        // opens the search screen with type 3.
        etSearch.setInputType(InputType.TYPE_NULL);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // A goods tap opens its detail screen by goods id; header item taps do nothing.
        lmSellerShopListAdapter = new LmSellerShopListAdapter(this) {
            @Override
            public void onItemClick(int position, JmgoodsModel jmgoodsModel) {
                Intent intent = new Intent(LmSellerShopActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("id", jmgoodsModel.id);
                startActivity(intent);
            }

            @Override
            public void onHeaderItemClick(int position, JmheaderModel jmheaderModel) {

            }
        };
        xrv_main.setLayoutManager(lmSellerShopListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(lmSellerShopListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 of the current tab. Tab 1 reloads the whole details
                // response, and tabs 2 and 3 send what 1 so the reply replaces the list.
                currentIndex = 1;
                switch (tabType) {
                    case 1:
                        lmShopDetailsAsyPost.execute(context);
                        break;
                    case 2:
                        lmShopAllgoodsAsyPost.page = "1";
                        lmShopAllgoodsAsyPost.execute(context, 1);
                        break;
                    case 3:
                        lmShopNewgoodsAsyPost.page = "1";
                        lmShopNewgoodsAsyPost.execute(context, 1);
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // The details tab has no pages, so load-more only stops the spinner.
                if (tabType == 1) {
                    xrv_main.loadMoreComplete();
                } else {
                    // The counter advances before it is checked. For example, with totalpage 3 and
                    // currentIndex 3 it becomes 4, which is past the end, so no request is sent
                    // and a toast is shown.
                    currentIndex++;
                    if (currentIndex > totalpage) {
                        xrv_main.loadMoreComplete();
                        UtilToast.show(R.string.to_alloaded);
                    } else {
                        // what 2 makes the success callback append this page to the list instead
                        // of replacing it.
                        if (tabType == 2) {
                            lmShopAllgoodsAsyPost.page = currentIndex + "";
                            lmShopAllgoodsAsyPost.execute(context, 2);
                        } else {
                            lmShopNewgoodsAsyPost.page = currentIndex + "";
                            lmShopNewgoodsAsyPost.execute(context, 2);
                        }
                    }
                }
            }
        });

        // The header is a recycler header view, so it scrolls with the list. It must be bound
        // before onClick(tvTab1) runs, because onClick recolours the header's tab views.
        View view = getLayoutInflater().inflate(R.layout.activity_lmsellershop_header, null);
        xrv_main.addHeaderView(view);
        initHeaderview(view);

        id = getIntent().getStringExtra("id");
        Log.i(TAG, "uid:id", getUserId_2() + ":" + id);

        // These ids must be set before the first execute; the tab click at the end of onCreate
        // sends the details request.
        lmShopDetailsAsyPost.user_id = getUserId_2();
        lmShopDetailsAsyPost.id = id;

        lmShopAllgoodsAsyPost.id = id;
        lmShopNewgoodsAsyPost.id = id;

        myFavShopDelAsyPost.user_id = getUserId_2();
        myFavShopDelAsyPost.other_id = id;

        myFavShopAddAsyPost.user_id = getUserId_2();
        myFavShopAddAsyPost.other_id = id;

        // Simulating a tab 1 click highlights it and loads the details as the initial content.
        onClick(tvTab1);
    }

    /**
     * 初始化头部布局视图
     *
     * @param view
     */
    private void initHeaderview(View view) {
        // Binds the header views the callbacks write to, routes the favourite button, top row and
        // tabs to onClick, and then passes the header to the screen-scaling helper.
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnRight = (Button) view.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        view.findViewById(R.id.rl_top).setOnClickListener(this);

        tvTab1 = (TextView) view.findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) view.findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) view.findViewById(R.id.tv_tab3);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        tvTab3.setOnClickListener(this);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
    }

    /**
     * Sets every given tab to the unselected gray colour.
     */
    private void initTab(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray66));
        }
    }

    private void onTab(TextView textView) {
        // All three tabs are reset first, so exactly one tab is red afterwards.
        initTab(tvTab1, tvTab2, tvTab3);
        textView.setTextColor(ContextCompat.getColor(context, R.color.red9a));
    }

    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        JmheaderModel jmheaderModel = new JmheaderModel();
        jmheaderModel.id = "1";
        jmheaderModel.resid = R.mipmap.hot_sale;
        jmheaderModel.title = getString(R.string.hotsell);
        list.add(jmheaderModel);

        JmgoodsTwoModel jmgoodsTwoModel = new JmgoodsTwoModel();
        for (int i = 0; i < 3; i++) {
            JmgoodsModel jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = i + "";
            jmgoodsModel.title = "蒲公英眼唇霜";
            jmgoodsModel.picurl = "http://hzp.rayliimg.cn/datas/uploadimage/product/201106/20110626175005672.jpg";
            jmgoodsModel.price = "120";

            if (i % 2 == 0) {
                jmgoodsTwoModel = new JmgoodsTwoModel();
                if (i == 2) {
                    list.add(jmgoodsTwoModel);
                }
            } else {
                list.add(jmgoodsTwoModel);
            }
            jmgoodsTwoModel.twoList.add(jmgoodsModel);
        }

        jmheaderModel = new JmheaderModel();
        jmheaderModel.id = "3";
        jmheaderModel.resid = R.mipmap.guess;
        jmheaderModel.title = getString(R.string.guesslike);
        list.add(jmheaderModel);

        for (int i = 0; i < 2; i++) {
            JmgoodsModel jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = (i + 8) + "";
            jmgoodsModel.title = "雅诗兰迪粉底液";
            jmgoodsModel.picurl = "http://www.nicedna.com.cn/images/201209/source_img/2638_G_1347438882712.jpg";
            jmgoodsModel.price = "1630";

            if (i % 2 == 0) {
                jmgoodsTwoModel = new JmgoodsTwoModel();
            } else {
                list.add(jmgoodsTwoModel);
            }
            jmgoodsTwoModel.twoList.add(jmgoodsModel);
        }
        lmSellerShopListAdapter.setList(list);
    }

    @Override
    public void onButtonClick(View view) {
        // The cart opens only when loginAction(5) returns true; otherwise nothing further happens
        // here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                if (loginAction(5)) {
                    startVerifyActivity(ShoppingCartActivity.class);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // Both favourite requests are gated by loginAction(6). The current collect value
                // picks remove or add, and the button text changes only when that request
                // succeeds.
                if (loginAction(6)) {
                    if (collect == 1) {
                        myFavShopDelAsyPost.execute(context);
                    } else {
                        myFavShopAddAsyPost.execute(context);
                    }
                }
                break;
            case R.id.rl_top:
                Intent intent = new Intent(this, MyWebviewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.tv_tab1:
                onTab(tvTab1);
                // tabType is set before the request, so a refresh during loading already targets
                // the new tab.
                tabType = 1;
                lmShopDetailsAsyPost.execute(context);
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                tabType = 2;

                // Switching to a goods tab restarts paging and sends what 1, so the previous tab's
                // items are replaced.
                currentIndex = 1;
                lmShopAllgoodsAsyPost.page = "1";
                lmShopAllgoodsAsyPost.execute(context, 1);
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                tabType = 3;

                currentIndex = 1;
                lmShopNewgoodsAsyPost.page = "1";
                lmShopNewgoodsAsyPost.execute(context, 1);
                break;
        }
    }

    /**
     * On success, the shop name and brief are stored for the web view, the logo is drawn as a
     * circle and the favourite label is set. The list is then replaced with the response's items.
     * Finally, the picture is loaded as a bitmap and set as the background of ll_root.
     */
    private LmShopDetailsAsyPost lmShopDetailsAsyPost = new LmShopDetailsAsyPost(new AsyCallBack<LmshopDetailModel>() {
        @Override
        public void onSuccess(String toast, int what, LmshopDetailModel lmshopDetailModel) throws Exception {
            title = lmshopDetailModel.name;
            url = lmshopDetailModel.brief;
            tvTitle.setText(title);
            ImageUtils.glideLoaderCropCircle(context, lmshopDetailModel.logo, ivLeft);

            collect = lmshopDetailModel.collect;
            btnRight.setText(collect == 1 ? R.string.alreadyfav : R.string.my_2);

            lmSellerShopListAdapter.setList(lmshopDetailModel.itemArrayList);

            final View rootView = findViewById(R.id.ll_root);
            String imgUrl = ImageUtils.getImageUrl(lmshopDetailModel.picurl);
            Glide.with((Context) context).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                    rootView.setBackground(drawable);
                }
            });
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after success or failure and stops both the load-more and refresh spinners,
            // whichever one started the request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    private LmShopAllgoodsAsyPost lmShopAllgoodsAsyPost = new LmShopAllgoodsAsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, AppRecyclerItemDTO appRecyclerItemDTO) throws Exception {
            // An empty later page changes nothing: the shown list and totalpage keep their previous
            // values.
            if (what == 1 || !appRecyclerItemDTO.itemArrayList.isEmpty()) {
                // A what 1 reply always replaces the list and resets totalpage, even when it is
                // empty, which clears the previous tab's items.
                totalpage = appRecyclerItemDTO.totalPage;
                if (what == 1) {
                    lmSellerShopListAdapter.setList(appRecyclerItemDTO.itemArrayList);
                } else {
                    lmSellerShopListAdapter.addList(appRecyclerItemDTO.itemArrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // A failed first page empties the list. A failed later page steps the counter back, so
            // the next load-more asks for the same page again. For example, if page 3 fails,
            // currentIndex returns to 2.
            if (lmShopAllgoodsAsyPost.page.equals("1")) {
                lmSellerShopListAdapter.clear();
                lmSellerShopListAdapter.notifyDataSetChanged();
            } else {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Same paging rules as the all-goods request, applied to the new-goods list and its own page
     * field.
     */
    private LmShopNewgoodsAsyPost lmShopNewgoodsAsyPost = new LmShopNewgoodsAsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, AppRecyclerItemDTO appRecyclerItemDTO) throws Exception {
            if (what == 1 || !appRecyclerItemDTO.itemArrayList.isEmpty()) {
                totalpage = appRecyclerItemDTO.totalPage;
                if (what == 1) {
                    lmSellerShopListAdapter.setList(appRecyclerItemDTO.itemArrayList);
                } else {
                    lmSellerShopListAdapter.addList(appRecyclerItemDTO.itemArrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // The page checked is this request's own page field, which is the page that just
            // failed.
            if (lmShopNewgoodsAsyPost.page.equals("1")) {
                lmSellerShopListAdapter.clear();
                lmSellerShopListAdapter.notifyDataSetChanged();
            } else {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    private MyFavShopAddAsyPost myFavShopAddAsyPost = new MyFavShopAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            // After a successful add, collect becomes 1, so the next tap on the button sends the
            // delete request.
            collect = 1;
            btnRight.setText(R.string.alreadyfav);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private MyFavShopDelAsyPost myFavShopDelAsyPost = new MyFavShopDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            // After a successful delete, collect becomes 2, so the next tap sends the add request
            // again.
            collect = 2;
            btnRight.setText(R.string.my_2);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });
}
