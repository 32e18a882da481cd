/*
 * Binds YuyueMod items to the item_yuyuelist layout as text rows showing the title, date, people
 * count, time and beizhu. Only the tv_checkshop view reacts to taps; it forwards the row position
 * and the model to the abstract onItemClick that subclasses implement.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.YuyueMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 预约列表adapter
 */
public abstract class YuyueListAdapter extends AppRecyclerAdapter {


    public YuyueListAdapter(Context context) {
        super(context);
        addItemHolder(YuyueMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int index, YuyueMod classifyMod);

    public static class CpVHolder extends ViewHolder<YuyueMod> {


        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_checkshop)
        private TextView tvcheck;
        @BoundView(R.id.tv_date)
        private TextView tvdate;
        @BoundView(R.id.tv_peoplenum)
        private TextView tvnum;
        @BoundView(R.id.tv_time)
        private TextView tvtime;
        @BoundView(R.id.tv_beizhu)
        private TextView tvbeizhu;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_yuyuelist;
        }

        @Override
        public void load(final int position, final YuyueMod classifyMod) {
            tvtitle.setText(classifyMod.title);
            tvdate.setText(classifyMod.date);
            // peoplenum is joined to the 人 suffix, so a value of 3 shows as 3人. String
            // concatenation also turns a null into the text null.
            tvnum.setText(classifyMod.peoplenum+"人");
            tvtime.setText(classifyMod.time);
            tvbeizhu.setText(classifyMod.beizhu);
            // Set on each bind so that a recycled row's button reports its current item. The cast
            // requires the holder to live inside a YuyueListAdapter.
            tvcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((YuyueListAdapter)adapter).onItemClick(position,classifyMod);
                }
            });
        }

    }
}
