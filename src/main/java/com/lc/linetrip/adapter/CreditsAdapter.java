/*
 * Binds CreditsDetailMod records into item_credits rows, showing each record's creation time and
 * points value. No click handling is attached to the rows.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.CreditsDetailMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

//积分适配器
public class CreditsAdapter extends AppRecyclerAdapter {

    public CreditsAdapter(Context context) {
        super(context);
        addItemHolder(CreditsDetailMod.class, CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<CreditsDetailMod> {
        @BoundView(R.id.tv_date)
        private TextView tvDate;
        @BoundView(R.id.yv_price)
        private TextView yvPrice;
        @BoundView(R.id.tv_jf)
        private TextView tvJf;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        /**
         * Only the date and points views change per row, and both are overwritten on every bind,
         * so a recycled holder shows the new record with nothing left over from the previous one.
         */
        @Override
        public void load(int position, CreditsDetailMod mod) {
            tvDate.setText(mod.create_time);
            yvPrice.setText(mod.points);
        }

        @Override
        public int resourceId() {
            return R.layout.item_credits;
        }
    }
}
