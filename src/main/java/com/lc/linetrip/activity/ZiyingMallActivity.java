/*
 * Shows the self-run mall home: a recycler list whose header holds a search box, a banner carousel
 * and a category grid. All of it is filled by one home request sent at the end of onCreate. The
 * request callback hands banner items to the carousel, goods rows to the list adapter and
 * categories to the grid through the shared classifyList, the list the grid adapter was built on.
 * Taps on goods, the section header, banners, categories and the search box each start their own
 * screen with their own extras.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvJmallAdapter;
import com.lc.linetrip.adapter.ZymallListAdapter;
import com.lc.linetrip.conn.JmselfHomeAsyPost;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmgoodsTwoModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.widget.HomeBannerView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class ZiyingMallActivity extends BaseActivity {
    private ZymallListAdapter zymallListAdapter;
    private XRecyclerView xrv_main;
    private ArrayList<ClassifyMod> classifyList;
    private HomeBannerView homeBannerView;
    private GvJmallAdapter gvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zymall);
        classifyList = new ArrayList<>();

        xrv_main = findViewById(R.id.xrv_main);
        // The anonymous subclass supplies both click hooks. A goods row opens its detail page by
        // id, and a section header opens the more-list screen with type 6 whichever header was
        // tapped.
        zymallListAdapter = new ZymallListAdapter(this) {
            @Override
            public void onItemClick(int pos, JmgoodsModel model) {
                Intent intent = new Intent(ZiyingMallActivity.this,GoodsDetailsActivity.class);
                intent.putExtra("id",model.id);
                startActivity(intent);
            }

            @Override
            public void onHeaderItemClick(int pos, JmheaderModel model) {
                Intent intent = new Intent(context,MoreLikeHotActivity.class);
                intent.putExtra("type",6);
                startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(zymallListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(zymallListAdapter);
        // Paging and pull-to-refresh are both off, so the list only ever shows what the single
        // home request returns.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);

        // Inflated without a parent and added as the list header. It is wired by initHeaderview
        // before the request is executed, since the callback writes into homeBannerView and
        // gvAdapter.
        View viewheader = getLayoutInflater().inflate(R.layout.activity_zymall_header, null);
        xrv_main.addHeaderView(viewheader);
        initHeaderview(viewheader);
        jmselfHomeAsyPost.user_id = getUserId_2();
        jmselfHomeAsyPost.execute(context);
    }

    private void initHeaderview(View viewheader) {
        TextView et_ss = viewheader.findViewById(R.id.et_ss);
        et_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZiyingMallActivity.this,GoodsSearchActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        // TYPE_NULL keeps the soft keyboard from opening, so the box acts only as a button that
        // opens the search screen.
        et_ss.setInputType(InputType.TYPE_NULL);
        homeBannerView = viewheader.findViewById(R.id.hbv_home);
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod mod) {
                bannerStartActivity(ZiyingMallActivity.this,mod);
            }
        });

        GridView gv_home = viewheader.findViewById(R.id.gv_home);
        // The adapter is given classifyList itself, which is why the request callback clears and
        // refills that same list instead of replacing it.
        gvAdapter = new GvJmallAdapter(this,classifyList);
        gv_home.setAdapter(gvAdapter);
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells 0 to 6 open a single category's list with its id and title. Position 7 or
                // later, for example the eighth cell, opens the full category screen with type 2
                // instead.
                if(position < 7){
                    ClassifyMod mod = classifyList.get(position);
                    Intent intent = new Intent(ZiyingMallActivity.this,MoreLikeHotActivity.class);
                    intent.putExtra("type",4);
                    intent.putExtra("id",mod.id);
                    intent.putExtra("title",mod.title);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ZiyingMallActivity.this,MoreClassifyActivity.class);
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
            }
        });

        // Scales the header's child views with the screen-scale helper once every lookup and
        // listener above is set.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) viewheader);
    }

    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        JmheaderModel header1 = new JmheaderModel();
        header1.resid = R.mipmap.hot_sale;
        header1.title = getString(R.string.hotsell);
        list.add(header1);

        JmgoodsTwoModel two1 = new JmgoodsTwoModel();
        for (int j=0; j<4; j++) {
            JmgoodsModel model = new JmgoodsModel();
            model.id = ""+j;
            model.title = "蒲公英眼唇霜";
            model.picurl = "http://hzp.rayliimg.cn/datas/uploadimage/product/201106/20110626175005672.jpg";
            model.price = "120";
            if((j%2) == 0){
                two1 = new JmgoodsTwoModel();
            }else {
                list.add(two1);
            }
            two1.twoList.add(model);
        }

        zymallListAdapter.setList(list);
    }
    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onButtonClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // The cart opens only when loginAction(5) returns true.
                if(loginAction(5)){
                    startVerifyActivity(ShoppingCartActivity.class);
                }
                break;
        }
    }
    /**
     * The field initializer runs when the activity is constructed, so the request exists before
     * onCreate sets user_id and executes it.
     */
    private JmselfHomeAsyPost jmselfHomeAsyPost = new JmselfHomeAsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int type, AppRecyclerItemDTO homeItemDTO) throws Exception {
            homeBannerView.setItemList(homeItemDTO.bannerModList);
            zymallListAdapter.setList(homeItemDTO.itemArrayList);

            // Refilled in place and followed by notifyDataSetChanged, so the grid adapter holding
            // this same list shows the new categories.
            classifyList.clear();
            classifyList.addAll(homeItemDTO.classifyModArrayListList);
            gvAdapter.notifyDataSetChanged();
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure only the message is shown; the banner, list and grid keep whatever they
            // held, and nothing is reloaded.
            UtilToast.show(toast);
        }
    });
}
