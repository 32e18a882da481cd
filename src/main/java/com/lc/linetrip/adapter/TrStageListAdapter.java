/*
 * Shows nearby travel stages from NearbyShopMod items, each with an image, title, address,
 * distance and stage number. The list has three tap targets. A tap on the row goes to onItemClick.
 * The map and call icons both go to onCallocationClick, which tells them apart by an action code.
 * The screen that creates the adapter implements both callbacks.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class TrStageListAdapter extends AppRecyclerAdapter {

    public TrStageListAdapter(Context context) {
        super(context);
        addItemHolder(NearbyShopMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, NearbyShopMod mod);

    /**
     * The first argument is an action code, not a position: 1 means the map icon and 2 means the
     * call icon. Which row was tapped is known only from mod.
     */
    public abstract void onCallocationClick(int position, NearbyShopMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<NearbyShopMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivLeft;
        @BoundView(R.id.iv_map)
        private ImageView ivMap;
        @BoundView(R.id.iv_callme)
        private ImageView ivCallme;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_address)
        private TextView tvaddress;
        @BoundView(R.id.tv_right)
        private TextView tvRight;
        @BoundView(R.id.tv_tno)
        private TextView tvTno;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(final int position, final NearbyShopMod nearbyShopMod) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TrStageListAdapter) adapter).onItemClick(position, nearbyShopMod);
                }
            });
            tvtitle.setText(nearbyShopMod.title);
            tvaddress.setText(nearbyShopMod.address);
            // The distance is shown as an upper bound. For example, a kilometre of 3.5 gives
            // "<3.5km".
            tvRight.setText("<"+nearbyShopMod.kilometre+"km");
            // For example, a stagenum of 12 gives "NO.12".
            tvTno.setText("NO."+nearbyShopMod.stagenum);
            // The image is loaded from imgurl into the left thumbnail on each bind, so a recycled
            // row asks for its new item's picture.
            ImageUtils.glideLoader(nearbyShopMod.imgurl,ivLeft );
            // The map and call listeners capture this bind's model, so the callback always gets
            // the row's current stage.
            ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TrStageListAdapter) adapter).onCallocationClick(1, nearbyShopMod);
                }
            });
            ivCallme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TrStageListAdapter) adapter).onCallocationClick(2, nearbyShopMod);
                }
            });

        }

        @Override
        public int resourceId() {
            // The layout is shared with TrStageSSListAdapter.
            return R.layout.item_trstagelist;
        }
    }
}
