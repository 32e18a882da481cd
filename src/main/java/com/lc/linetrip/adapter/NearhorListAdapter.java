/*
 * Shows a list of nearby shops. CpVHolder fills each row from a NearbyShopMod: the top image, the
 * title, the brief and the description. A tap on the row's root view is passed back to the
 * adapter. The adapter is abstract, so whoever creates it must implement onItemClick to decide
 * what a tap does.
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

public abstract class NearhorListAdapter extends AppRecyclerAdapter{
    public NearhorListAdapter(Context context) {
        super(context);
        addItemHolder(NearbyShopMod.class,CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<NearbyShopMod> {

        @BoundView(R.id.iv_top)
        private ImageView ivtop;
        @BoundView(R.id.tv_shopname)
        private TextView tvname;
        @BoundView(R.id.tv_tag)
        private TextView tvtag;
        @BoundView(R.id.tv_fenlei)
        private TextView tvfenlei;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpVHolder(AppRecyclerAdapter mAdapter, Context context, View itemView) {
            super(mAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_nearhorlist;
        }

        @Override
        public void load(final int position, final NearbyShopMod item) {
            // The cast works only when this holder is used by a NearhorListAdapter. The listener
            // captures position and item at load time, so a tap reports the values from the latest
            // bind.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NearhorListAdapter)adapter).onItemClick(position,item);
                }
            });
            tvname.setText(item.title);
            tvtag.setText(item.brief);
            tvfenlei.setText(item.desc);
            ImageUtils.glideLoader(item.imgurl,ivtop);
        }
    }

    public abstract void onItemClick(int position, NearbyShopMod item);
}
