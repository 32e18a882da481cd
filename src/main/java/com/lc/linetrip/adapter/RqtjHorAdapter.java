/*
 * Shows JmgoodsModel goods in a list with a title, a current price, a struck-through price_y and
 * an image, and forwards taps to onGoodsItemClick, which a subclass supplies. Each bind sets the
 * texts, adds the strike-through flag, starts the image load and sets a new click listener for
 * that position.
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

public abstract class RqtjHorAdapter extends AppRecyclerAdapter {
    public RqtjHorAdapter(Context context) {
        super(context);
        addItemHolder(JmgoodsModel.class, CpGoodsVHolder.class);
    }

    /**
     * Called with the bound position and model when a row's root view is tapped.
     */
    public abstract void onGoodsItemClick(final int position, JmgoodsModel jmgoodsModel);

    public static class CpGoodsVHolder extends ViewHolder<JmgoodsModel> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_price)
        private TextView tvprice;
        @BoundView(R.id.tv_pricey)
        private TextView tvpricey;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_top)
        private ImageView ivtop;

        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position,final JmgoodsModel jmgoodsModel) {
            tvtitle.setText(jmgoodsModel.title);
            // price_y goes into tv_pricey, the struck-through field, and price goes into tv_price.
            // Both get the "¥ " prefix, so 80 shows as "¥ 80".
            tvpricey.setText("¥ " + jmgoodsModel.price_y);
            tvprice.setText("¥ " + jmgoodsModel.price);
            // Strike-through is added to the paint's existing flags. Repeating it on rebind gives
            // the same result.
            tvpricey.getPaint().setFlags(tvpricey.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ImageUtils.glideLoader(jmgoodsModel.picurl, ivtop);
            // The listener is set again on each bind, so a recycled view does not report the row
            // it showed earlier.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RqtjHorAdapter)adapter).onGoodsItemClick(position, jmgoodsModel);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_rqtjlist;
        }
    }
}
