/*
 * Renders evaluation entries from EvaluteListmodel items in a recycler list. Each entry has an
 * avatar, name, date, a rating label, content text and a nested grid of images. On each bind the
 * grid gets a fresh GvHotelPjAdapter over the item's bannerModArrayList. Row taps go to the
 * subclass through onItemClick with the bound position and item.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.EvaluteListmodel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppAdaptGrid;

public abstract class HopjListAdapter extends AppRecyclerAdapter {
    public HopjListAdapter(Context context) {
        super(context);
        addItemHolder(EvaluteListmodel.class, CpVHolder.class);
    }

    /**
     * Receives row taps with the position and model captured when the row was bound.
     */
    public abstract void onItemClick(int position, EvaluteListmodel cpMod);


    public static class CpVHolder extends ViewHolder<EvaluteListmodel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.iv_tx)
        private ImageView ivtx;

        @BoundView(R.id.tv_name)
        private TextView tvtitle;

        @BoundView(R.id.tv_date)
        private TextView tvdate;

        @BoundView(R.id.tv_hp)
        private TextView tvhp;

        @BoundView(R.id.tv_content)
        private TextView tvcontent;

        @BoundView(R.id.gv_home)
        private AppAdaptGrid gvhome;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final EvaluteListmodel evaluteListmodel) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HopjListAdapter) adapter).onItemClick(position, evaluteListmodel);
                }
            });
            tvtitle.setText(evaluteListmodel.name);
            tvdate.setText(evaluteListmodel.date);
            // Maps star to a label: 3 gives "好评", 2 gives "中评", and any other value, including 0
            // or 5, falls through to "差评".
            tvhp.setText(evaluteListmodel.star == 3 ? "好评" : (evaluteListmodel.star == 2 ? "中评" : "差评"));
            tvcontent.setText(evaluteListmodel.content);
            // The avatar goes through the circle-crop loader, which also takes the holder's
            // context.
            ImageUtils.glideLoaderCropCircle(context,evaluteListmodel.txurl, ivtx);

            // This local variable shadows the holder's adapter field for the rest of load. The
            // click listener above still reads the field, so its cast to HopjListAdapter is
            // unaffected.
            GvHotelPjAdapter adapter = new GvHotelPjAdapter(context, evaluteListmodel.bannerModArrayList);
            gvhome.setAdapter(adapter);
            gvhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_hopj;
        }
    }

}
