/*
 * Builds a list that mixes three kinds of row: header rows, rows of up to two goods cells, and
 * seller rows. The constructor pairs each model class with its own holder class. Subclasses supply
 * the three click callbacks. Each holder casts its adapter back to JmallListAdapter and calls the
 * matching callback with the position and model captured when the row was loaded. Goods rows read
 * twoList: its first element is required and its second is optional.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmgoodsTwoModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.model.JmsellerModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class JmallListAdapter extends AppRecyclerAdapter {
    public JmallListAdapter(Context context) {
        super(context);
        // Holder choice is keyed on the item's model class, so a goods row must be added as a
        // JmgoodsTwoModel wrapper, not as a single JmgoodsModel.
        addItemHolder(JmheaderModel.class, CpHeaderVHolder.class);
        addItemHolder(JmgoodsTwoModel.class, CpVHolder.class);
        addItemHolder(JmsellerModel.class, CpSellerVHolder.class);
    }

    /**
     * Receives a single goods cell rather than the two-cell row, so both cells of one row report
     * the same position.
     */
    public abstract void onItemClick(final int position, final JmgoodsModel mod);

    public abstract void onHeaderItemClick(final int position, final JmheaderModel mod);

    public abstract void onSellerItemClick(final int position, final JmsellerModel mod);

    /**
     * Renders a header row from a title and a drawable resource id, with the whole row root as the
     * click target.
     */
    public static class CpHeaderVHolder extends ViewHolder<JmheaderModel> {
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(final int position, final JmheaderModel jmheaderModel) {

            tvtitle.setText(jmheaderModel.title);
            // resid is used as a local drawable resource id, not as an image URL.
            ivleft.setImageResource(jmheaderModel.resid);
            // The listener is replaced on every load so that it captures this call's position and
            // model; a holder bound again for another row then reports the new row.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((JmallListAdapter) adapter).onHeaderItemClick(position, jmheaderModel);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmheaderlist;
        }
    }


    /**
     * Renders a seller row with title, description and a remotely loaded image, and sends clicks
     * on the row root to onSellerItemClick.
     */
    public static class CpSellerVHolder extends ViewHolder<JmsellerModel> {
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_desc)
        private TextView tvdesc;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpSellerVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(final int position, final JmsellerModel jmsellerModel) {
            tvtitle.setText(jmsellerModel.title);
            tvdesc.setText(jmsellerModel.describe);
            // Unlike the goods cells, the seller image goes through the circle-crop loader, which
            // also takes the holder's context.
            ImageUtils.glideLoaderCropCircle(context, jmsellerModel.picurl, ivleft);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((JmallListAdapter) adapter).onSellerItemClick(position, jmsellerModel);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmsellerlist;
        }
    }


    /**
     * Renders one row of two goods cells side by side. Each cell has its own click target (ll1,
     * ll2) instead of the row root.
     */
    public static class CpVHolder extends ViewHolder<JmgoodsTwoModel> {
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
        @BoundView(R.id.tv_price1)
        private TextView tvprice1;

        @BoundView(R.id.tv_title2)
        private TextView tvtitle2;
        @BoundView(R.id.tv_price2)
        private TextView tvprice2;

        public CpVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(final int position, final JmgoodsTwoModel twoMl) {
            // twoList must hold at least one entry; an empty list throws IndexOutOfBoundsException
            // here.
            final  JmgoodsModel jmgoodsModel =twoMl.twoList.get(0);
            tvtitle1.setText(jmgoodsModel.title);
            // String concatenation turns the price into text with a leading space, so a price of
            // 12.5 shows as " 12.5".
            tvprice1.setText(" "+jmgoodsModel.price);
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((JmallListAdapter) adapter).onItemClick( position, jmgoodsModel);
                }
            });

            ImageUtils.glideLoader(jmgoodsModel.picurl, ivtop1);
            // Only indexes 0 and 1 are read, so a list of three or more entries still shows two
            // cells.
            if (twoMl.twoList.size() > 1) {
                final  JmgoodsModel jmgoodsModel2 =twoMl.twoList.get(1);
                tvtitle2.setText(jmgoodsModel2.title);
                tvprice2.setText(" "+jmgoodsModel2.price);
                // Visibility is set back explicitly because this holder may last have shown a
                // one-entry row, which left ll2 hidden.
                ll2.setVisibility(View.VISIBLE);
                ll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((JmallListAdapter) adapter).onItemClick( position, jmgoodsModel2);
                    }
                });
                ImageUtils.glideLoader(jmgoodsModel2.picurl, ivtop2);
            } else {
                // INVISIBLE, unlike GONE, keeps ll2's space in the layout, and an invisible view
                // gets no touches, so its earlier listener cannot fire.
                ll2.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmgoodslist;
        }
    }
}
