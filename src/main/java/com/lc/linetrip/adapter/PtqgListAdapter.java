/*
 * Mixes two kinds of goods in one recycler list: JmgoodsModel items go through CpGoodsVHolder and
 * PtqgoodsModel items through PtGoodsVHolder, each with its own layout. Both holders fill in a
 * title, a price and an image, and forward taps to their own abstract callback, onItemClick or
 * onItem2Click, which a subclass supplies. Both also set the root margins by whether the position
 * is even or odd, so neighbouring items get mirrored margins.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.PtqgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public abstract class PtqgListAdapter extends AppRecyclerAdapter {
    public PtqgListAdapter(final Context context) {
        super(context);
        // Two registrations let one list hold both model types, and each item is matched to a
        // holder by its class.
        addItemHolder(JmgoodsModel.class, CpGoodsVHolder.class);
        addItemHolder(PtqgoodsModel.class, PtGoodsVHolder.class);
    }

    /**
     * Called by CpGoodsVHolder when a JmgoodsModel row is tapped.
     */
    public abstract void onItemClick(final int position, JmgoodsModel model);
    /**
     * Called by PtGoodsVHolder when a PtqgoodsModel row is tapped.
     */
    public abstract void onItem2Click(final int position, PtqgoodsModel model);

    public static class PtGoodsVHolder extends ViewHolder<PtqgoodsModel> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_price)
        private TextView tvprice;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_desc)
        private TextView tvdesc;
        @BoundView(R.id.iv_top)
        private ImageView ivtop;

        public PtGoodsVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, final PtqgoodsModel jmgoodsModel) {
            // The listener is set again on each bind, so a recycled view forwards the position and
            // model it currently shows.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PtqgListAdapter)adapter).onItem2Click(position, jmgoodsModel);
                }
            });
            tvtitle.setText(jmgoodsModel.title);
            tvdesc.setText(jmgoodsModel.desc);
            // Prefixes the price with "¥ ", so a price of 12.5 shows as "¥ 12.5".
            tvprice.setText("¥ "+jmgoodsModel.price);
            ImageUtils.glideLoader(jmgoodsModel.picurl,ivtop);
            // Even positions pass (10,10,0,10) and odd ones pass (0,10,10,10), so the side that
            // gets zero switches between the third and the first argument. Position 0 gets the
            // first form and position 1 gets the second. Parity is taken from the position in the
            // whole list, so with mixed types the pattern follows list order, not type.
            if(position%2==0){
                ScaleScreenHelperFactory.getInstance().loadViewMargin(vRoot,10,10,0,10);
            }else{
                ScaleScreenHelperFactory.getInstance().loadViewMargin(vRoot,0,10,10,10);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_ptqglist;
        }
    }

    /**
     * Works like PtGoodsVHolder but has no description view, uses its own layout and calls
     * onItemClick instead of onItem2Click.
     */
    public static class CpGoodsVHolder extends ViewHolder<JmgoodsModel> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_price)
        private TextView tvprice;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_top)
        private ImageView ivtop;

        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, final JmgoodsModel jmgoodsModel) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PtqgListAdapter)adapter).onItemClick(position, jmgoodsModel);
                }
            });
            tvtitle.setText(jmgoodsModel.title);
            tvprice.setText("¥ "+jmgoodsModel.price);
            ImageUtils.glideLoader(jmgoodsModel.picurl,ivtop);
            // Uses the same parity rule as PtGoodsVHolder, so both kinds of item alternate
            // together by their position in the list.
            if(position%2==0){
                ScaleScreenHelperFactory.getInstance().loadViewMargin(vRoot,10,10,0,10);
            }else{
                ScaleScreenHelperFactory.getInstance().loadViewMargin(vRoot,0,10,10,10);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_gooslist;
        }
    }
}
