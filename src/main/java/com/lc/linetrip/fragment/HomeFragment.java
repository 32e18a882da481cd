/*
 * Runs the home page: a pull-to-refresh list of routes whose header holds a banner carousel, a
 * search entry and a pager of shortcut icons. HomeAsyPost fills both the carousel and the list,
 * and each refresh reruns it for the current user. The header must be inflated and wired before
 * the first request is sent, because its reply writes into homeBannerView. A static hongBao
 * handler lets other code start a red-packet request whose reply shows a dialog leading to
 * HongBaoActivity.
 */
package com.lc.linetrip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.HongBaoActivity;
import com.lc.linetrip.activity.RouteDetailActivity;
import com.lc.linetrip.activity.RouteListActivity;
import com.lc.linetrip.activity.SearchActivity;
import com.lc.linetrip.adapter.HomeFragmentListAdapter;
import com.lc.linetrip.conn.HomeAsyPost;
import com.lc.linetrip.conn.HongBaoPost;
import com.lc.linetrip.dialog.HongBaoTipDialog;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.HomeModelDTO;
import com.lc.linetrip.model.HomebottomModel;
import com.lc.linetrip.widget.HomeBannerView;
import com.zcx.helper.activity.AppV4Activity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    /**
     * A reply replaces the whole list in three steps: clear it, add the returned routes, then add
     * one check-more footer. The footer is therefore always last and never duplicated across
     * refreshes.
     */
    private HomeAsyPost homeAsyPost = new HomeAsyPost(new AsyCallBack<HomeModelDTO>() {
        @Override
        public void onSuccess(String toast, int what, HomeModelDTO homeModelDTO) throws Exception {

            homeBannerView.setItemList(homeModelDTO.bannerList);
            homeFragmentListAdapter.clear();
            // The raw List cast lets the returned route list pass where the adapter expects its
            // own item type.
            homeFragmentListAdapter.setList((List) homeModelDTO.arrayList);
            HomebottomModel bottomModel = new HomebottomModel();
            bottomModel.title = getString(R.string.checkmore);
            homeFragmentListAdapter.addItem(bottomModel);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            xrv_main.refreshComplete();
        }


    });

    private HomeFragmentListAdapter homeFragmentListAdapter;

    XRecyclerView xrv_main;
    private HomeBannerView homeBannerView;
    /**
     * Static, and reassigned on every onActivityCreated, so it holds the handler of the most
     * recently created HomeFragment until that fragment's view is destroyed.
     */
    public static HongBao hongBao;
    @BoundView(R.id.tv_address)
    TextView tv_address;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xrv_main = (XRecyclerView) rootView.findViewById(R.id.xrv_main);
        // Route rows open RouteDetailActivity with the route id; the footer row opens
        // RouteListActivity titled 精选线路.
        homeFragmentListAdapter = new HomeFragmentListAdapter(getActivity()) {
            @Override
            public void onItemClick(int position, HomeListmodel homeListmodel) {
                Intent intent = new Intent(getActivity(), RouteDetailActivity.class);
                intent.putExtra("id", homeListmodel.id);
                startActivity(intent);
            }

            @Override
            public void onBottomItemClick(int position, HomebottomModel homebottomModel) {
                Intent routeListIntent = new Intent(getActivity(), RouteListActivity.class);   //打开路线列表
                routeListIntent.putExtra("title", "精选线路");
                startActivity(routeListIntent);
            }
        };
        xrv_main.setLayoutManager(homeFragmentListAdapter.verticalLayoutManager(getActivity()));

        xrv_main.setAdapter(homeFragmentListAdapter);
        // Only pull-to-refresh is used; paging is off, so onLoadMore stays empty.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The user id is set again before each refresh, so the request goes out for
                // whoever getUserId returns at that moment.
                homeAsyPost.user_id = getUserId();
                homeAsyPost.execute(this);
            }

            @Override
            public void onLoadMore() {

            }
        });


        // Replaced on each onActivityCreated. Its onClick posts a fresh HongBaoPost for the
        // current user and, on success, shows a tip dialog whose OK button opens HongBaoActivity.
        hongBao = new HongBao() {
            @Override
            public void onClick() {
                HongBaoPost hongBaoPost = new HongBaoPost(new AsyCallBack<HongBaoPost.Info>() {
                    @Override
                    public void onSuccess(String toast, int what, Object o, final HongBaoPost.Info info) throws Exception {
                        super.onSuccess(toast, what, o, info);
                        HongBaoTipDialog hongBaoTipDialog = new HongBaoTipDialog(getContext());
                        hongBaoTipDialog.setOnItemClick(new HongBaoTipDialog.OnItemClick() {
                            @Override
                            public void onOkItemClick(View v) {
                                // Every field of the returned info is passed on as an extra under
                                // the same name.
                                startVerifyActivity(HongBaoActivity.class, new Intent().putExtra("id", info.id).putExtra("video", info.video).putExtra("linkurl", info.linkurl).putExtra("per_packet", info.per_packet).putExtra("picurl", info.picurl));

                            }
                        });
                        hongBaoTipDialog.show();
                    }

                    @Override
                    public void onFail(String toast, int what) throws Exception {
                        super.onFail(toast, what);
                        // Shows the server message after the base failure handling.
                        UtilToast.show(toast);
                    }
                });
                hongBaoPost.user_id = getUserId();
                hongBaoPost.execute();
            }
        };

        // The header is added to the list and wired by initHeaderview before the request at the
        // end of this method, since the reply sets items on homeBannerView.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_header, null);
        xrv_main.addHeaderView(headView);
        initHeaderview(headView);
        rootView.findViewById(R.id.iv_fhtop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xrv_main.smoothScrollToPosition(0);

            }
        });
        homeAsyPost.user_id = getUserId();
        homeAsyPost.execute(getContext());
    }

    /**
     * Wires the banner click and the search entry, then hosts one VpFragment in the header pager
     * with a fixed list of eight shortcut entries.
     */
    private void initHeaderview(View headView) {
        homeBannerView = (HomeBannerView) headView.findViewById(R.id.hbv_home);
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod carouseItem) {
                bannerStartActivity(getActivity(), carouseItem);
            }
        });
        headView.findViewById(R.id.tv_ss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(SearchActivity.class);
            }
        });

        ViewPager viewPager = (ViewPager) headView.findViewById(R.id.vp_home);

        // The cast requires the host activity to be an AppV4Activity.
        NavigationManager<Fragment> navigationManager = NavigationManagerFactory.createV4Pager((AppV4Activity) getActivity(), viewPager);

        ArrayList<BannerMod> list = new ArrayList<>();
        BannerMod bannerMod = new BannerMod();
        bannerMod.title = "到店付";
        bannerMod.resid = R.mipmap.syb2;

        BannerMod bannerMod3 = new BannerMod();
        bannerMod3.title = "商城";
        bannerMod3.resid = R.mipmap.syb3;

        BannerMod bannerMod6 = new BannerMod();
        bannerMod6.title = "旅游线路";
        bannerMod6.resid = R.mipmap.syb4;

        BannerMod bannerMod7 = new BannerMod();
        bannerMod7.title = "大转盘";
        bannerMod7.resid = R.mipmap.syb7;

        BannerMod bannerMod8 = new BannerMod();
        bannerMod8.title = "拼团";
        bannerMod8.resid = R.mipmap.sy_xzb2;

        BannerMod bannerMod9 = new BannerMod();
        bannerMod9.title = "附近商家";
        bannerMod9.resid = R.mipmap.syb6;

        BannerMod bannerMod10 = new BannerMod();
        bannerMod10.title = "红包";
        bannerMod10.resid = R.mipmap.sy_hb;

        BannerMod bannerMod11 = new BannerMod();
        bannerMod11.title = "新零售";
        bannerMod11.resid = R.mipmap.xls;


        // The pager receives entries in this add order, not declaration order: 商城 comes first and
        // 新零售 last.
        list.add(bannerMod3);
        list.add(bannerMod);
        list.add(bannerMod6);
        list.add(bannerMod7);
        list.add(bannerMod8);
        list.add(bannerMod9);
        list.add(bannerMod10);
        list.add(bannerMod11);
        VpFragment vpFragment = new VpFragment();
        Bundle bundle = new Bundle();
        // The list is passed as a Serializable, so BannerMod has to stay serializable for the
        // bundle to be saved.
        bundle.putSerializable("list", list);
        vpFragment.setArguments(bundle);
        navigationManager.addFragment(vpFragment);

        // Scaling is applied after the header is filled in, so it reaches all of its child views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
    }

    /**
     * Fills the list with three identical sample routes plus the check-more footer, the same shape
     * a server reply produces.
     */
    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HomeListmodel homeListmodel = new HomeListmodel();
            homeListmodel.title = "台湾-金门岛双飞4日游";
            homeListmodel.price = "3000.00";
            homeListmodel.jinmi = "1000";
            homeListmodel.picurl = "http://pic20.nipic.com/20120327/5117564_155524527000_2.jpg";
            list.add(homeListmodel);
        }
        HomebottomModel bottomModel = new HomebottomModel();
        bottomModel.title = getString(R.string.checkmore);
        list.add(bottomModel);
        homeFragmentListAdapter.setList(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only when the static field still points at this fragment's handler, so
        // destroying an older fragment never wipes the handler of a newer one.
        if (hongBao != null && hongBao.owner() == this) {
            hongBao = null;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    /**
     * As an inner class, each handler keeps its creating fragment; owner exposes that fragment for
     * the identity check in onDestroyView.
     */
    public abstract class HongBao {
        public abstract void onClick();

        private HomeFragment owner() {
            return HomeFragment.this;
        }
    }
}
