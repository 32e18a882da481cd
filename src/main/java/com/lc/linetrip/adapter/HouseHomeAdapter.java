/*
 * Multi-type home-screen adapter built on AppRecyclerAdapter. It defines item models for a banner,
 * a map and a recommendation block, each with its own holder and layout. The constructor registers
 * RecommendItem with RecommendView. That holder fills a nested RecyclerView with
 * HomeRecommendAdapter and starts activities from the "more" link and from item taps. BannerView
 * drives an XBanner with rounded images loaded by Glide.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.bumptech.glide.Glide;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.MountainVillaDetailActivity;
import com.lc.linetrip.activity.NearbyMountainVillaActivity;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.conn.PostVillaIndex.MapBean;
import com.lc.linetrip.conn.PostVillaIndex.VillaBean;
import com.lc.linetrip.conn.PostVillaIndex;
import com.lc.linetrip.util.Tools;
import com.lc.linetrip.util.UIUtil;
import com.lc.linetrip.widget.CornerTransform;
import com.stx.xhb.xbanner.XBanner;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

public class  HouseHomeAdapter extends AppRecyclerAdapter {

    public HouseHomeAdapter(Context context) {
        super(context);
        addItemHolder(RecommendItem.class, RecommendView.class);
    }

    /**
     * The list starts empty, not null, so BannerView can call size() and get() on it without a
     * null check.
     */
    public static class BannerItem extends Item {
        public List<PostVillaIndex.HomeBanner> homeBannerList = new ArrayList<>();
    }

    public static class MyMapItem extends Item {
        public List<MapBean> list = new ArrayList<>();
    }

    /**
     * Holds the villas shown in the recommendation block. RecommendView reads both the row content
     * and the detail-intent extras from this list.
     */
    public static class RecommendItem extends Item {
        public List<VillaBean> list = new ArrayList<>();
    }

    public static class RecommendView extends ViewHolder<RecommendItem> {

        public HomeRecommendAdapter homeRecommendAdapter;
        public RecyclerView recyclerView;
        public TextView tv_more;
        public RecommendView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_recommend);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
        }

        @Override
        public void load(int position, final RecommendItem item) {
            // A new LinearLayoutManager is set on every load. Focus is turned off so the nested
            // list does not take focus.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setFocusable(false);
            // The cast requires the adapter's context to be an Activity, otherwise a
            // ClassCastException is thrown here.
            homeRecommendAdapter = new HomeRecommendAdapter((Activity) context, item.list);
            recyclerView.setAdapter(homeRecommendAdapter);

            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, NearbyMountainVillaActivity.class));
                }
            });

            // po is the tapped index into item.list. For example, po 2 passes item.list.get(2).id
            // and .title as the "id" and "title" extras.
            homeRecommendAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
                @Override
                public void onItemClicked(int po) {
                    context.startActivity(new Intent(context, MountainVillaDetailActivity.class)
                            .putExtra("id", item.list.get(po).id).putExtra("title", item.list.get(po).title));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.home_recommend;
        }
    }

    public static class BannerView extends ViewHolder<BannerItem> {
        @BoundView(R.id.xbanner)
        XBanner xbanner;

        public BannerView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }
        @Override
        public void load(int position, final BannerItem bannerItem) {
            xbanner.setBannerData(R.layout.view_card_item, bannerItem.homeBannerList);
            // Auto-play is on only when there is more than one banner, so a single banner stays
            // still.
            xbanner.setAutoPlayAble(bannerItem.homeBannerList.size()>1);
            xbanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                    CornerTransform transformation = new CornerTransform(context, UIUtil.dip2px(context, 8.0));
                    transformation.setExceptCorner(false, false, false, false);
                    // Glide loads the URL built by Tools.getImageUrl from picurl. It skips the
                    // memory cache, shows the zhanwei6 placeholder until the image arrives, and
                    // applies the corner transform.
                    Glide.with(context)
                            .load(Tools.getImageUrl(bannerItem.homeBannerList.get(position).picurl))
                            .asBitmap().skipMemoryCache(true).placeholder(R.mipmap.zhanwei6)
                            .transform(transformation)
                            .into(imageView);
                }
            });

            xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                }
            });
        }

        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public int resourceId() {
            return R.layout.home_banner;
        }

    }

    /**
     * Looks up the MapView once in the constructor and keeps it in a public field.
     */
    public static class MyMapView extends ViewHolder<MyMapItem> {
       public MapView mapView;
        public MyMapView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            mapView = (MapView) itemView.findViewById(R.id.mapView);
        }
        @Override
        public void load(int position, MyMapItem item) {
        }

        @Override
        public int resourceId() {
            return R.layout.home_map;
        }
    }
}
