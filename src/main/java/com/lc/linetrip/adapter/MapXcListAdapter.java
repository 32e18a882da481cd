/*
 * Drives a RecyclerView that mixes two row kinds, chosen by the class of each item.
 * ScenicSpotModel entries show an index and a name and can be tapped, while MsgMod entries render
 * a title-only header row. Taps on scenic rows go through the holder to the abstract onItemClick,
 * which the code creating the adapter supplies.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.ScenicSpotModel;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class MapXcListAdapter extends AppRecyclerAdapter {

    public MapXcListAdapter(Context context) {
        super(context);
        // Each call pairs a model class with the holder that draws it, so any other item type
        // needs its own registration here.
        addItemHolder(ScenicSpotModel.class, CpVHolder.class);
        addItemHolder(MsgMod.class, CpHeaderVHolder.class);
    }

    public abstract void onItemClick(int position, ScenicSpotModel info);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<ScenicSpotModel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_name)
        private TextView tvname;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_mapxc;
        }

        @Override
        public void load(final int position, final ScenicSpotModel scenicSpotModel) {
            tvtitle.setText(scenicSpotModel.index);
            tvname.setText(scenicSpotModel.name);
            // The captured position and model are those of this bind; the cast means this holder
            // works only inside a MapXcListAdapter.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MapXcListAdapter) adapter).onItemClick(position, scenicSpotModel);
                }
            });
        }
    }

    public static class CpHeaderVHolder extends AppRecyclerAdapter.ViewHolder<MsgMod> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_mapxcday;
        }

        /**
         * Header rows attach no click listener, so tapping one does nothing.
         */
        @Override
        public void load(final int position, final MsgMod info) {
            tvtitle.setText(info.title);
        }
    }
}
