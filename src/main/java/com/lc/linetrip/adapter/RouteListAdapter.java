/*
 * Shows HomeListmodel routes as rows with a title, a price, a rounded-corner image and a points
 * label, and forwards taps to onItemClick, which a subclass supplies. The holder rebuilds its
 * text, listener and image on every bind.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class RouteListAdapter extends AppRecyclerAdapter {
    public RouteListAdapter(final Context context) {
        super(context);
        // HomeListmodel is the only registered type, so every item in this list must be of that
        // class.
        addItemHolder(HomeListmodel.class, CpVHolder.class);
    }

    public abstract void onItemClick(final int position, HomeListmodel homeListmodel);

    public static class CpVHolder extends ViewHolder<HomeListmodel> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_price)
        private TextView tvprice;
        @BoundView(R.id.tv_jm)
        private TextView tvjm;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, final HomeListmodel homeListmodel) {
            tvtitle.setText(homeListmodel.title);
            tvprice.setText("¥ "+homeListmodel.price);
            // The label text is built from jinmi between a fixed prefix and suffix. The next line
            // sets it INVISIBLE, which keeps its space in the layout but does not draw it.
            tvjm.setText("赠"+homeListmodel.jinmi+"积分");
            tvjm.setVisibility(View.INVISIBLE);
            // The listener is set again on each bind, so a recycled row reports its current
            // position and model.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RouteListAdapter)adapter).onItemClick(position,homeListmodel);
                }
            });
            // The rounded-corner loader takes the holder's context, unlike the plain glideLoader
            // used elsewhere.
            ImageUtils.glideLoaderRoundedCorners(context, homeListmodel.picurl, ivleft);
        }

        @Override
        public int resourceId() {
            return R.layout.item_routelist;
        }
    }
}
