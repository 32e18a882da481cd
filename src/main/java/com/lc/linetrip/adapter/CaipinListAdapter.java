/*
 * Lists dishes, one CaipinDetailsMod per row with picture, title, price and recommendation count.
 * Whole-row taps are passed with position and model to the subclass's onItemClick. The picture is
 * loaded from picurl through ImageUtils.glideLoader.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.CaipinDetailsMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class CaipinListAdapter extends AppRecyclerAdapter {
    public CaipinListAdapter(Context context) {
        super(context);
        addItemHolder(CaipinDetailsMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int pos, CaipinDetailsMod caipinDetailsMod);
    public static class CpVHolder extends ViewHolder<CaipinDetailsMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivLeft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_tuijian)
        private TextView tvtuijian;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_caipin;
        }

        @Override
        public void load(final int pos, final CaipinDetailsMod caipinDetailsMod) {
            // The listener is set again on every bind, so a recycled row reports its current
            // position and model.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CaipinListAdapter) CpVHolder.this.adapter).onItemClick(pos, caipinDetailsMod);
                }
            });

            tvtitle.setText(caipinDetailsMod.title);
            // The price gets a ¥ prefix and the recommend count a suffix meaning "people
            // recommend". Both are string concatenations, so a null field shows as the text null.
            tvPrice.setText("¥"+caipinDetailsMod.price);
            tvtuijian.setText(caipinDetailsMod.tuijian+"人推荐");
            ImageUtils.glideLoader(caipinDetailsMod.picurl, ivLeft);

        }
    }

}
