/*
 * Shows itinerary order rows from XcdMod items, with state, order number, title and travel date.
 * For rows still waiting for payment, it also shows a remaining-time line. A tap on a row goes to
 * the abstract onItemClick with its position and model.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.XcdMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class XcdListAdapter extends AppRecyclerAdapter {

    public XcdListAdapter(Context context) {
        super(context);
        addItemHolder(XcdMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, XcdMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<XcdMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_timeleft)
        private TextView tvTimeleft;
        @BoundView(R.id.tv_state)
        private TextView tvState;
        @BoundView(R.id.tv_ordernum)
        private TextView tvOrdernum;
        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.tv_date)
        private TextView tvDate;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(final int position, final XcdMod xcdMod) {
            // The listener is set again on each bind so that a recycled holder reports its current
            // item.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((XcdListAdapter) adapter).onItemClick(position, xcdMod);
                }
            });
            // Only stateType 1 shows the countdown. For example, a timeleft of 2 reads as 2 hours
            // of payment time left. All other values hide the line.
            if (xcdMod.stateType == 1) {//支付中
                tvTimeleft.setVisibility(View.VISIBLE);
                tvTimeleft.setText("剩余支付时间" + xcdMod.timeleft + "小时");
            } else {
                // The line must be hidden explicitly because a recycled holder may have shown it
                // for an earlier payable order.
                tvTimeleft.setVisibility(View.GONE);
            }
            tvState.setText(xcdMod.state);
            tvOrdernum.setText(xcdMod.ordernum);
            // The title is wrapped in angle brackets. For example, "Beach" shows as "<Beach>".
            tvTitle.setText("<" + xcdMod.title + ">");
            // The date follows a fixed travel-date prefix and is shown as the model holds it.
            tvDate.setText("出行日期：" + xcdMod.date);

        }

        @Override
        public int resourceId() {
            return R.layout.item_xcdlist;
        }
    }
}
