/*
 * Shows PinTuanBean items as cards with a title, a content line, an image and a price, and passes
 * taps to onItemClick, which a subclass must supply. The adapter keeps one mode flag, type, and
 * every holder reads it through its adapter reference while loading. setType changes the flag and
 * rebinds all rows. Mode 1 hides the content line, and any other value shows it.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.bean.PinTuanBean;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class PinTuanAdapter extends AppRecyclerAdapter {
    public PinTuanAdapter(Object baseActivity) {
        super(baseActivity);
        // Pairs PinTuanBean items with PinTuanVHolder so that rows of that class are bound by this
        // holder.
        addItemHolder(PinTuanBean.class, PinTuanVHolder.class);
    }

    /**
     * Display mode that each holder reads in load. It starts at 0, which shows the description,
     * and only 1 hides it.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
        // Holders read type only inside load, so rows already on screen would keep the old
        // visibility without this full rebind.
        notifyDataSetChanged();

    }

    public static class PinTuanVHolder extends ViewHolder<PinTuanBean> {

        @BoundView(R.id.root_rl)
        RelativeLayout root_rl;

        @BoundView(R.id.item_pintuan_iv)
        ImageView item_pintuan_iv;

        @BoundView(R.id.item_pintuan_tv_title)
        TextView item_pintuan_tv_title;

        @BoundView(R.id.item_pintuan_tv_desc)
        TextView item_pintuan_tv_desc;

        @BoundView(R.id.item_pintuan_tv_price)
        TextView item_pintuan_tv_price;

        public PinTuanVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int pos, final PinTuanBean data) {
            // Reaches the outer adapter through the inherited adapter field. The cast holds
            // because the holder is registered only by PinTuanAdapter.
            final PinTuanAdapter adapter = (PinTuanAdapter) this.adapter;
            item_pintuan_tv_title.setText(data.title);
            item_pintuan_tv_desc.setText(data.content);
            ImageUtils.glideLoader(data.url, item_pintuan_iv);

            // Builds the price as HTML so that only the amount is enlarged between the two fixed
            // symbols. For example, money 99 gives "￥<font><big>99</big></font>元", and
            // Html.fromHtml turns that into styled text.
            String text = "￥<font><big>" + data.money + "</big></font>元";
            item_pintuan_tv_price.setText(Html.fromHtml(text));

            // INVISIBLE rather than GONE keeps the description's space, so a card keeps the same
            // height in both modes.
            if (adapter.type == 1) {
                item_pintuan_tv_desc.setVisibility(View.INVISIBLE);

            } else {
                item_pintuan_tv_desc.setVisibility(View.VISIBLE);

            }
            // The listener is set again on every bind, so a recycled view reports the current pos
            // and data rather than those of the row it showed before.
            root_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PinTuanAdapter) adapter).onItemClick(pos, data);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_pintuan;
        }
    }

    /**
     * Receives the bound position and bean when a card's root layout is tapped.
     */
    public abstract void onItemClick(int position, PinTuanBean data);
}
