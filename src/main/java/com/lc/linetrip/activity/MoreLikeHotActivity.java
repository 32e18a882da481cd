/*
 * Lists goods from one of five feeds chosen by the "type" intent extra, with a sort bar of four
 * tabs and pull-to-refresh and load-more paging. Each feed has its own request object, and each
 * request's callback fills the same adapter. The currentIndex and totalpage counters are not
 * declared here, and every feed shares them for paging. A tab click calls paixuAction, which sets
 * the sort order on the active request and reloads page 1 with what 1. Load-more sends later pages
 * with what 2.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.HotlikeAdapter;
import com.lc.linetrip.conn.GoodsHotListAsyPost;
import com.lc.linetrip.conn.GoodsSearchListAsyPost;
import com.lc.linetrip.conn.GuesslikeListAsyPost;
import com.lc.linetrip.conn.ZyGoodsSearchListAsyPost;
import com.lc.linetrip.conn.ZyHotListAsyPost;
import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MoreLikeHotActivity extends BaseActivity {
    private TextView tvTab1, tvTab2, tvTab3, tvTab4;
    private ImageView ivup, ivdown, ivup2, ivdown2;
    //商品列表控件
    private XRecyclerView xrv_main;
    //排序状态：0 未选中，1 升序，2 降序
    private int saleUp, priceUp;
    /**
     * Subclassed in initView so that tapping an item opens the goods detail screen with that
     * item's id.
     */
    private HotlikeAdapter hotlikeAdapter;
    //商品列表类型 1：热点推荐 3：猜你喜欢 4：植优商品列表 5：商城商品列表 6：植优热点
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_morelikehot, R.string.hotgoods);
        // The right slot of the title bar becomes a cart button. A tap opens the cart only when
        // loginAction(5) returns true.
        ImageView mowBack = (ImageView) viewTitle.activateView(ViewTitle.TitleType.RMENU);
        mowBack.setImageResource(R.mipmap.like_sh);
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(mowBack, 36, 34);
        mowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginAction(5)) {
                    startVerifyActivity(ShoppingCartActivity.class);
                }
            }
        });
        // Defaults to 1, the hot list. Types 1 and 6 keep the title passed to
        // initContenViewAndBack, and type 3 swaps in its own title. Types 4 and 5 take both the
        // classify id and the title from the intent. Setting classify works here because the
        // request fields are initialised when the activity is constructed, before onCreate runs.
        type = getIntent().getIntExtra("type", 1);
        if (type == 3) {
            setTitleName(R.string.guesslike);
        } else if (type == 4) {//植优商品列表
            zyGoodsSearchListAsyPost.classify = getIntent().getStringExtra("id");
            setTitleName(getIntent().getStringExtra("title"));
        } else if (type == 5) {//商品列表
            goodsSearchListAsyPost.classify = getIntent().getStringExtra("id");
            setTitleName(getIntent().getStringExtra("title"));
        }
        // initView ends by selecting the first tab, which sends the first request, so classify has
        // to be set before this call.
        initView();
    }

    private void initView() {
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
        tvTab4 = (TextView) findViewById(R.id.tv_tab4);
        ivup = (ImageView) findViewById(R.id.iv_up);
        ivup2 = (ImageView) findViewById(R.id.iv_up2);
        ivdown = (ImageView) findViewById(R.id.iv_down);
        ivdown2 = (ImageView) findViewById(R.id.iv_down2);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // The anonymous subclass supplies the item-click behaviour; the adapter itself only
        // reports the tapped position and model.
        hotlikeAdapter = new HotlikeAdapter(this) {
            @Override
            public void onGoodsItemClick(int position, JmgoodsModel item) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("id", item.id);
                MoreLikeHotActivity.this.startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(hotlikeAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(hotlikeAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting currentIndex makes later load-more pages count up from 1 again. Only
                // the page field is set, so the order left on the request by the last tab click is
                // kept. A type other than 1, 3, 4, 5 or 6 matches no case, and nothing is sent.
                currentIndex = 1;
                switch (type) {
                    case 1://热点推荐
                        goodsHotListAsyPost.page = "1";
                        goodsHotListAsyPost.execute(context, 1);
                        break;
                    case 3://猜你喜欢
                        guesslikeListAsyPost.page = "1";
                        guesslikeListAsyPost.execute(context, 1);
                        break;
                    case 4://植优商品列表
                        zyGoodsSearchListAsyPost.page = "1";
                        zyGoodsSearchListAsyPost.execute(context, 1);
                        break;
                    case 5://商品列表
                        goodsSearchListAsyPost.page = "1";
                        goodsSearchListAsyPost.execute(context, 1);
                        break;
                    case 6://植优热点
                        zyHotListAsyPost.page = "1";
                        zyHotListAsyPost.execute(context, 1);
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // The index is raised before the check. Example: with totalpage 3 and currentIndex
                // 3, it becomes 4, which is more than 3, so the all-loaded toast shows and no
                // request is sent. When the page request itself fails, onFail lowers the index
                // again.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    switch (type) {
                        case 1://热点推荐
                            // Only the page changes, so the current sort order stays in effect
                            // while paging.
                            goodsHotListAsyPost.page = currentIndex + "";
                            goodsHotListAsyPost.execute(context,2);
                            break;
                        case 3://猜你喜欢
                            guesslikeListAsyPost.page = currentIndex + "";
                            guesslikeListAsyPost.execute(context,2);
                            break;
                        case 4://植优商品列表
                            zyGoodsSearchListAsyPost.page = currentIndex + "";
                            zyGoodsSearchListAsyPost.execute(context,2);
                            break;
                        case 5://商品列表
                            goodsSearchListAsyPost.page = currentIndex + "";
                            goodsSearchListAsyPost.execute(context,2);
                            break;
                        case 6://植优热点
                            zyHotListAsyPost.page = currentIndex + "";
                            zyHotListAsyPost.execute(context,2);
                            break;
                    }
                }
            }
        });
        // Selects the default tab, which clears the sort state and sends the first request with a
        // null order.
        onButtonClick(tvTab1);
    }

    /**
     * 猜你喜欢
     */
    private GuesslikeListAsyPost guesslikeListAsyPost=new GuesslikeListAsyPost(new AsyCallBack<JmgoodsModDTO>() {

        // The five callbacks below share one pattern. An empty later page leaves the shown items
        // and totalpage unchanged. Otherwise totalpage is taken from the response, and what 1
        // replaces the list while what 2 appends.
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO)
                throws Exception {
            if (what == 1 || !jmgoodsModDTO.arrayList.isEmpty()) {
                totalpage = jmgoodsModDTO.totalPage;
                if (what == 1) {
                    // The raw List cast lets the model list be passed to the adapter's setList and
                    // addList.
                    hotlikeAdapter.setList((List) jmgoodsModDTO.arrayList);
                } else {
                    hotlikeAdapter.addList((List) jmgoodsModDTO.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Lowering the index after a failed load-more means the next load-more asks for the
            // same page again. A failed what 1 request leaves the counters as they are.
            if (what == 2) currentIndex--;
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are stopped because this callback serves refresh and load-more
            // alike.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    /**
     * 热点推荐
     */
    private GoodsHotListAsyPost goodsHotListAsyPost=new GoodsHotListAsyPost(new AsyCallBack<JmgoodsModDTO>() {

        // Same pattern as the guess-you-like callback: an empty later page changes nothing, what
        // 1 replaces and what 2 appends.
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO)
                throws Exception {
            if (what == 1 || !jmgoodsModDTO.arrayList.isEmpty()) {
                totalpage = jmgoodsModDTO.totalPage;
                if (what == 1) {
                    hotlikeAdapter.setList((List) jmgoodsModDTO.arrayList);
                } else {
                    hotlikeAdapter.addList((List) jmgoodsModDTO.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what == 2) currentIndex--;
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    /**
     * 植优热点
     */
    private ZyHotListAsyPost zyHotListAsyPost=new ZyHotListAsyPost(new AsyCallBack<JmgoodsModDTO>() {

        // Same pattern as the guess-you-like callback: an empty later page changes nothing, what
        // 1 replaces and what 2 appends.
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO)
                throws Exception {
            if (what == 1 || !jmgoodsModDTO.arrayList.isEmpty()) {
                totalpage = jmgoodsModDTO.totalPage;
                if (what == 1) {
                    hotlikeAdapter.setList((List) jmgoodsModDTO.arrayList);
                } else {
                    hotlikeAdapter.addList((List) jmgoodsModDTO.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what == 2) currentIndex--;
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    /**
     * 商品搜索列表
     */
    private GoodsSearchListAsyPost goodsSearchListAsyPost=new GoodsSearchListAsyPost(new AsyCallBack<JmgoodsModDTO>() {

        // Same pattern as the guess-you-like callback: an empty later page changes nothing, what
        // 1 replaces and what 2 appends.
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO)
                throws Exception {
            if (what == 1 || !jmgoodsModDTO.arrayList.isEmpty()) {
                totalpage = jmgoodsModDTO.totalPage;
                if (what == 1) {
                    hotlikeAdapter.setList((List) jmgoodsModDTO.arrayList);
                } else {
                    hotlikeAdapter.addList((List) jmgoodsModDTO.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what == 2) currentIndex--;
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    /**
     * 植优商品搜索
     */
    private ZyGoodsSearchListAsyPost zyGoodsSearchListAsyPost=new ZyGoodsSearchListAsyPost(new AsyCallBack<JmgoodsModDTO>() {

        // Same pattern as the guess-you-like callback: an empty later page changes nothing, what
        // 1 replaces and what 2 appends.
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO)
                throws Exception {
            if (what == 1 || !jmgoodsModDTO.arrayList.isEmpty()) {
                totalpage = jmgoodsModDTO.totalPage;
                if (what == 1) {
                    hotlikeAdapter.setList((List) jmgoodsModDTO.arrayList);
                } else {
                    hotlikeAdapter.addList((List) jmgoodsModDTO.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what == 2) currentIndex--;
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    private void initData2() {
        List<AppRecyclerAdapter.Item> data = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel item = new JmgoodsModel();
            item.id = "" + (i + 4);
            item.title = "骆驼帐篷";
            item.price = "266";
            item.desc = "户外液压自动帐篷 野营防雨遮阳四季双层帐篷 军绿H465465V234";
            item.picurl = "http://fashionsup.com/wp-content/uploads/2012/05/hermes-bag-styles.png";
            data.add(item);
        }
        hotlikeAdapter.setList(data);
    }

    @Override
    public void onButtonClick(View v) {
        // Each case chooses an order value and hands it to paixuAction. The sales and price cases
        // match the ll_tab2 and ll_tab4 views.
        switch (v.getId()) {
            case R.id.tv_tab1:
                // Tab 1 is the default order and is sent as null.
                onTab(tvTab1);
                paixuAction(null);
                break;
            case R.id.ll_tab2:
                // The first click on this tab goes through onTab, which sets both saleUp and
                // priceUp back to 0, so the assignment of 1 has to come after it. Later clicks
                // flip between 1 and 2 without calling onTab, so the highlight stays. Example:
                // successive clicks go 0 to 1, then to 2, then back to 1.
                if (saleUp == 0) {
                    onTab(tvTab2);
                    saleUp = 1;
                } else if (saleUp == 1) {
                    saleUp = 2;
                } else {
                    saleUp = 1;
                }
                // With 1 the arrows use li_cup and li_down; with 2 they use li_up and li_cdown.
                ivup.setImageResource(saleUp == 1 ? R.mipmap.li_cup : R.mipmap.li_up);
                ivdown.setImageResource(saleUp == 1 ? R.mipmap.li_down : R.mipmap.li_cdown);
                //1升序   2降序
                paixuAction(saleUp + "");
                break;
            case R.id.tv_tab3:
                // Tab 3 sends order "3". Through onTab it also clears any sales or price
                // direction, so the next click on either of those tabs starts again at 1.
                onTab(tvTab3);
                paixuAction("3");
                break;
            case R.id.ll_tab4:
                // The same three-state cycle as the sales tab. Because onTab clears saleUp too,
                // choosing price forgets the sales direction.
                if (priceUp == 0) {
                    onTab(tvTab4);
                    priceUp = 1;
                } else if (priceUp == 1) {
                    priceUp = 2;
                } else {
                    priceUp = 1;
                }
                ivup2.setImageResource(priceUp == 1 ? R.mipmap.li_cup : R.mipmap.li_up);
                ivdown2.setImageResource(priceUp == 1 ? R.mipmap.li_down : R.mipmap.li_cdown);
                // The price direction maps to order "4" for 1 and "5" for 2, so it never sends the
                // same value as the sales tab.
                paixuAction(priceUp == 1 ? "4" : "5");
                break;
        }
    }

    /**
     * @param paixu 排序方式：null 默认，1 升序，2 降序，3，4 价格升序，5 价格降序
     */
    private void paixuAction(String paixu) {
        // A sort change always starts from page 1 with what 1, so the response replaces the shown
        // list rather than being added after items sorted another way.
        currentIndex = 1;
        switch (type) {
            case 1://热点推荐
                goodsHotListAsyPost.page = "1";
                goodsHotListAsyPost.order=paixu;
                goodsHotListAsyPost.execute(context, 1);
                break;
            case 3://猜你喜欢
                guesslikeListAsyPost.page = "1";
                guesslikeListAsyPost.order=paixu;
                guesslikeListAsyPost.execute(context, 1);
                break;
            case 4://植优商品列表
                zyGoodsSearchListAsyPost.page = "1";
                zyGoodsSearchListAsyPost.order=paixu;
                zyGoodsSearchListAsyPost.execute(context, 1);
                break;
            case 5://商品列表
                goodsSearchListAsyPost.page = "1";
                goodsSearchListAsyPost.order=paixu;
                goodsSearchListAsyPost.execute(context, 1);
                break;
            case 6://植优热点
                zyHotListAsyPost.page = "1";
                zyHotListAsyPost.order=paixu;
                zyHotListAsyPost.execute(context, 1);
                break;
        }
    }

    /**
     * Greys every tab it is given, sets all four arrows back to li_up and li_down, and sets both
     * direction states to 0. Callers that need a direction must set it after this call.
     */
    private void initTab(TextView... tas) {
        for (TextView tv : tas) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.gray66));
        }
        initTabImageView();
        saleUp = 0;
        priceUp = 0;
    }

    private void initTabImageView() {
        ivup.setImageResource(R.mipmap.li_up);
        ivup2.setImageResource(R.mipmap.li_up);
        ivdown.setImageResource(R.mipmap.li_down);
        ivdown2.setImageResource(R.mipmap.li_down);
    }

    /**
     * All four tabs are reset before the chosen one is coloured, so exactly one tab stays
     * highlighted.
     */
    private void onTab(TextView tv) {
        initTab(tvTab1, tvTab2, tvTab3, tvTab4);
        tv.setTextColor(ContextCompat.getColor(context, R.color.red9a));
    }
}
