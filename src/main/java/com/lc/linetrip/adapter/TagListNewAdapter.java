/*
 * Shows the same HomeListmodel tags as TagListAdapter, with the same layout. Here the label
 * background and text colour alternate by row position. A tap on a row goes to the abstract
 * onItemClick with that position and model.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HomeListmodel;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class TagListNewAdapter extends AppRecyclerAdapter {

    public TagListNewAdapter(Context context) {
        super(context);
        addItemHolder(HomeListmodel.class, CpVHolder.class);
    }


    public abstract void onItemClick(int position, HomeListmodel mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<HomeListmodel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(final int position, final HomeListmodel homeListmodel) {
            tvtitle.setText(homeListmodel.title);
            // Even positions are red on a pale red background, and odd ones are gold on a pale
            // yellow background. For example, rows 0, 1 and 2 come out red, gold, red. Both
            // branches set both properties, so a recycled view never keeps the other style.
            if(position%2==0){
                tvtitle.setBackgroundResource(R.drawable.shape_ffd9d9_circle_big);
                tvtitle.setTextColor(context.getResources().getColor(R.color.colorRed));
            }else {
                tvtitle.setBackgroundResource(R.drawable.shape_f9f8e2_circle_big);
                tvtitle.setTextColor(context.getResources().getColor(R.color.colorD4b124));
            }
            // The listener is set again on every bind so that a recycled holder reports its
            // current position and model.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TagListNewAdapter) adapter).onItemClick(position, homeListmodel);
                }
            });
        }

        @Override
        public int resourceId() {
            // The layout is shared with TagListAdapter; only the colours set above differ.
            return R.layout.item_tag;
        }
    }
}
