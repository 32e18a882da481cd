/*
 * Builds the home screen as one recycler list made of four section types: a banner carousel, a row
 * of search and category shortcuts, a two-column grid of recommended goods, and a vertical list of
 * hot routes. Each section is an Item subclass holding its data, paired in the constructor with
 * the ViewHolder that inflates and binds it. A tap does one of three things: it starts another
 * activity with an id extra, it calls the static MainActivity.GoListener to switch sections, or it
 * opens LoginActivity first when the stored user id is empty.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.GoodsDetails2Activity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.LtTravelActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MountainVillaDetailActivity;
import com.lc.linetrip.activity.MyWebviewActivity;
import com.lc.linetrip.activity.NearbyMountainVillaActivity;
import com.lc.linetrip.activity.PayDaodianActivity;
import com.lc.linetrip.activity.RouteDetailActivity;
import com.lc.linetrip.activity.RouteListActivity;
import com.lc.linetrip.activity.SearchActivity;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.IndexGoodsBean;
import com.lc.linetrip.bean.IsHotBean;
import com.lc.linetrip.conn.PostIndexIndexs;
import com.lc.linetrip.util.Tools;
import com.lc.linetrip.util.UIUtil;
import com.lc.linetrip.widget.CornerTransform;
import com.stx.xhb.xbanner.XBanner;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页适配器
 */

public class NewHomeAdapter extends AppRecyclerAdapter {
    public NewHomeAdapter(android.content.Context context) {
        super(context);

        // Each call pairs one item class with the holder class that renders it, so a new section
        // type needs a new pair here.
        addItemHolder(BannerItem.class, BannerView.class);

        addItemHolder(SearchClassifyItem.class, SearchClassifyView.class);

        addItemHolder(RecommendGoodsItem.class, RecommendGoodsView.class);

        addItemHolder(HotTravelItem.class, HotTravelView.class);

    }


    //bannner
    public static class BannerItem extends Item {

        /**
         * Banners to show. The holder looks up this same list by carousel position, so it must
         * hold the entries in display order.
         */
        public List<PostIndexIndexs.HomeBanner> homeBannerList = new ArrayList<>();

    }

    //搜索地址栏
    public static class SearchClassifyItem extends Item {

    }

    //推荐商品
    public static class RecommendGoodsItem extends Item {
        /**
         * Goods for the two-column grid; the goods_id of a tapped cell is sent on as the detail
         * id.
         */
        public List<IndexGoodsBean> list = new ArrayList<>();
    }

    //热门路线
    public static class HotTravelItem extends Item {
        /**
         * Routes for the hot list; the id of a tapped row opens that route's detail.
         */
        public List<IsHotBean> list = new ArrayList<>();
    }


    public static class BannerView extends ViewHolder<BannerItem> {

        @BoundView(R.id.xbanner)
        XBanner xbanner;

        public BannerView(final AppRecyclerAdapter adapter, android.content.Context context, View itemView) {
            super(adapter, context, itemView);


        }

        @Override
        public int resourceId() {
            return R.layout.home_banner;
        }

        /**
         * Only this holder returns false here; the other holders keep the base class default.
         */
        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public void load(int position, final BannerItem item) {

            // The carousel gets the same list that the image loader and the click handler later
            // look up by position. So a position passed back by the carousel refers to the entry
            // at that index.
            xbanner.setBannerData(R.layout.view_card_item, item.homeBannerList);

            // Auto play is on only with more than one banner. With a single entry (size 1), or
            // with an empty list, the carousel does not auto play.
            xbanner.setAutoPlayAble(item.homeBannerList.size() > 1);

            xbanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, final int position) {

                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

                    // The corner radius is 8 dp converted to pixels for this device, so the
                    // rounding keeps the same visual size across screen densities.
                    CornerTransform transformation = new CornerTransform(context, UIUtil.dip2px(context, 8));
                    //四个角都绘制圆角
                    transformation.setExceptCorner(false, false, false, false);

                    // Loads the banner's picurl through Tools.getImageUrl and skips Glide's memory
                    // cache. It shows a placeholder until the bitmap arrives, then applies the
                    // rounded-corner transform.
                    Glide.with(context)
                            .load(Tools.getImageUrl(item.homeBannerList.get(position).picurl))
                            .asBitmap()
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.zhanwei1)
                            .transform(transformation)
                            .into(imageView);


                }
            });

            xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // The banner's type picks the target. Type 1 opens a web page from the web
                    // field. Types 2, 3 and 4 open a villa detail, a route detail and a goods
                    // detail, each using content2 as the id. Any other type does nothing on tap.
                    switch (item.homeBannerList.get(position).type) {
                        case 1://公告

                            Intent intentGg = new Intent(context, MyWebviewActivity.class);
                            intentGg.putExtra("title", "公告详情");
                            intentGg.putExtra("url", item.homeBannerList.get(position).web);
                            context.startActivity(intentGg);
                            break;
                        case 2://别墅
                            Intent intentBs = new Intent(context, MountainVillaDetailActivity.class);
                            intentBs.putExtra("id", item.homeBannerList.get(position).content2);
                            context.startActivity(intentBs);
                            break;
                        case 3://路线
                            // Route details need a logged-in user. An empty stored user id opens
                            // LoginActivity instead, and this handler does not open the route
                            // afterwards.
                            if (!BaseApplication.BasePreferences.getUserId().equals("")) {
                                Intent intentXl = new Intent(context, RouteDetailActivity.class);
                                intentXl.putExtra("id", item.homeBannerList.get(position).content2);
                                context.startActivity(intentXl);
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }

                            break;
                        case 4://商品
                            // Goods details use the same login check as routes.
                            if (!BaseApplication.BasePreferences.getUserId().equals("")) {
                                Intent intentBd = new Intent(context, GoodsDetails2Activity.class);
                                intentBd.putExtra("id", item.homeBannerList.get(position).content2);
                                context.startActivity(intentBd);
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

        }


    }

    //搜索分类
    public static class SearchClassifyView extends ViewHolder<SearchClassifyItem> {

        protected LinearLayout llSearch;
        protected LinearLayout llHouse;
        protected LinearLayout llStorePay;
        protected LinearLayout llTravelRoute;
        protected LinearLayout llShop;
        protected LinearLayout llServeNet;

        public SearchClassifyView(AppRecyclerAdapter adapter, android.content.Context context, View itemView) {
            super(adapter, context, itemView);
            llSearch = (LinearLayout) itemView.findViewById(R.id.ll_search);
            llHouse = (LinearLayout) itemView.findViewById(R.id.ll_house);
            llStorePay = (LinearLayout) itemView.findViewById(R.id.ll_store_pay);
            llTravelRoute = (LinearLayout) itemView.findViewById(R.id.ll_travel_route);
            llShop = (LinearLayout) itemView.findViewById(R.id.ll_shop);
            llServeNet = (LinearLayout) itemView.findViewById(R.id.ll_serve_net);
        }

        @Override
        public int resourceId() {
            return R.layout.home_search_address;
        }

        @Override
        public void load(int i, SearchClassifyItem searchClassifyItem) {

            // Listeners are set on every load. Each setOnClickListener call replaces the previous
            // listener, so repeated binds do not stack handlers.
            llSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SearchActivity.class));
                }
            });

            llHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // House and shop switch sections through the static MainActivity.GoListener.
                    // When it is null, the tap is silently ignored.
                    if (MainActivity.GoListener != null) {
                        MainActivity.GoListener.goHouse();
                    }
                }
            });

            llStorePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In-store payment needs a logged-in user; with an empty user id the tap opens
                    // LoginActivity instead.
                    if (BaseApplication.BasePreferences.getUserId().equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        context.startActivity(new Intent(context, PayDaodianActivity.class));
                    }

                }
            });

            llTravelRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, LtTravelActivity.class));
                }
            });

            llShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MainActivity.GoListener != null) {
                        MainActivity.GoListener.goShop();
                    }
                }
            });

            llServeNet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseApplication.BasePreferences.getUserId().equals("")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        // The nearby-villa screen receives the stored location city under the
                        // "city" key.
                        context.startActivity(new Intent(context, NearbyMountainVillaActivity.class).putExtra("city", BaseApplication.BasePreferences.getLoCity()));
                    }

                }
            });
        }
    }

    //推荐商品
    public static class RecommendGoodsView extends ViewHolder<RecommendGoodsItem> {

        public RecyclerView recyclerView;

        public RecommendGoodsAdapter recommendGoodsAdapter;

        public RecommendGoodsView(final AppRecyclerAdapter adapter, android.content.Context context, View itemView) {
            super(adapter, context, itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

        @Override
        public int resourceId() {
            return R.layout.home_recommend_goods;
        }

        @Override
        public void load(int i, final RecommendGoodsItem item) {

            // Each load creates a new two-column GridLayoutManager and a new adapter, so rebinding
            // replaces the grid's contents with item.list.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

            // Stops the nested list from taking focus inside the outer list.
            recyclerView.setFocusable(false);

            // The cast requires the holder's context to be an Activity; any other Context throws
            // ClassCastException here.
            recommendGoodsAdapter = new RecommendGoodsAdapter((Activity) context, item.list);

            recyclerView.setAdapter(recommendGoodsAdapter);

            recommendGoodsAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position) {
                    // The grid position is used as an index into item.list. No login check is made
                    // here, unlike the goods banners.
                    context.startActivity(new Intent(context, GoodsDetails2Activity.class).putExtra("id", item.list.get(position).goods_id));
                }
            });
        }
    }

    //热门路线
    public static class HotTravelView extends ViewHolder<HotTravelItem> {

        public RecyclerView recyclerView;

        protected TextView tvMoreHotScene;

        public HotTravelAdapter hotTravelAdapter;

        public HotTravelView(final AppRecyclerAdapter adapter, android.content.Context context, View itemView) {
            super(adapter, context, itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            tvMoreHotScene = (TextView) itemView.findViewById(R.id.tv_more_hot_scene);
        }

        @Override
        public int resourceId() {
            return R.layout.home_hot_travel;
        }

        @Override
        public void load(int i, final HotTravelItem item) {

            // A vertical list, rebuilt with a new adapter on every load, the same way as the goods
            // grid.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            recyclerView.setFocusable(false);

            hotTravelAdapter = new HotTravelAdapter((Activity) context, item.list);

            recyclerView.setAdapter(hotTravelAdapter);

            hotTravelAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position) {

                    // Opens the route detail by the row's id, without the login check that route
                    // banners use.
                    context.startActivity(new Intent(context, RouteDetailActivity.class).putExtra("id", item.list.get(position).id));

                }
            });

            tvMoreHotScene.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full route list.
                    context.startActivity(new Intent(context, RouteListActivity.class));
                }
            });
        }
    }

}
