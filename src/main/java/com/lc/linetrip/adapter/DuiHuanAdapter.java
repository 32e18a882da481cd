/*
 * Shows a history of HistoryDetailMod exchange records: goods title, creation time, the jinmi
 * amount with a leading minus sign, and a status label. No click handling is attached.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HistoryDetailMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

//兑换金券
public class DuiHuanAdapter extends AppRecyclerAdapter {

    public DuiHuanAdapter(Context context) {
        super(context);
        addItemHolder(HistoryDetailMod.class, CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<HistoryDetailMod> {
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.yv_price)
        private TextView yv_price;
        @BoundView(R.id.tv_status)
        TextView tv_status;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public void load(int position, HistoryDetailMod mod) {
            tv_title.setText(mod.exchange_goods_atitle);
            tv_time.setText(mod.create_time);
            // String concatenation builds the deducted amount, so a jinmi of 50 shows as "-50".
            yv_price.setText("-" + mod.jinmi);
            // Only hexiao equal to 1 gets the first label in green; 0 or any other value shows the
            // second label in red. Text and color are both set on every bind, so a recycled row
            // never keeps the previous state.
            tv_status.setText(mod.hexiao == 1 ? "已核销" : "未核销");
            tv_status.setTextColor(mod.hexiao == 1 ? context.getResources().getColor(R.color.green47) : context.getResources().getColor(R.color.colorRed));
        }

        @Override
        public int resourceId() {
            return R.layout.item_duihuan_history;
        }
    }
}
