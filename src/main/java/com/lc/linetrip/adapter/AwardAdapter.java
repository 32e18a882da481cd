/*
 * Binds reward-detail rows: each AwardDetailMod shows its mobile text and its reward_points text
 * in an item_award row. Every bind also logs the mobile value at error level through the app's Log
 * helper. No click handling is attached.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AwardDetailMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class AwardAdapter extends AppRecyclerAdapter {
    public AwardAdapter(Context context) {
        super(context);
        // Only AwardDetailMod is registered, and each such item is drawn by CpVHolder.
        addItemHolder(AwardDetailMod.class, CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<AwardDetailMod> {

        @BoundView(R.id.tv_award_msg)
        private TextView tvAwardMsg;
        @BoundView(R.id.tv_award_price)
        private TextView tvAwardPrice;


        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_award;
        }

        @Override
        public void load(final int pos, final AwardDetailMod awardDetailMod) {
            tvAwardMsg.setText(awardDetailMod.mobile);
            tvAwardPrice.setText(awardDetailMod.reward_points);
            Log.e("awardDetailMod", "="+awardDetailMod.mobile);
        }
    }

}
