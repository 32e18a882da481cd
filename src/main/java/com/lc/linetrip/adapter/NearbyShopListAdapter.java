/*
 * Lists NearbyShopMod entries in a RecyclerView through AppRecyclerAdapter, and each
 * item_nearbyshoplist row shows a title, address, distance and image. Each row has three tap
 * targets. The root goes to onItemClick, while the map and call icons both go to
 * onCallocationClick with a type code, so a subclass must supply both handlers.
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

public abstract class NearbyShopListAdapter extends AppRecyclerAdapter{
    public NearbyShopListAdapter(Context context) {
        super(context);
        addItemHolder(NearbyShopMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, NearbyShopMod mod);

    // type: 1 = map icon, 2 = call icon
    public abstract void onCallocationClick(int type, NearbyShopMod nearbyShopMod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<NearbyShopMod> {

        @BoundView(R.id.tv_right)
        private TextView tvRight;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_address)
        private TextView tvaddress;

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.iv_left)
        private ImageView ivLeft;

        @BoundView(R.id.iv_map)
        private ImageView ivMap;

        @BoundView(R.id.iv_callme)
        private ImageView ivCallme;


        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final NearbyShopMod nearbyShopMod) {
            // Like the icon listeners, the root listener casts the holder's adapter back to
            // NearbyShopListAdapter to reach the subclass handler, passing this bind's position.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NearbyShopListAdapter)adapter).onItemClick(position, nearbyShopMod);
                }
            });
            tvtitle.setText(nearbyShopMod.title);
            tvaddress.setText(nearbyShopMod.address);
            // Distance gets a leading < and a km suffix, so kilometre 1.5 shows <1.5km.
            tvRight.setText("<"+nearbyShopMod.kilometre+"km");
            ImageUtils.glideLoader(nearbyShopMod.imgurl, ivLeft);
            // The map icon reports type 1 and the call icon type 2, matching the codes on
            // onCallocationClick. Both listeners are reset on each load and capture the current
            // model.
            ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NearbyShopListAdapter)adapter).onCallocationClick(1, nearbyShopMod);
                }
            });
            ivCallme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NearbyShopListAdapter)adapter).onCallocationClick(2, nearbyShopMod);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_nearbyshoplist;
        }
    }
}
