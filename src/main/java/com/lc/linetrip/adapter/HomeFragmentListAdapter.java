/*
 * Feeds a recycler list that mixes two row kinds: HomeListmodel items render as image cards with
 * title, price and points, and HomebottomModel items as title-only rows. The constructor pairs
 * each model class with its holder so the base AppRecyclerAdapter can choose a holder by item
 * class. Taps are routed back through the two abstract callbacks, so a concrete subclass decides
 * what each click does. Each holder's load runs on bind and replaces the row's click listener with
 * one that captures that position and item.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.HomebottomModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class HomeFragmentListAdapter extends AppRecyclerAdapter {

    public HomeFragmentListAdapter(Context context) {
        super(context);
        addItemHolder(HomeListmodel.class, CpVHolder.class);
        addItemHolder(HomebottomModel.class, CpBottomVHolder.class);
    }

    /**
     * Called from CpVHolder rows with the position and model that row was last bound to.
     */
    public abstract void onItemClick(int position, HomeListmodel cpMod);


    public static class CpVHolder extends ViewHolder<HomeListmodel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.iv_top)
        private ImageView ivtop;


        @BoundView(R.id.tv_title)
        private TextView tvtitle;


        @BoundView(R.id.tv_jm)
        private TextView tvjm;


        @BoundView(R.id.tv_price)
        private TextView tvprice;


        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final HomeListmodel homeListmodel) {
            tvtitle.setText(homeListmodel.title);
            // The price and jinmi values are wrapped in fixed text. For example, price "99"
            // displays "¥ 99" and jinmi "20" displays "赠20积分".
            tvprice.setText("¥ " + homeListmodel.price);
            tvjm.setText("赠" + homeListmodel.jinmi + "积分");
            // The listener captures the position passed to load. The cast works because this
            // holder is registered only by HomeFragmentListAdapter's constructor.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeFragmentListAdapter) adapter).onItemClick(position, homeListmodel);
                }
            });
            ImageUtils.glideLoader(homeListmodel.picurl, ivtop, R.mipmap.zhanwei2);
        }

        @Override
        public int resourceId() {
            return R.layout.item_homefragmentlist;
        }
    }

    /**
     * Called from CpBottomVHolder rows with the bound position and bottom-row model.
     */
    public abstract void onBottomItemClick(int position, HomebottomModel cpMod);


    public static class CpBottomVHolder extends ViewHolder<HomebottomModel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;


        public CpBottomVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final HomebottomModel homebottomModel) {
            tvtitle.setText(homebottomModel.title);
            // Rebuilt on every bind, so a recycled bottom row reports the item it currently shows
            // rather than an earlier one.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeFragmentListAdapter) adapter).onBottomItemClick(position, homebottomModel);
                }
            });


        }

        @Override
        public int resourceId() {
            return R.layout.item_homebottomlist;
        }
    }
}
