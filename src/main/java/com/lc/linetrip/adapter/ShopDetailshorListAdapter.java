/*
 * Shows one row per NearbyShopMod with an image, a title and a recommendation count. A tap
 * anywhere on the row root sends the row position and model to the subclass through onItemClick.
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

public abstract class ShopDetailshorListAdapter extends AppRecyclerAdapter {

        public ShopDetailshorListAdapter(Context context) {
            super(context);
            addItemHolder(NearbyShopMod.class, CpVHolder.class);
        }

        public abstract void onItemClick(int posi,NearbyShopMod mod);
        public static class CpVHolder extends ViewHolder<NearbyShopMod> {
            @BoundView(R.id.iv_top)
            private ImageView ivtop;
            @BoundView(R.id.tv_name)
            private TextView tvname;
            @BoundView(R.id.tv_tuijian)
            private TextView tvtj;
            @BoundView(R.id.rl_itemroot)
            private View vRoot;

            public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
                super(adapter, context, itemView);
            }

            @Override
            public int resourceId() {
                return R.layout.item_shopdetailshorlist;
            }

            @Override
            public void load(final int i, final NearbyShopMod model) {
                // The click handler captures the position and model as they were at bind time.
                vRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ShopDetailshorListAdapter)adapter).onItemClick(i,model);
                    }
                });
                tvname.setText(model.title);
                // desc is shown followed by a fixed suffix; for example, a desc of "12" displays
                // as "12人推荐".
                tvtj.setText(model.desc + "人推荐");
                // The image is loaded from the model's imgurl into ivtop through
                // ImageUtils.glideLoader.
                ImageUtils.glideLoader(model.imgurl,ivtop);
            }
        }
}
