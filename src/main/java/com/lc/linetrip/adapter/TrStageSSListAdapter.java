/*
 * Shows travel-stage search results with the same row layout and fields as TrStageListAdapter.
 * Only the row tap goes through the abstract onItemClick. The map and call icons instead call
 * showPopupwindow on the hosting TravelStageSearchActivity directly. So this adapter must be
 * created with that activity as its context.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.TravelStageSearchActivity;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class TrStageSSListAdapter extends AppRecyclerAdapter {

    public TrStageSSListAdapter(Context context) {
        super(context);
        addItemHolder(NearbyShopMod.class, CpVHolder.class);
    }

    /**
     * This is the only callback: the icon taps below do not reach it.
     */
    public abstract void onItemClick(int position, NearbyShopMod mod);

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
                    ((TrStageSSListAdapter) adapter).onItemClick(position, nearbyShopMod);
                }
            });
            // Title, address, distance and stage number are formatted the same way as in
            // TrStageListAdapter.
            tvtitle.setText(nearbyShopMod.title);
            tvaddress.setText(nearbyShopMod.address);
            // For example, a kilometre of 3.5 gives "<3.5km".
            tvRight.setText("<"+nearbyShopMod.kilometre+"km");
            tvTno.setText("NO."+nearbyShopMod.stagenum);
            // The left thumbnail is reloaded from imgurl on every bind.
            ImageUtils.glideLoader(nearbyShopMod.imgurl,ivLeft );
            // Code 1 passes the address. The cast fails with a ClassCastException at tap time if
            // context is not a TravelStageSearchActivity.
            ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TravelStageSearchActivity) context).showPopupwindow(1,nearbyShopMod.address );
                }
            });
            // Code 2 passes the phone number instead of the address, with the same context rule as
            // the map icon.
            ivCallme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TravelStageSearchActivity) context).showPopupwindow(2,nearbyShopMod.phonenum );
                }
            });

        }

        @Override
        public int resourceId() {
            // The layout is shared with TrStageListAdapter.
            return R.layout.item_trstagelist;
        }
    }
}
