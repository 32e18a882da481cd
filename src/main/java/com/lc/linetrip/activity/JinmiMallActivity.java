/*
 * Builds the mall home screen: a search box that opens a search screen, a banner carousel and a
 * category grid in a list header, and a list of goods, section headers and sellers below it.
 * onCreate wires the views and adapters, then sends one JmHomeAsyPost request with the user id.
 * Its success callback fills the banner, replaces the list contents and refills the category list
 * that the grid adapter reads. Taps on list items, grid cells, banners and section headers open
 * detail or listing screens, chosen by id or position. Views must exist before the request runs,
 * since the callback writes straight to them.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvJmallAdapter;
import com.lc.linetrip.adapter.JmallListAdapter;
import com.lc.linetrip.conn.JmHomeAsyPost;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmgoodsTwoModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.model.JmsellerModel;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.widget.HomeBannerView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 金迷商城
 */
public class JinmiMallActivity extends BaseActivity {
    private XRecyclerView xrv_main;
    private HomeBannerView homeBannerView;
    private GvJmallAdapter gvAdapter;
    /**
     * The same list instance is handed to GvJmallAdapter, so the request callback refills it in
     * place; assigning a new list here would leave the grid reading the old one.
     */
    private ArrayList<ClassifyMod> classifyList;
    private JmallListAdapter jmallListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmall);

        classifyList = new ArrayList<>();
        EditText et_ss = (EditText) findViewById(R.id.et_ss);
        et_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JinmiMallActivity.this, GoodsSearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        // TYPE_NULL keeps the soft keyboard from opening, so the field acts as a button: a tap
        // only launches the search screen with type 1, and no text is typed here.
        et_ss.setInputType(InputType.TYPE_NULL);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // The anonymous adapter overrides three click hooks, one each for goods items, section
        // headers and sellers; each opens a screen using the tapped model's id.
        jmallListAdapter = new JmallListAdapter(this) {
            @Override
            public void onItemClick(int position, JmgoodsModel jmgoodsModel) {
                Intent intent = new Intent(JinmiMallActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("id", jmgoodsModel.id);
                startActivity(intent);
            }

            @Override
            public void onHeaderItemClick(int position, JmheaderModel jmheaderModel) {
                // Header ids "1" and "3" open the same listing screen with type 1 or 3, id "2"
                // goes through startVerifyActivity, and any other id does nothing.
                switch (jmheaderModel.id) {
                    case "1":
                        Intent intent = new Intent(JinmiMallActivity.this, MoreLikeHotActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case "2":
                        startVerifyActivity(MoreLmShoplistActivity.class);
                        break;
                    case "3":
                        // This reuses the intent variable declared under case "1". A local
                        // declared in a switch case is in scope for the rest of the switch block,
                        // so here it is only assigned.
                        intent = new Intent(JinmiMallActivity.this, MoreLikeHotActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onSellerItemClick(int position, JmsellerModel jmsellerModel) {
                Log.i(TAG, "onSellerItemClick", jmsellerModel.id);
                Intent intent = new Intent(JinmiMallActivity.this, LmSellerShopActivity.class);
                intent.putExtra("id", jmsellerModel.id);
                startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(jmallListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(jmallListAdapter);
        // Paging and pull-to-refresh are both off, so the list shows the single result set loaded
        // once in onCreate.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);

        // The header is inflated without a parent and added to the list before initHeaderview
        // looks up its children.
        View headerView = getLayoutInflater().inflate(R.layout.activity_jmall_header, null);
        xrv_main.addHeaderView(headerView);
        initHeaderview(headerView);

        // This must run after all views and adapters are created, because the success callback
        // writes directly to homeBannerView, jmallListAdapter, classifyList and gvAdapter.
        jmHomeAsyPost.user_id = getUserId_2();
        jmHomeAsyPost.execute(context);
    }

    private void initHeaderview(View headerView) {
        homeBannerView = (HomeBannerView) headerView.findViewById(R.id.hbv_home);

        // A banner tap hands the tapped BannerMod to bannerStartActivity, which picks the target
        // screen.
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod carouselItem) {
                bannerStartActivity(JinmiMallActivity.this, carouselItem);
            }
        });

        GridView gv_home = (GridView) headerView.findViewById(R.id.gv_home);
        gvAdapter = new GvJmallAdapter(this, classifyList);
        gv_home.setAdapter(gvAdapter);
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position picks the target. Positions 0 and 7 open fixed screens no
                // matter what the category data holds. Positions 1 to 6 read the category at that
                // same index and open the listing screen with type 5 and its id and title. For
                // example, tapping the fourth cell (position 3) sends classifyList.get(3).
                switch (position) {
                    case 0:
                        startVerifyActivity(ZiyingMallActivity.class);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        ClassifyMod classifyMod = classifyList.get(position);
                        Intent intent = new Intent(JinmiMallActivity.this, MoreLikeHotActivity.class);
                        intent.putExtra("type", 5);
                        intent.putExtra("id", classifyMod.id);
                        intent.putExtra("title", classifyMod.title);
                        startActivity(intent);
                        break;
                    case 7:
                        startVerifyActivity(MoreClassifyActivity.class);
                        break;
                }
            }
        });
        // The header's whole view group is passed to the scale helper once its children and
        // adapters are in place.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headerView);
    }

    private void initData() {

        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        JmheaderModel jmheaderModel1 = null;
        JmgoodsTwoModel jmgoodsTwoModel = null;
        JmgoodsModel jmgoodsModel = null;
        JmsellerModel jmsellerModel = null;
        // 热销
        jmheaderModel1 = new JmheaderModel();
        jmheaderModel1.id = "1";
        jmheaderModel1.resid = R.mipmap.hot_sale;
        jmheaderModel1.title = getString(R.string.hotsell);
        list.add(jmheaderModel1);

        for (int i = 0; i < 4; i++) {
            jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = "" + i;
            jmgoodsModel.title = "蒲公英眼唇霜";
            jmgoodsModel.picurl = "http://hzp.rayliimg.cn/datas/uploadimage/product/201106/20110626175005672.jpg";
            jmgoodsModel.price = "120";
            if (i % 2 == 0) {
                jmgoodsTwoModel = new JmgoodsTwoModel();
            } else {
                list.add(jmgoodsTwoModel);
            }
            jmgoodsTwoModel.twoList.add(jmgoodsModel);
        }
        // 联盟商家
        jmheaderModel1 = new JmheaderModel();
        jmheaderModel1.id = "2";
        jmheaderModel1.resid = R.mipmap.alliance;
        jmheaderModel1.title = getString(R.string.lmsj);
        list.add(jmheaderModel1);

        for (int i = 0; i < 4; i++) {
            jmsellerModel = new JmsellerModel();
            jmsellerModel.id = "" + (i + 4);
            jmsellerModel.title = "爱马仕";
            jmsellerModel.describe = "爱马仕始于1983年，是一家忠于传统手艺，不断创新的国际企业";
            jmsellerModel.picurl = "http://fashionsup.com/wp-content/uploads/2012/05/hermes-bag-styles.png";
            list.add(jmsellerModel);
        }

        // 猜你喜欢
        jmheaderModel1 = new JmheaderModel();
        jmheaderModel1.id = "3";
        jmheaderModel1.resid = R.mipmap.guess;
        jmheaderModel1.title = getString(R.string.guesslike);
        list.add(jmheaderModel1);

        for (int i = 0; i < 4; i++) {
            jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = "" + (i + 8);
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

        jmallListAdapter.setList(list);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // The cart opens only when loginAction(5) returns true.
                if (loginAction(5))
                    startVerifyActivity(ShoppingCartActivity.class);
                break;
        }
    }


    /**
     * This is a field initializer, so the request object exists before onCreate sets its user_id
     * and executes it.
     */
    private JmHomeAsyPost jmHomeAsyPost = new JmHomeAsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, AppRecyclerItemDTO appRecyclerItemDTO) throws Exception {
            homeBannerView.setItemList(appRecyclerItemDTO.bannerModList);
            jmallListAdapter.setList(appRecyclerItemDTO.itemArrayList);

            // Clearing and refilling the shared list, then notifying the adapter, makes the grid
            // redraw with the server's categories.
            classifyList.clear();
            classifyList.addAll(appRecyclerItemDTO.classifyModArrayListList);
            gvAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // On failure, only the message from the request is shown; the banner, list and grid
            // keep their current contents.
            UtilToast.show(toast);
        }
    });
}
