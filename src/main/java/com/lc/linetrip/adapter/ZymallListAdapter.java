/*
 * Lays out a mixed list of section headers and two-up product rows. The constructor registers two
 * holders: JmheaderModel rows use CpHeaderVHolder with item_jmheaderlist, and JmgoodsTwoModel rows
 * use CpVHolder with item_jmgoodslist, filling one or two product cells from twoList. Taps on a
 * header go to onHeaderItemClick. Taps on a product cell go to onItemClick with that cell's
 * JmgoodsModel; both callbacks are abstract.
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
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 自由人商城适配器
 */
public abstract class ZymallListAdapter extends AppRecyclerAdapter {

    public ZymallListAdapter(Context context) {
        super(context);
        addItemHolder(JmheaderModel.class,CpHeaderVHolder.class);
        addItemHolder(JmgoodsTwoModel.class, CpVHolder.class);
    }

    /**
     * index is the adapter position of the two-up row, so both products in one row report the same
     * index; only the model argument tells them apart.
     */
    public abstract void onItemClick(int index, JmgoodsModel mallListModel);
    public abstract void onHeaderItemClick(int index, JmheaderModel mallListModel);

    public static class CpVHolder extends ViewHolder<JmgoodsTwoModel> {

        @BoundView(R.id.iv_top1)
        private ImageView ivtop1;
        @BoundView(R.id.tv_title1)
        private TextView tvtitle1;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_price1)
        private TextView tvprice1;
        @BoundView(R.id.ll_1)
        private View ll1;
        @BoundView(R.id.iv_top2)
        private ImageView ivtop2;
        @BoundView(R.id.tv_title2)
        private TextView tvtitle2;
        @BoundView(R.id.tv_price2)
        private TextView tvprice2;
        @BoundView(R.id.ll_2)
        private View ll2;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmgoodslist;
        }

        @Override
        public void load(final int position, final JmgoodsTwoModel model) {
            // twoList must hold at least one element, or get(0) throws IndexOutOfBoundsException.
            // The first cell is filled and made clickable on every bind.
            final JmgoodsModel mode1=model.twoList.get(0);
            tvtitle1.setText(mode1.title);
            // Prices get a single leading space and no currency sign, so a price of 99 shows as "
            // 99", unlike the ¥ prefix in the Xsqg adapters.
            tvprice1.setText(" "+mode1.price);
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ZymallListAdapter)adapter).onItemClick(position,mode1);
                }
            });
            ImageUtils.glideLoader(mode1.picurl,ivtop1);

            // With one element, the second cell is made INVISIBLE rather than GONE, so it keeps
            // its place in the layout. With two or more elements, only the first two are shown,
            // and VISIBLE is set again because a recycled row may have been hidden.
            if(model.twoList.size()>1){
                final JmgoodsModel mode2=model.twoList.get(1);
                tvtitle2.setText(mode2.title);
                tvprice2.setText(" "+mode2.price);
                ll2.setVisibility(View.VISIBLE);
                ll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ZymallListAdapter)adapter).onItemClick(position,mode2);
                    }
                });
                ImageUtils.glideLoader(mode2.picurl,ivtop2);
            }else {
                ll2.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class CpHeaderVHolder extends ViewHolder<JmheaderModel> {

        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_right)
        private ImageView ivright;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_more)
        private TextView tvMore;

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmheaderlist;
        }

        @Override
        public void load(final int position, final JmheaderModel model) {
            tvtitle.setText(model.title);
            ivleft.setImageResource(model.resid);
            // Both views are made visible on every bind, so a recycled header never keeps its
            // arrow or its more label hidden.
            ivright.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ZymallListAdapter)adapter).onHeaderItemClick(position,model);
                }
            });
        }
    }
}
