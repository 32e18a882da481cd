/*
 * Lists MsgMod messages with title, date and body text. Both taps and long presses on a row are
 * forwarded to abstract callbacks that the subclass implements. Each bind reattaches both
 * listeners with that bind's position and message, so the callbacks always describe the row as it
 * is currently shown.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class MsgListAdapter extends AppRecyclerAdapter {

    public MsgListAdapter(Context context) {
        super(context);
        addItemHolder(MsgMod.class, CpVHolder.class);
    }

    /**
     * Receives the position from the most recent bind of the tapped row.
     */
    public abstract void onItemClick(int position, MsgMod msgMod);

    public abstract void onItemLongClick(int position, MsgMod msgMod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<MsgMod> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.tv_date)
        private TextView tvDate;
        @BoundView(R.id.tv_msg)
        private TextView tvMsg;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_msglist;
        }

        @Override
        public void load(final int position, final MsgMod msgMod) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MsgListAdapter) adapter).onItemClick(position, msgMod);
                }
            });
            vRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((MsgListAdapter) adapter).onItemLongClick(position, msgMod);
                    // Returning true consumes the long press, so no click is reported when the
                    // finger lifts and onItemClick does not follow onItemLongClick.
                    return true;
                }
            });
            // The text is set after the listeners, but nothing fires until the user touches the
            // row, so the order makes no difference.
            tvTitle.setText(msgMod.title);
            tvDate.setText(msgMod.date);
            tvMsg.setText(msgMod.msg);
        }
    }
}
