/*
 * Shows withdrawal history rows from TxmxListmodel items. Each row has a label built from the
 * type, title and amount, plus the date, the balance and a status word. A tap on a row goes to the
 * abstract onItemClick.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.TxmxListmodel;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class WithdrawdetailAdapter extends AppRecyclerAdapter {

    public WithdrawdetailAdapter(Context context) {
        super(context);
        addItemHolder(TxmxListmodel.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, TxmxListmodel mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<TxmxListmodel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_date)
        private TextView tvDate;
        @BoundView(R.id.tv_money)
        private TextView tvMoney;
        @BoundView(R.id.tv_ye)
        private TextView tvYe;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(final int position, final TxmxListmodel txmxListmodel) {

            String type;
            // A type of 1 picks the first fixed label. Any other value, including 0 or unknown
            // codes, falls to the second label.
            if (txmxListmodel.type == 1) {
                type = "微信";
            } else {
                type = "支付宝";
            }
            // The parts are joined with no spaces. For example, a title "T" and money 100 give the
            // type label, then "T", then "100", then the points suffix.
            tvtitle.setText(type + txmxListmodel.title + txmxListmodel.money + "积分");
            tvDate.setText(txmxListmodel.date);
            // ye is shown as it is in the balance TextView.
            tvYe.setText(txmxListmodel.ye);
            // A status of 1 shows that the withdrawal succeeded, and 2 shows that it is under
            // review. Every other value, including unknown codes, shows as rejected.
            if (txmxListmodel.status == 1) {
                tvMoney.setText("提现成功");
            } else if (txmxListmodel.status == 2) {
                tvMoney.setText("审核中");
            } else {
                tvMoney.setText("拒绝");
            }
            // The listener is set again on each bind so that recycled holders report their current
            // position and model.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WithdrawdetailAdapter) adapter).onItemClick(position, txmxListmodel);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_txmxlist;
        }
    }
}
