/*
 * Builds a list of header rows and rows of up to two entries, registered by model class. Taps on
 * either entry's container go to the subclass's onItemClick with the single LtravleModel and the
 * row's position. Headers show only a title and take no clicks. Each LtravleTwoModel needs at
 * least one entry in twoList, and only its first two are shown.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.LtravleHeaderModel;
import com.lc.linetrip.model.LtravleModel;
import com.lc.linetrip.model.LtravleTwoModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class LtravelListAdapter extends AppRecyclerAdapter {
    public LtravelListAdapter(Context context) {
        super(context);
        addItemHolder(LtravleHeaderModel.class, CpHeaderVHolder.class);
        addItemHolder(LtravleTwoModel.class, CpVHolder.class);
    }

    /**
     * Receives the tapped entry, not the two-entry row, so both entries of one row share a
     * position.
     */
    public abstract void onItemClick(final int position, final LtravleModel mod);

    /**
     * Sets only the header title and attaches no listener, so header rows do not respond to taps.
     */
    public static class CpHeaderVHolder extends ViewHolder<LtravleHeaderModel> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(final int position, final LtravleHeaderModel jmheaderModel) {
            tvtitle.setText(jmheaderModel.title);
        }

        @Override
        public int resourceId() {
            return R.layout.item_traveheaderlist;
        }
    }


    /**
     * Renders two entries side by side with title and image, each container being its own click
     * target.
     */
    public static class CpVHolder extends ViewHolder<LtravleTwoModel> {
        @BoundView(R.id.iv_top1)
        private ImageView ivtop1;
        @BoundView(R.id.iv_top2)
        private ImageView ivtop2;
        @BoundView(R.id.ll_1)
        private View ll1;
        @BoundView(R.id.ll_2)
        private View ll2;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title1)
        private TextView tvtitle1;
        @BoundView(R.id.tv_title2)
        private TextView tvtitle2;

        public CpVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(final int position, final LtravleTwoModel twoMl) {
            // Index 0 is read without a size check, so an empty twoList throws
            // IndexOutOfBoundsException.
            final  LtravleModel ltravleModel =twoMl.twoList.get(0);
            tvtitle1.setText(ltravleModel.title);
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LtravelListAdapter) adapter).onItemClick( position, ltravleModel);
                }
            });

            ImageUtils.glideLoader(ltravleModel.picurl, ivtop1);
            // Entries after index 1 are never displayed.
            if (twoMl.twoList.size() > 1) {
                final  LtravleModel ltravleModel2 =twoMl.twoList.get(1);
                tvtitle2.setText(ltravleModel2.title);
                // This is made visible again because the holder may have last shown a single-entry
                // row that hid ll2.
                ll2.setVisibility(View.VISIBLE);
                ll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((LtravelListAdapter) adapter).onItemClick( position, ltravleModel2);
                    }
                });
                ImageUtils.glideLoader(ltravleModel2.picurl, ivtop2);
            } else {
                // INVISIBLE rather than GONE keeps the second slot's space, and the hidden view
                // takes no touches.
                ll2.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_travelist;
        }
    }
}
