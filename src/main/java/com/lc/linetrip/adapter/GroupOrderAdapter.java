/*
 * Lists GroupOrderDetailMod records as group-buy orders, each showing order number, market price,
 * title, picture and a state badge. A row tap opens OrderPtDetailsActivity directly instead of
 * going through the abstract onItemClick, and passes the adapter's shared type and the order id.
 * Holders read type from the adapter at tap time, so setType takes effect for every row, including
 * rows already on screen.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.OrderPtDetailsActivity;
import com.lc.linetrip.model.GroupOrderDetailMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class GroupOrderAdapter extends AppRecyclerAdapter {

    /**
     * Starts at 1 and is sent as the "type" extra by every row tap.
     */
    public int type = 1;

    public GroupOrderAdapter(Context context) {
        super(context);
        addItemHolder(GroupOrderDetailMod.class, CpVHolder.class);
    }

    public void setType(int type) {
        this.type = type;
    }

    public abstract void onItemClick(int position, GroupOrderDetailMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<GroupOrderDetailMod> {

        @BoundView(R.id.item_root_ll)
        LinearLayout item_root_ll;
        @BoundView(R.id.iv_order_img)
        private ImageView ivOrderImg;
        @BoundView(R.id.tv_order_name)
        private TextView tvOrderName;
        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_num)
        private TextView tvNum;
        @BoundView(R.id.tv_orderno)
        private TextView tvOrderNo;
        @BoundView(R.id.tv_pt)
        private TextView tvPt;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final GroupOrderDetailMod groupOrderDetailMod) {
            tvOrderNo.setText(context.getString(R.string.group_order_no) + groupOrderDetailMod.order_number);
            tvPrice.setText("￥" + groupOrderDetailMod.marketprice);
            tvOrderName.setText(groupOrderDetailMod.title);
            // INVISIBLE hides the count but keeps its space, so the other views in the row do not
            // shift.
            tvNum.setVisibility(View.INVISIBLE);
            ImageUtils.glideLoader(groupOrderDetailMod.picurl, ivOrderImg, R.mipmap.zhanwei3);
            // is_check picks the badge text, colour and background: 0 and 2 share the grey style
            // and 1 uses red. Any other value sets nothing, so the badge keeps whatever the
            // recycled view's previous bind left.
            if (groupOrderDetailMod.is_check == 0) {
                tvPt.setText("未开团");
                tvPt.setTextColor(context.getResources().getColor(R.color.graybf));
                tvPt.setBackground(context.getResources().getDrawable(R.drawable.shape_graydd_white_circle));
            } else if (groupOrderDetailMod.is_check == 1) {
                tvPt.setText("拼中");
                tvPt.setTextColor(context.getResources().getColor(R.color.red9a));
                tvPt.setBackground(context.getResources().getDrawable(R.drawable.shape_redwhite_circle));
            } else if (groupOrderDetailMod.is_check == 2) {
                tvPt.setText("未拼中");
                tvPt.setTextColor(context.getResources().getColor(R.color.graybf));
                tvPt.setBackground(context.getResources().getDrawable(R.drawable.shape_graydd_white_circle));
            }
            item_root_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is sent as a String made by joining with "", so the activity reads it
                    // as a string extra, while type goes out as an int extra.
                    context.startActivity(new Intent(context, OrderPtDetailsActivity.class)
                            .putExtra("type", ((GroupOrderAdapter) adapter).type).putExtra("id",
                                    "" + groupOrderDetailMod.order_id));
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_group_order;
        }
    }
}
