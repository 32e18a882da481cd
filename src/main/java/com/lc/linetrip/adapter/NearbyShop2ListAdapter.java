/*
 * Lists NearbyShopMod entries in a RecyclerView through AppRecyclerAdapter. CpVHolder is
 * registered for that model and fills an item_nearbyshoplist2 row from the model's title, desc,
 * menudesc, jmzs, yynums, kilometre and imgurl. Taps on the row root go to the abstract
 * onItemClick, which a subclass must implement.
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

public abstract class NearbyShop2ListAdapter extends AppRecyclerAdapter{
    public NearbyShop2ListAdapter(Context context) {
        super(context);
        addItemHolder(NearbyShopMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, NearbyShopMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<NearbyShopMod> {

        @BoundView(R.id.tv_right)
        private TextView tvRight;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.iv_left)
        private ImageView ivLeft;

        @BoundView(R.id.tv_desc)
        private TextView tvdesc;

        @BoundView(R.id.tv_jm)
        private TextView tvjm;

        @BoundView(R.id.tv_yynums)
        private TextView tvyynums;

        @BoundView(R.id.tv_menudesc)
        private TextView tvmenudesc;


        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final NearbyShopMod nearbyShopMod) {
            // The root listener is reset on each load and captures this position and model. It
            // reaches onItemClick by casting the holder's adapter back to NearbyShop2ListAdapter.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NearbyShop2ListAdapter)adapter).onItemClick(position, nearbyShopMod);
                }
            });
            tvtitle.setText(nearbyShopMod.title);
            tvdesc.setText(nearbyShopMod.desc);
            tvmenudesc.setText(nearbyShopMod.menudesc);
            tvjm.setText(nearbyShopMod.jmzs);
            // Count and distance are shown with fixed text: yynums 12 and kilometre 3 show 预约次数12
            // and <3, with no unit on the distance in this list.
            tvyynums.setText("预约次数"+nearbyShopMod.yynums);
            tvRight.setText("<"+nearbyShopMod.kilometre);
            // The image is loaded from imgurl by ImageUtils.glideLoader rather than set as a URI.
            ImageUtils.glideLoader(nearbyShopMod.imgurl, ivLeft);
        }

        @Override
        public int resourceId() {
            return R.layout.item_nearbyshoplist2;
        }
    }
}
