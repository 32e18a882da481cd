/*
 * Lists reward records from PacketsDetailMod items in a recycler list with a single row type
 * registered in the constructor. Each bind writes the title, creation time and reward points. The
 * points are prefixed with a plus sign, so reward_points 50 shows as "+50". Rows set no click
 * listener.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.PacketsDetailMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class HongBaoRecordAdapter extends AppRecyclerAdapter {

    public HongBaoRecordAdapter(Context context) {
        super(context);
        addItemHolder(PacketsDetailMod.class, CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<PacketsDetailMod> {

        @BoundView(R.id.tv_hb_title)
        private TextView tvHbTitle;

        @BoundView(R.id.tv_hb_date)
        private TextView tvHbDate;
        @BoundView(R.id.tv_hb_price)
        private TextView tvHbPrice;




        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, PacketsDetailMod packetsDetailMod) {
            Log.e("packetsDetailMod","="+packetsDetailMod.title);
            tvHbTitle.setText(packetsDetailMod.title);
            tvHbDate.setText(packetsDetailMod.create_time);
            tvHbPrice.setText("+" + packetsDetailMod.reward_points);
        }

        @Override
        public int resourceId() {
            return R.layout.item_hongbao_record;
        }
    }
}
