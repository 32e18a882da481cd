/*
 * Shows a ranked list of LeaderBoardMod rows where the rank decoration depends only on the adapter
 * position. Positions 0 to 2 each get a distinct background and no rank text. Later positions
 * share one background and show a 1-based rank number. The divider is hidden under the final row.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.LeaderBoardMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

//排行榜 LeaderBoardMod

public abstract class LeaderBoardAdapter extends AppRecyclerAdapter {
    public LeaderBoardAdapter(Context context) {
        super(context);
        addItemHolder(LeaderBoardMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(final int position, final LeaderBoardMod mod);

    /**
     * Binds the rank column, the phone and numb text, and the row divider.
     */
    public static class CpVHolder extends ViewHolder<LeaderBoardMod> {
        @BoundView(R.id.tv_tab1)
        private TextView tvtab1;
        @BoundView(R.id.tv_tab2)
        private TextView tvtab2;
        @BoundView(R.id.tv_tab3)
        private TextView tvtab3;
        @BoundView(R.id.iv_tab1)
        ImageView iv_tab1;
        @BoundView(R.id.view_line)
        View view_line;

        public CpVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(int position, final LeaderBoardMod mod) {
            // Every branch sets both the background and the text, so nothing from a previous load
            // of this holder carries over.
            if(position==0){
                iv_tab1.setBackgroundResource(R.mipmap.m1);
                tvtab1.setText("");
            }else if(position==1){
                iv_tab1.setBackgroundResource(R.mipmap.m2);
                tvtab1.setText("");
            }else if(position==2){
                iv_tab1.setBackgroundResource(R.mipmap.m3);
                tvtab1.setText("");
            }else{
                iv_tab1.setBackgroundResource(R.mipmap.mg);
                // The addition happens before the concatenation, so position 3 shows "4", not
                // "31". Converting to a string also keeps setText from taking the int as a
                // resource id.
                tvtab1.setText(position+1 + "");
            }
            tvtab2.setText(mod.phone);
            tvtab3.setText(mod.numb);
            // This reads the item count at bind time, so rows bound before more items were
            // appended keep whatever divider state they had then.
            if(position==(adapter.getItemCount()-1)){//最后一个
                view_line.setVisibility(View.GONE);
            }else{
                view_line.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_leaderboard;
        }
    }
}
