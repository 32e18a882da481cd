/*
 * Shows MsgMod items with title and date. Each row switches between two inner layouts: the one for
 * an item whose id is "0" and the one for all other items.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class LogisticsAdapter extends AppRecyclerAdapter {
    public LogisticsAdapter(Context context) {
        super(context);
        addItemHolder(MsgMod.class, CpGoodsVHolder.class);

    }

    /**
     * Binds the title and date, then shows exactly one of the top and normal containers.
     */
    public static class CpGoodsVHolder extends ViewHolder<MsgMod> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_date)
        private TextView tvdate;
        @BoundView(R.id.ll_top)
        private View vTop;
        @BoundView(R.id.ll_normal)
        private View vNor;


        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(int position, final MsgMod mod) {
            tvtitle.setText(mod.title);
            tvdate.setText(mod.date);
            // id must be non-null, because equals is called on it. Setting both visibilities in
            // each branch keeps a reused holder from showing both containers.
            if(mod.id.equals("0")){
                vTop.setVisibility(View.VISIBLE);
                vNor.setVisibility(View.GONE);
            }else{
                vTop.setVisibility(View.GONE);
                vNor.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_logistics;
        }
    }
}
