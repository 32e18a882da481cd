/*
 * Order detail list of goods rows followed by a closing row for the buyer message, with the row
 * type chosen by model class in the constructor. The closing row shows either the saved message or
 * the iv_right view, and taps on the message area go to the abstract onLeaveMsgClick, so the
 * subclass decides what editing the message does.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 订单详情adapter
 */
public abstract class OrderdetailAdapter extends AppRecyclerAdapter {

    public OrderdetailAdapter(Context context){
        super(context);
        addItemHolder(JmOrderMod.class,CpVHolder.class);
        addItemHolder(JmOrderBottomMod.class,CpBottomVHolder.class);

    }

    /**
     * Gets the bound position and JmOrderBottomMod when the message area rl_mjly is tapped.
     */
    public abstract void onLeaveMsgClick(int position, JmOrderBottomMod data);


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
        public void load(int position, JmOrderMod data) {
            // Goods rows here carry no click listener.
            tvTitle.setText(data.title);
            tvPrice.setText(" "+data.price);
            // The count is shown with an X prefix, e.g. goodnum 3 gives X3.
            tvGoodsnum.setText("X"+ data.goodnum);
            ImageUtils.glideLoader(data.imgurl,ivLeft);
        }

    }




    public static class CpBottomVHolder extends ViewHolder<JmOrderBottomMod> {

        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_msg)
        private TextView tvMsg;
        @BoundView(R.id.iv_right)
        private View ivRight;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.rl_mjly)
        private View rlMjly;

        public CpBottomVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_orderbottomdetail;
        }

        @Override
        public void load(final int position, final JmOrderBottomMod data) {
            tvPrice.setText(" "+data.price);
            // Visibility is set for both views in each branch because holders are recycled: a null
            // or empty message hides the text and shows iv_right, a non-empty one shows the text
            // and hides iv_right.
            if (TextUtils.isEmpty(data.message)){
                tvMsg.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
            }else {
                tvMsg.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                tvMsg.setText(data.message);
            }
            final OrderdetailAdapter scAdapter= (OrderdetailAdapter) adapter;
            // Reset on every bind so a tap carries this row's position and data, not those of an
            // item the holder showed earlier.
            rlMjly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scAdapter.onLeaveMsgClick(position,data);
                }
            });
        }
    }

}
