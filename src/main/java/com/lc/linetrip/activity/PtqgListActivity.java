/*
 * Shows a two-column product list under a header with a banner and sort tabs, with a category
 * strip and a category popup, for whichever request the type extra selects. Each callback branches
 * on a "what" code: 0 fills the banner, the categories and the first page, 1 replaces the list,
 * and 2 appends a page. Sort tabs, in-place category picks and pull-to-refresh all reset the
 * inherited currentIndex to 1 and send what 1. Load-more raises currentIndex and sends what 2,
 * bounded by the totalpage stored from each response. sort_type, top_id and page live on the
 * request objects and persist between calls, so a new sort keeps the last chosen category and a
 * new category keeps the last sort.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.ClassifyhorListAdapter;
import com.lc.linetrip.adapter.GvClassifyJm2Adapter;
import com.lc.linetrip.adapter.PtqgListAdapter;
import com.lc.linetrip.conn.DfListAsyPost;
import com.lc.linetrip.conn.FenleiListAsyPost;
import com.lc.linetrip.conn.PtqgListAsyPost;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.PtqgoodsModel;
import com.lc.linetrip.widget.HomeBannerView2;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * List screen whose content is chosen by the intent's "type" extra. Types 0, 1 and 3 each drive
 * their own request object, and type 2 only sets the title. The request switches on type therefore
 * send nothing for 2 or any other value, and refresh only stops its indicator. The request fields are built at construction,
 * before onCreate, so they can be configured here.
 */
public class PtqgListActivity extends BaseActivity {

    private int type;
    /**
     * Category list behind the popup grid, filled from what-0 responses. It is only cleared and
     * refilled in place, so this field keeps pointing at the same list object that was handed to
     * the grid adapter.
     */
    private ArrayList<ClassifyMod> classifyList;
    private PopupWindow popWindow2;
    private RecyclerView rv_hor;
    private XRecyclerView xrv_main;
    private ClassifyhorListAdapter classifyhorListAdapter;
    private PtqgListAdapter ptqgListAdapter;

    private HomeBannerView2 homeBannerView;

    private TextView tvTab1, tvTab2, tvTab3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptqglist);

        // A missing extra falls back to 0, so the screen then behaves as the type 0 list.
        type = getIntent().getIntExtra("type", 0);
        classifyList = new ArrayList<>();

        rv_hor = findViewById(R.id.rv_hor);
        // Tapping a category in the horizontal strip goes through classifyParam, the same path the
        // popup grid takes.
        classifyhorListAdapter = new ClassifyhorListAdapter(context) {
            @Override
            public void onItemClick(int position, ClassifyMod item) {
                classifyParam(item.id, item.title);
            }
        };
        rv_hor.setLayoutManager(classifyhorListAdapter.horizontalLayoutManager(context));
        rv_hor.setAdapter(classifyhorListAdapter);

        popWindow2 = initPopWindow(R.layout.pw_classify);
        popWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        View view = popWindow2.getContentView();
        ImageView iv_morefl = view.findViewById(R.id.iv_morefl);

        GridView gv_home = view.findViewById(R.id.gv_home);
        gv_home.setAdapter(new GvClassifyJm2Adapter(this, classifyList));
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before marking the tapped entry, so exactly one category in
                // classifyList is selected. The horizontal strip is then notified so it redraws
                // with the changed flags.
                for (ClassifyMod item : classifyList) {
                    item.isSelected = false;
                }
                ClassifyMod item = classifyList.get(position);
                item.isSelected = true;
                classifyhorListAdapter.notifyDataSetChanged();
                popWindow2.dismiss();
                classifyParam(item.id, item.title);
            }
        });

        // Inside the popup, the iv_morefl button only dismisses it. The iv_morefl case in
        // onButtonClick is the one that opens it.
        iv_morefl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow2.dismiss();
            }
        });

        xrv_main = findViewById(R.id.xrv_main);
        ptqgListAdapter = new PtqgListAdapter(context) {
            @Override
            public void onItemClick(int position, JmgoodsModel item) {
                Intent intent = new Intent(context, GoodsDetails2Activity.class);
                // JmgoodsModel items open the details screen with type 3 when this list is in mode
                // 3 and with 0 in every other mode. PtqgoodsModel items below always use 2.
                intent.putExtra("type", type == 3 ? 3:0);
                intent.putExtra("id", item.id);
                context.startActivity(intent);
            }

            @Override
            public void onItem2Click(int position, PtqgoodsModel item) {
                Intent intent = new Intent(context, GoodsDetails2Activity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", item.id);
                context.startActivity(intent);
            }
        };
        // Two columns, using the grid layout manager supplied by the adapter.
        xrv_main.setLayoutManager(ptqgListAdapter.gridLayoutManager(this, 2));
        xrv_main.setAdapter(ptqgListAdapter);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        // 取消条目变更动画
        ((SimpleItemAnimator) xrv_main.getItemAnimator()).setSupportsChangeAnimations(false);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 1 and sends what 1, so the callback replaces the
                // list instead of appending to it.
                currentIndex = 1;
                switch (type) {
                    case 0:
                        ptqgListAsyPost.page = "1";
                        ptqgListAsyPost.execute(context, 1);
                        break;
                    case 1:
                        fenleiListAsyPost.page = "1";
                        fenleiListAsyPost.execute(context, 1);
                        break;
                    case 3:
                        dfListAsyPost.page = "1";
                        dfListAsyPost.execute(context, 1);
                        break;
                    default:
                        xrv_main.refreshComplete();
                        break;
                }

            }

            @Override
            public void onLoadMore() {
                // Increments before the bound check. With totalpage 3 and currentIndex 3, it
                // becomes 4, exceeds 3, and only the all-loaded toast is shown. Otherwise that
                // page number is requested with what 2 to append, and a failed append undoes the
                // increment in onFail.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    switch (type) {
                        case 0:
                            ptqgListAsyPost.page = currentIndex + "";
                            ptqgListAsyPost.execute(context, 2);
                            break;
                        case 1:
                            fenleiListAsyPost.page = currentIndex + "";
                            fenleiListAsyPost.execute(context, 2);
                            break;
                        case 3:
                            dfListAsyPost.page = currentIndex + "";
                            dfListAsyPost.execute(context, 2);
                            break;
                    }
                }
            }
        });

        View headerView = getLayoutInflater().inflate(R.layout.activity_ptqg_header, null);
        xrv_main.addHeaderView(headerView);
        // Set before initHeaderview because selecting tab 1 there immediately sends a type 1
        // request through sxParam, and that request needs the category id. The switch below sets
        // it again for the initial load.
        if (type == 1) fenleiListAsyPost.top_id = getIntent().getStringExtra("id");
        initHeaderview(headerView);

        TextView tv_name = findViewById(R.id.tv_name);
        // For types 0, 1 and 3, this request follows the tab-1 request already sent from
        // initHeaderview, so two first-page requests go out at startup. Types 0 and 3 send what 0
        // so that the banner and categories are filled as well.
        switch (type) {
            case 0:
                //拼团抢购
                tv_name.setText("拼团抢购");
                ptqgListAsyPost.page = "1";
                ptqgListAsyPost.sort_type = "1";
                ptqgListAsyPost.execute(context, 0);
                break;
            case 1:
                tv_name.setText(getIntent().getStringExtra("title"));
                fenleiListAsyPost.page = "1";
                fenleiListAsyPost.sort_type = "1";
                fenleiListAsyPost.top_id = getIntent().getStringExtra("id");
                fenleiListAsyPost.execute(context);
                break;
            case 2:
                tv_name.setText("人气推荐");
                //人气推荐
                break;
            case 3:
                tv_name.setText("我买单你出钱");
                dfListAsyPost.page = "1";
                dfListAsyPost.sort_type = "1";
                dfListAsyPost.execute(context, 0);
                
                break;
        }

    }

    /**
     * Looks up the banner and the three sort tabs inside the list header. It ends by calling
     * onButtonClick on tab 1, which highlights that tab and sends the first sort request.
     */
    private void initHeaderview(View headerView) {
        homeBannerView = headerView.findViewById(R.id.hbv_home);
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod item) {
                bannerStartActivity(PtqgListActivity.this, item);
            }
        });

        tvTab1 = headerView.findViewById(R.id.tv_tab1);
        tvTab2 = headerView.findViewById(R.id.tv_tab2);
        tvTab3 = headerView.findViewById(R.id.tv_tab3);
        onButtonClick(tvTab1);

        // Applies the screen-scaling helper to the inflated header's view tree.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headerView);
    }

    /**
     * Shared click handler, also called directly from initHeaderview to select the first tab. Each
     * tab case pairs its highlight with sort_type 1, 2 or 3.
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_morefl:
                // Dims the window to 0.7 and then shows the category popup anchored under the
                // title bar.
                blurredBackground(0.7f);
                popWindow2.showAsDropDown(findViewById(R.id.rl_titlebar));
                break;
            case R.id.ll_right:
                // The cart opens only when loginAction(5) returns true.
                if (loginAction(5)) {
                    startVerifyActivity(ShoppingCart2Activity.class);
                }
                break;
            case R.id.tv_tab1:
                onTab(tvTab1);
                sxParam("1");
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                sxParam("2");
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                sxParam("3");
                break;

        }
    }

    /**
     * Re-sorts from page 1 with what 1, which replaces the list. top_id is left untouched, so the
     * current category filter stays applied. Type 2 sends nothing.
     */
    private void sxParam(String sort_type) {
        currentIndex = 1;
        switch (type) {
            case 0:
                ptqgListAsyPost.page = "1";
                ptqgListAsyPost.sort_type = sort_type;
                ptqgListAsyPost.execute(context, 1);
                break;
            case 1:
                fenleiListAsyPost.page = "1";
                fenleiListAsyPost.sort_type = sort_type;
                fenleiListAsyPost.execute(context, 1);
                break;
            case 3:
                dfListAsyPost.page = "1";
                dfListAsyPost.sort_type = sort_type;
                dfListAsyPost.execute(context, 1);
                break;
        }
    }

    /**
     * Types 0 and 3 filter in place by top_id from page 1 and keep the current sort_type. Type 1
     * instead opens GoodsListActivity in its type 2 mode for the picked category and leaves this
     * list unchanged.
     */
    private void classifyParam(String id, String title) {
        currentIndex = 1;
        switch (type) {
            case 0:
                ptqgListAsyPost.page = "1";
                ptqgListAsyPost.top_id = id;
                ptqgListAsyPost.execute(context, 1);
                break;
            case 1:
                Intent intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case 3:
                dfListAsyPost.page = "1";
                dfListAsyPost.top_id = id;
                dfListAsyPost.execute(context, 1);
                
                break;
        }
    }

    private void initTab(TextView... list) {
        for (TextView item : list) {
            item.setTextColor(ContextCompat.getColor(context, R.color.black33));
        }
    }

    /**
     * Resets all three tabs to black33, then colours the chosen one green59, so only one tab is
     * highlighted at a time.
     */
    private void onTab(TextView tv_tab) {
        initTab(tvTab1, tvTab2, tvTab3);
        tv_tab.setTextColor(ContextCompat.getColor(context, R.color.green59));
    }

    /**
     * Fills the adapter with four locally built items, PtqgoodsModel for type 0 and JmgoodsModel
     * for any other type, replacing whatever list it showed.
     */
    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        if (type == 0) {
            for (int i = 0; i < 4; i++) {
                PtqgoodsModel item = new PtqgoodsModel();
                item.id = i + "";
                item.title = "品牌腰带进口牛皮";
                item.desc = "两人成团";
                item.picurl = "http://pic25.nipic.com/20121129/2531170_075027047000_2.jpg";
                item.price = "128";
                list.add(item);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                JmgoodsModel item = new JmgoodsModel();
                item.id = i + "";
                item.title = "品牌腰带进口牛皮";
                item.picurl = "http://pic25.nipic.com/20121129/2531170_075027047000_2.jpg";
                item.price = "128";
                list.add(item);
            }
        }
        ptqgListAdapter.setList(list);
    }

    //拼团抢购
    private PtqgListAsyPost ptqgListAsyPost = new PtqgListAsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, AppRecyclerItemDTO response) throws Exception {
            // totalpage is taken from every successful response, so after a sort or category
            // change the load-more bound follows the new result set.
            totalpage = response.totalPage;
            switch (what) {
                // Only the initial load touches the banner and categories. The first category is
                // marked selected when any exist, and an empty category list leaves classifyList
                // empty.
                case 0:
                    homeBannerView.setItemList(response.bannerModList);

                    classifyList.clear();
                    classifyList.addAll(response.classifyModArrayListList);
                    if (!classifyList.isEmpty()) classifyList.get(0).isSelected = true;
                    classifyhorListAdapter.setList(classifyList);

                    ptqgListAdapter.setList(response.itemArrayList);
                    break;
                case 1:
                    ptqgListAdapter.setList(response.itemArrayList);
                    break;
                case 2:
                    ptqgListAdapter.addList(response.itemArrayList);
                    break;
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Only a failed page append rolls back currentIndex, so the next load-more asks for
            // the same page again. For example, if page 2 fails, currentIndex returns to 1 and the
            // retry requests 2.
            if (what == 2) {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are stopped after every request, because the callback does not
            // record whether a refresh or a load-more started it.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    //分类列表
    private FenleiListAsyPost fenleiListAsyPost = new FenleiListAsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, AppRecyclerItemDTO response) throws Exception {
            totalpage = response.totalPage;
            switch (what) {
                case 0:
                    homeBannerView.setItemList(response.bannerModList);
                    // Unlike the other two requests, an empty category list here keeps the
                    // existing categories rather than clearing them.
                    if (!response.classifyModArrayListList.isEmpty()) {
                        classifyList.clear();
                        classifyList.addAll(response.classifyModArrayListList);
                        classifyList.get(0).isSelected = true;
                        classifyhorListAdapter.setList(classifyList);
                    }

                    ptqgListAdapter.setList(response.itemArrayList);
                    break;
                case 1:
                    ptqgListAdapter.setList(response.itemArrayList);
                    break;
                case 2:
                    ptqgListAdapter.addList(response.itemArrayList);
                    break;
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Same rollback as the other requests: a failed append restores the page counter.
            if (what == 2) {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    //我买单
    private DfListAsyPost dfListAsyPost = new DfListAsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, AppRecyclerItemDTO response) throws Exception {
            totalpage = response.totalPage;
            switch (what) {
                case 0:
                    homeBannerView.setItemList(response.bannerModList);

                    // Cleared even when the response has no categories, like the type 0 request.
                    classifyList.clear();
                    classifyList.addAll(response.classifyModArrayListList);
                    if (!classifyList.isEmpty()) classifyList.get(0).isSelected = true;
                    classifyhorListAdapter.setList(classifyList);
                    
                    ptqgListAdapter.setList(response.itemArrayList);
                    break;
                case 1:
                    ptqgListAdapter.setList(response.itemArrayList);
                    break;
                case 2:
                    ptqgListAdapter.addList(response.itemArrayList);
                    break;
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what == 2) {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
}
