/*
 * Maps each GroupOrderDetailMod in the list to a holder that inflates item_group_order_detail,
 * with the holder's picture, name, price, count and state views found through the BoundView
 * annotations instead of explicit lookups. It uses the same model class as the group order list
 * adapter but a separate layout and holder. The abstract onItemClick is left for subclasses to
 * implement.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.GroupOrderDetailMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class GroupOrderDetailAdapter extends AppRecyclerAdapter {

    public GroupOrderDetailAdapter(Context context) {
        super(context);
        addItemHolder(GroupOrderDetailMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, GroupOrderDetailMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<GroupOrderDetailMod> {

        @BoundView(R.id.iv_order_img)
        private ImageView ivOrderImg;
        @BoundView(R.id.tv_order_name)
        private TextView tvOrderName;
        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_num)
        private TextView tvNum;
        @BoundView(R.id.tv_pt)
        private TextView tvPt;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final GroupOrderDetailMod groupOrderDetailMod) {

        }

        @Override
        public int resourceId() {
            return R.layout.item_group_order_detail;
        }
    }
}
