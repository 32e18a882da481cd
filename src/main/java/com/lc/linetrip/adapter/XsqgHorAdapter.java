/*
 * Binds JmgoodsModel items to the item_xsqg_hl layout, showing the title, the current and original
 * prices and the image, and sends taps on the row root to the abstract onGoodsItemClick. The
 * constructor pairs JmgoodsModel with CpGoodsVHolder. Unlike XsqgAdapter, it has no stock bar and
 * no description.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 限时抢购（横向）
 */
public abstract class XsqgHorAdapter extends AppRecyclerAdapter {

    public XsqgHorAdapter(Context context) {
        super(context);
        addItemHolder(JmgoodsModel.class, CpGoodsVHolder.class);
    }

    /**
     * Subclasses receive the adapter position and the model. The holder casts its adapter to
     * XsqgHorAdapter to reach this method, so the holder must not be reused under another adapter.
     */
    public abstract void onGoodsItemClick(int index, JmgoodsModel mallListModel);


    public static class CpGoodsVHolder extends ViewHolder<JmgoodsModel> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_price)
        private TextView tvprice;
        @BoundView(R.id.tv_pricey)
        private TextView tvpricey;
        @BoundView(R.id.iv_top)
        private ImageView ivtop;

        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public int resourceId() {
            return R.layout.item_xsqg_hl;
        }

        @Override
        public void load(final int position, final JmgoodsModel model) {
            tvtitle.setText(model.title);
            tvpricey.setText("¥ " + model.price_y);
            tvprice.setText("¥ " + model.price);
            // Adds strike-through to the paint's existing flags, marking price_y as
            // the original price.
            tvpricey.setPaintFlags(tvpricey.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ImageUtils.glideLoader(model.picurl,ivtop);
            // The listener is replaced on each bind, so after recycling the click carries the
            // current position and model.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((XsqgHorAdapter) adapter).onGoodsItemClick(position, model);
                }
            });
        }
    }
}
