/*
 * Lists nearby shops with title, address, distance, stage number and image. The row root reports
 * clicks to the subclass through onItemClick. The map and call icons instead call showPopupwindow
 * on the hosting activity, with code 1 plus the address or code 2 plus the phone number. This
 * requires the adapter's context to be a TravelStageActivity.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.TravelStageActivity;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class   LmShopListAdapter extends AppRecyclerAdapter {
    public LmShopListAdapter(Context context) {
        super(context);
        addItemHolder(NearbyShopMod.class, CpVHolder.class);
    }

    /**
     * Only row-root taps arrive here; taps on the map and call icons go to the activity instead.
     */
    public abstract void onItemClick(final int position, final NearbyShopMod mod);



    /**
     * Holds the view fields bound from item_trstagelist; listeners are reattached on each load, so
     * they carry the current row's data.
     */
    public static class CpVHolder extends ViewHolder<NearbyShopMod> {
        @BoundView(R.id.iv_left)
        private ImageView ivLeft;
        @BoundView(R.id.iv_map)
        private ImageView ivMap;
        @BoundView(R.id.tv_tno)
        private TextView tvTno;
        @BoundView(R.id.iv_callme)
        private ImageView ivCallme;
        @BoundView(R.id.tv_right)
        private TextView tvRight;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_address)
        private TextView tvaddress;

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(final int position, final NearbyShopMod nearbyShopMod) {
            // The listener captures the position and model passed to this load, so taps report the
            // row as it was bound.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //点击item监听
                    ((LmShopListAdapter) adapter).onItemClick( position, nearbyShopMod);
                }
            });
            tvtitle.setText(nearbyShopMod.title);
            tvaddress.setText(nearbyShopMod.address);
            tvRight.setText(nearbyShopMod.kilometre);//距离
            tvTno.setText(nearbyShopMod.stagenum);//第几期
            ImageUtils.glideLoader(nearbyShopMod.imgurl, ivLeft); //图片
            // The cast means a context of any other type throws ClassCastException when the icon
            // is tapped, not when the row is bound.
            ivMap.setOnClickListener(new View.OnClickListener() { //地址点击
                @Override
                public void onClick(View v) {
                    ((TravelStageActivity) context).showPopupwindow(1,nearbyShopMod.address);
                }
            });
            // The same showPopupwindow entry is used with code 2 and the phone number in place of
            // the address.
            ivCallme.setOnClickListener(new View.OnClickListener() {//电话点击
                @Override
                public void onClick(View v) {
                    ((TravelStageActivity) context).showPopupwindow(2,nearbyShopMod.phonenum);
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_trstagelist;
        }
    }
}
