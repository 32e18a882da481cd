/*
 * Lists MsgMod entries as four-text rows in a RecyclerView through AppRecyclerAdapter. Row taps go
 * to the subclass through the abstract onItemClick. Each row shows title, msg and date, plus a
 * user-type label.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class MyvipListAdapter extends  AppRecyclerAdapter{
    public MyvipListAdapter(Context context) {
        super(context);
        addItemHolder(MsgMod.class, CpVHolder.class);
    }

    /**
     * Called with the tapped row's position and model; the subclass decides what a tap does.
     */
    public abstract void onItemClick(int position, MsgMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<MsgMod> {

        @BoundView(R.id.tv_tab1)
        private TextView tvtab1;

        @BoundView(R.id.tv_tab2)
        private TextView tvtab2;

        @BoundView(R.id.tv_tab3)
        private TextView tvtab3;

        @BoundView(R.id.tv_tab4)
        private TextView tvtab4;



        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final MsgMod msgMod) {
            tvtab1.setText(msgMod.title);
            tvtab2.setText(msgMod.msg);
            tvtab3.setText(msgMod.date);
            // The readed flag picks the label: true shows VIP user (VIP用户), and false shows
            // ordinary user (普通用户).
            tvtab4.setText(msgMod.readed?"VIP用户":"普通用户");
            // The listener is replaced on every load and captures this bind's position and model.
            // It casts the holder's adapter back to MyvipListAdapter to reach onItemClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyvipListAdapter) adapter).onItemClick(position, msgMod);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_myviplist;
        }
    }
}
