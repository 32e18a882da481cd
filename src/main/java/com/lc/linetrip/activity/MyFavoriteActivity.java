/*
 * Lists the user's favourite shops, goods or routes in one recycler view, with three tabs to
 * switch between them. Each tab has a fetch post and a delete post. Every fetch callback fills the
 * shared adapter, or empties it when the result is empty or the request fails, and every delete
 * callback reloads its own list. onCreate builds the adapter with its click handlers, gives all
 * six posts the user id, then simulates a tap on the first tab. A short click opens the item's
 * detail page, and a long click removes the favourite.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.FavLmshopAdapter;
import com.lc.linetrip.conn.MyFavGoodsAsyPost;
import com.lc.linetrip.conn.MyFavGoodsDelAsyPost;
import com.lc.linetrip.conn.MyFavShopAsyPost;
import com.lc.linetrip.conn.MyFavShopDelAsyPost;
import com.lc.linetrip.conn.MyFavTraAsyPost;
import com.lc.linetrip.conn.MyFavTraDelAsyPost;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmsellerModel;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends BaseActivity {
    private TextView tvTab1, tvTab2, tvTab3;
    private XRecyclerView xrv_main;
    private FavLmshopAdapter favLmshopAdapter;
    private MyFavShopAsyPost myFavShopAsyPost = new MyFavShopAsyPost(new AsyCallBack<ArrayList<JmsellerModel>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<JmsellerModel> lmsellerModels) throws Exception {
            // The raw List cast lets the seller models be passed to setList. An empty result
            // clears the adapter and redraws, so rows from the previously shown tab do not stay on
            // screen.
            if (!lmsellerModels.isEmpty()) {
                favLmshopAdapter.setList((List) lmsellerModels);
            } else {
                favLmshopAdapter.clear();
                favLmshopAdapter.notifyDataSetChanged();
            }
        }

        // A failure also clears the list after the toast, so the previous tab's rows are not left
        // showing under the newly selected tab.
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            favLmshopAdapter.clear();
            favLmshopAdapter.notifyDataSetChanged();
        }
    });
    /**
     * This works the same way as the shop callback, but for goods models.
     */
    private MyFavGoodsAsyPost myFavGoodsAsyPost = new MyFavGoodsAsyPost(new AsyCallBack<ArrayList<JmgoodsModel>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<JmgoodsModel> jmgoodsModels) throws Exception {
            if (!jmgoodsModels.isEmpty()) {
                favLmshopAdapter.setList((List) jmgoodsModels);
            } else {
                favLmshopAdapter.clear();
                favLmshopAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            favLmshopAdapter.clear();
            favLmshopAdapter.notifyDataSetChanged();
        }
    });
    /**
     * This works the same way as the shop callback, but for route models.
     */
    private MyFavTraAsyPost myFavTraAsyPost = new MyFavTraAsyPost(new AsyCallBack<ArrayList<HomeListmodel>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<HomeListmodel> homeTraListmodels) throws Exception {
            if (!homeTraListmodels.isEmpty()) {
                favLmshopAdapter.setList((List) homeTraListmodels);
            } else {
                favLmshopAdapter.clear();
                favLmshopAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            favLmshopAdapter.clear();
            favLmshopAdapter.notifyDataSetChanged();
        }
    });
    /**
     * After a successful delete, the shop list is fetched again so the removed item disappears.
     * The goods and route delete posts below follow the same pattern with their own lists.
     */
    private MyFavShopDelAsyPost myFavShopDelAsyPost = new MyFavShopDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            myFavShopAsyPost.execute(context);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private MyFavGoodsDelAsyPost myFavGoodsDelAsyPost = new MyFavGoodsDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            myFavGoodsAsyPost.execute(context);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private MyFavTraDelAsyPost myFavTraDelAsyPost = new MyFavTraDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            myFavTraAsyPost.execute(context);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_myfavorite, R.string.myfavorite);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // The adapter calls one of three overrides, depending on the clicked item's model type. A
        // long click sets the matching delete post's other_id to the item's id and runs it. A
        // short click passes the id as the "id" extra to the matching detail screen.
        favLmshopAdapter = new FavLmshopAdapter(this) {
            @Override
            public void onSellerItemClick(int position, JmsellerModel item, boolean isLongClick) {
                if (isLongClick) {
                    myFavShopDelAsyPost.other_id = item.id;
                    myFavShopDelAsyPost.execute(context);
                } else {
                    Intent intent = new Intent(MyFavoriteActivity.this, LmSellerShopActivity.class);
                    intent.putExtra("id", item.id);
                    startActivity(intent);
                }
            }

            @Override
            public void onGoodsItemClick(int position, JmgoodsModel item, boolean isLongClick) {
                if (isLongClick) {
                    myFavGoodsDelAsyPost.other_id = item.id;
                    myFavGoodsDelAsyPost.execute(context);
                } else {
                    Intent intent = new Intent(MyFavoriteActivity.this, GoodsDetails2Activity.class);
                    intent.putExtra("id", item.id);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemClick(int position, HomeListmodel item, boolean isLongClick) {
                if (isLongClick) {
                    myFavTraDelAsyPost.other_id = item.id;
                    myFavTraDelAsyPost.execute(context);
                } else {
                    Intent intent = new Intent(context, RouteDetailActivity.class);
                    intent.putExtra("id",item.id);
                    startActivity(intent);
                }
            }
        };
        xrv_main.setLayoutManager(favLmshopAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(favLmshopAdapter);
        // Pull-to-refresh and load-more are off, so the list reloads only on tab taps and after
        // deletions.
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLoadingMoreEnabled(false);
        // The fetch posts take the user id in id and the delete posts take it in user_id. Both are
        // set once here, before any request runs.
        myFavShopAsyPost.id=getUserId_2();
        myFavGoodsAsyPost.id=getUserId_2();
        myFavTraAsyPost.id=getUserId_2();

        myFavShopDelAsyPost.user_id=getUserId_2();
        myFavGoodsDelAsyPost.user_id=getUserId_2();
        myFavTraDelAsyPost.user_id=getUserId_2();

        // Calling the click handler directly highlights the first tab and loads the favourite
        // shops as the initial view.
        onButtonClick(tvTab1);
    }

    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            JmsellerModel jmsellerModel = new JmsellerModel();
            jmsellerModel.id = "" + (i + 4);
            jmsellerModel.title = "爱马仕";
            jmsellerModel.picurl = "http://fashionsup.com/wp-content/uploads/2012/05/hermes-bag-styles.png";
            list.add(jmsellerModel);
        }
        favLmshopAdapter.setList(list);
    }

    private void initData2() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = "" + (i + 4);
            jmgoodsModel.title = "骆驼帐篷";
            jmgoodsModel.price = "266";
            jmgoodsModel.desc = "户外液压自动帐篷 野营防雨遮阳四季双层帐篷 军绿H465465V234";
            jmgoodsModel.picurl = "http://fashionsup.com/wp-content/uploads/2012/05/hermes-bag-styles.png";
            list.add(jmgoodsModel);
        }
        favLmshopAdapter.setList(list);
    }

    private void initData3() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HomeListmodel homeListmodel = new HomeListmodel();
            homeListmodel.title = "台湾-金门岛双飞4日游金门岛双飞4日游";
            homeListmodel.price = "3000.00";
            homeListmodel.jinmi = "1000";
            homeListmodel.picurl = "http://pic20.nipic.com/20120327/5117564_155524527000_2.jpg";
            list.add(homeListmodel);
        }
        favLmshopAdapter.setList(list);
    }

    /**
     * Each tap re-runs that tab's fetch even if the tab is already selected. The result replaces
     * whatever the adapter currently holds.
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab1:
                onTab(tvTab1);
                myFavShopAsyPost.execute(context);
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                myFavGoodsAsyPost.execute(context);
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                myFavTraAsyPost.execute(context);
                break;
        }
    }

    /**
     * Resets every given tab to the gray text and transparent background of an unselected tab.
     */
    private void initTab(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.gray66));
            tv.setBackgroundResource(R.drawable.shape_trans);
        }
    }

    private void onTab(TextView tv) {
        // All tabs are reset first and only then is the chosen one given red text and the
        // bottom-bar background. Reversing the order would wipe the highlight.
        initTab(tvTab1, tvTab2, tvTab3);
        tv.setTextColor(ContextCompat.getColor(context, R.color.red9a));
        tv.setBackgroundResource(R.drawable.layer_grayf6_red_btm);
    }
}
