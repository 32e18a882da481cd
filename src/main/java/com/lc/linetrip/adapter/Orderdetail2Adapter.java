/*
 * Shows an order's detail as a RecyclerView of goods rows (JmOrderMod) and summary rows
 * (JmOrderBottomMod), each model class mapped to its holder in the constructor. Tapping a goods
 * row passes its position and model to the abstract onItemClick, which a subclass supplies;
 * summary rows only display their fields.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract  class Orderdetail2Adapter extends AppRecyclerAdapter {


    public Orderdetail2Adapter(Context context){
        super(context);
        addItemHolder(JmOrderMod.class,CpVHolder.class);
        addItemHolder(JmOrderBottomMod.class,CpBottomVHolder.class);

    }

    /**
     * Receives the position captured when the row was bound, together with that row's model.
     */
    public abstract void onItemClick(int positon, JmOrderMod jmOrderMod);


    /**
     * 商品ViewHolder。
     */
    public static class CpVHolder extends ViewHolder<JmOrderMod> {
        @BoundView(R.id.iv_left)
        private ImageView ivLeft;
        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_goodsnum)
        private TextView tvGoodsnum;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_orderdetail;
        }

        @Override
        public void load(final int position,final JmOrderMod jmOrderMod) {
            final Orderdetail2Adapter scAdapter= (Orderdetail2Adapter) adapter;
            // The click listener is replaced on every bind, so after recycling a tap reports the
            // item currently shown.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scAdapter.onItemClick(position,jmOrderMod);
                }
            });
            tvTitle.setText(jmOrderMod.title);
            // The price gets one leading space and no currency sign, and goodnum is shown as given
            // without an X prefix.
            tvPrice.setText(" "+ jmOrderMod.price);
            tvGoodsnum.setText(jmOrderMod.goodnum);
            ImageUtils.glideLoader(jmOrderMod.imgurl,ivLeft);
        }

    }


    public static class CpBottomVHolder extends ViewHolder<JmOrderBottomMod> {

        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_msg)
        private TextView tvMsg;
        @BoundView(R.id.tv_desc)
        private TextView tvDesc;
        @BoundView(R.id.tv_time)
        private TextView tvTime;
        @BoundView(R.id.tv_ornum)
        private TextView tvOrnum;

        public CpBottomVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_orbtmdetail;
        }

        @Override
        public void load(int position, JmOrderBottomMod data) {
            // Each summary field is copied straight into its TextView; the price gets the same
            // leading space as the goods rows.
            tvPrice.setText(" "+ data.price);
            tvMsg.setText(data.message);
            tvOrnum.setText(data.ordernum);
            tvTime.setText(data.datetime);
            tvDesc.setText(data.desc);

        }
    }
}
