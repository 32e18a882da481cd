/*
 * Renders JmgoodsModel items as recommendation cards with image, title, description and price, and
 * passes each card tap to the abstract onItemClick with the position and model captured at bind
 * time. Margins alternate by position, so neighbouring cards mirror each other.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public abstract class GoodsDetailsAdapter extends AppRecyclerAdapter {

    public GoodsDetailsAdapter(Context context) {
        super(context);
        addItemHolder(JmgoodsModel.class, CpWntjVHolder.class);
    }

    public abstract void onItemClick(int position, JmgoodsModel mod);

    public static class CpWntjVHolder extends AppRecyclerAdapter.ViewHolder<JmgoodsModel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_top)
        private ImageView ivtop;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_desc)
        private TextView tvdesc;
        @BoundView(R.id.tv_price)
        private TextView tvprice;

        public CpWntjVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final JmgoodsModel jmgoodsModel) {

            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GoodsDetailsAdapter) adapter).onItemClick(position, jmgoodsModel);
                }
            });

            tvtitle.setText(jmgoodsModel.title);
            tvdesc.setText(jmgoodsModel.desc);
            tvprice.setText("¥ "+jmgoodsModel.price);

            ImageUtils.glideLoader(jmgoodsModel.picurl, ivtop);
            // Even and odd positions swap the first and third margin values: position 4 gets 15,
            // 0, 8, 20 and position 5 gets 8, 0, 15, 20. The values go through the scale helper
            // instead of being set as raw pixels. Because this runs on every bind, a recycled view
            // that moves to a position of the other parity gets its margins rewritten.
            if (position % 2 == 0) {
                ScaleScreenHelperFactory.getInstance().loadViewMargin(vRoot, 15, 0, 8, 20);
            } else {
                ScaleScreenHelperFactory.getInstance().loadViewMargin(vRoot, 8, 0, 15, 20);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_wntjgoodslist;
        }
    }
}
