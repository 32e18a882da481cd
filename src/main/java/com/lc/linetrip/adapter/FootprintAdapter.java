/*
 * Shows a mixed list of two row kinds: HomeListmodel items use the route layout with a
 * rounded-corner image, and JmgoodsModel items use the shop layout with a placeholder resource.
 * The class of each item picks its holder through the two registrations in the constructor. Each
 * holder binds a title and a "¥ "-prefixed price, then sends row taps to its own abstract
 * callback, so the subclass knows which kind was tapped without checking types.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class FootprintAdapter extends AppRecyclerAdapter {

    public FootprintAdapter(Context context) {
        super(context);
        addItemHolder(JmgoodsModel.class, CpSellerVHolder.class);
        addItemHolder(HomeListmodel.class, CpVHolder.class);
    }

    /**
     * Receives the row position captured when the row was bound, together with the bound model.
     */
    public abstract void onItemClick(int position, HomeListmodel mod);
    public abstract void onSellerItemClick(int position, JmgoodsModel mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<HomeListmodel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_price)
        private TextView tvprice;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final HomeListmodel homeListmodel) {

            tvtitle.setText(homeListmodel.title);
            tvprice.setText("¥ "+homeListmodel.price);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FootprintAdapter) adapter).onItemClick(position, homeListmodel);

                }
            });
            // Uses the helper overload that takes the context for rounded corners; the seller row
            // instead makes a plain load that also passes R.mipmap.zhanwei3.
            ImageUtils.glideLoaderRoundedCorners(context, homeListmodel.picurl, ivleft);

        }

        @Override
        public int resourceId() {
            return R.layout.item_footroutelist;
        }
    }

    public static class CpSellerVHolder extends AppRecyclerAdapter.ViewHolder<JmgoodsModel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_desc)
        private TextView tvdesc;
        @BoundView(R.id.tv_price)
        private TextView tvprice;

        public CpSellerVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final JmgoodsModel jmgoodsModel) {

            tvtitle.setText(jmgoodsModel.title);
            tvprice.setText("¥ "+jmgoodsModel.price);
            ImageUtils.glideLoader(jmgoodsModel.picurl, ivleft, R.mipmap.zhanwei3);
            // The listener is rebuilt on each bind, so it captures the current position and model
            // of the recycled view.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FootprintAdapter) adapter).onSellerItemClick(position, jmgoodsModel);

                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_footjmshoplist;
        }
    }
}
