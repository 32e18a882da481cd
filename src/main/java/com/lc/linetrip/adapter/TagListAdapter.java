/*
 * Shows a list of tags, each taken from a HomeListmodel title. A tap anywhere on a row calls the
 * abstract onItemClick with that row's position and model.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HomeListmodel;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class TagListAdapter extends AppRecyclerAdapter {

    public TagListAdapter(Context context) {
        super(context);
        // One holder serves every HomeListmodel item, so all tags look the same.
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
            // The listener is set again on every bind because holders are recycled. Each listener
            // captures the final position and model of the current bind, so a reused row reports
            // its new item.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TagListAdapter) adapter).onItemClick(position, homeListmodel);
                }
            });
        }

        @Override
        public int resourceId() {
            // TagListNewAdapter uses the same layout and adds colours on top of it.
            return R.layout.item_tag;
        }
    }
}
