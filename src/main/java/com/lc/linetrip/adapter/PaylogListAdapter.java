/*
 * Lists record rows, one per PaylogMod, and passes each row tap to the abstract onItemClick with
 * its position and model. The amount's sign and colour depend on type, and whether it is shown as
 * a ¥ amount or next to the ivJm icon depends on rmbType.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.PaylogMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 积分记录列表adapter
 */
public abstract class PaylogListAdapter extends AppRecyclerAdapter {

    public PaylogListAdapter(Context context){
        super(context);
        addItemHolder(PaylogMod.class,CpVHolder.class);
    }

    /**
     * Receives the position captured at bind time and that row's PaylogMod.
     */
    public abstract void onItemClick(int position,PaylogMod data);



    /**
     * 积分ViewHolder。
     */
    public static class CpVHolder extends ViewHolder<PaylogMod> {
        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.iv_jm)
        private ImageView ivJm;
        @BoundView(R.id.tv_money)
        private TextView tvMoney;
        @BoundView(R.id.tv_date)
        private TextView tvDate;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_payloglist;
        }

        @Override
        public void load(final int position, final PaylogMod data) {
            // The listener is set on each bind, and the adapter is cast only when the row is
            // tapped.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaylogListAdapter paylogListAdapter = (PaylogListAdapter) adapter;
                    paylogListAdapter.onItemClick(position,data);
                }
            });
            tvTitle.setText(data.title);
            tvDate.setText(data.date);
            // type 2 gets a + sign in red9a and any other type a - sign in gray99; both branches
            // set the colour because a recycled row keeps the colour of its last bind.
            if (data.type == 2){
                // rmbType 1 shows a ¥ amount with the icon hidden, any other value shows the icon
                // and a bare number, e.g. type 2, rmbType 1, money 50 gives "¥ +50" in red9a.
                if (data.rmbType == 1) {
                    ivJm.setVisibility(View.GONE);
                    tvMoney.setText("¥ +" + data.money);
                }else{
                    ivJm.setVisibility(View.VISIBLE);
                    tvMoney.setText("+" + data.money);
                }

                tvMoney.setTextColor(ContextCompat.getColor(context, R.color.red9a));

            }else{
                // Same rmbType split for the minus case, e.g. type 1, rmbType 0, money 30 gives
                // "-30" beside the icon in gray99.
                if (data.rmbType == 1) {
                    ivJm.setVisibility(View.GONE);
                    tvMoney.setText("¥ -" + data.money);
                }else{
                    ivJm.setVisibility(View.VISIBLE);
                    tvMoney.setText("-" + data.money);
                }
                tvMoney.setTextColor(ContextCompat.getColor(context,R.color.gray99));
            }
        }

    }


}
