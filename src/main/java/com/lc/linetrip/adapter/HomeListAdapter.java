/*
 * Binds HomeListmodel items into a recycler list of rows with an image on the left; it is the only
 * item class registered with the base AppRecyclerAdapter. Each bind fills the title, source and
 * eye text views and loads picurl into the left image. It also sets a click listener that hands
 * the position and item to the subclass's onItemClick.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class HomeListAdapter extends AppRecyclerAdapter {

    public HomeListAdapter(Context context) {
        super(context);
        addItemHolder(HomeListmodel.class, CpVHolder.class);
    }

    /**
     * Receives row taps with the position and model captured at bind time.
     */
    public abstract void onItemClick(int position, HomeListmodel cpMod);


    public static class CpVHolder extends ViewHolder<HomeListmodel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.iv_left)
        private ImageView ivleft;


        @BoundView(R.id.tv_title)
        private TextView tvtitle;


        @BoundView(R.id.tv_source)
        private TextView tvsource;


        @BoundView(R.id.tv_eye)
        private TextView tveye;


        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final HomeListmodel homeListmodel) {
            tvtitle.setText(homeListmodel.title);
            // The source line shows the price field and the eye line shows jinmi, both as raw text
            // without formatting.
            tvsource.setText(homeListmodel.price);
            tveye.setText(homeListmodel.jinmi);
            // A new listener is set on every bind, so a recycled row reports the position and item
            // it currently shows.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeListAdapter) adapter).onItemClick(position, homeListmodel);
                }
            });
            ImageUtils.glideLoader(homeListmodel.picurl, ivleft);
        }

        @Override
        public int resourceId() {
            return R.layout.item_homelist;
        }
    }
}
