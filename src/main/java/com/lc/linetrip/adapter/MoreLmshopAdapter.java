/*
 * Shows JmsellerModel entries in a RecyclerView, each row with a title and a circle-cropped image
 * loaded from picurl. Tapping a row calls the abstract onSellerItemClick, which subclasses
 * implement.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmsellerModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class MoreLmshopAdapter extends AppRecyclerAdapter {

    public MoreLmshopAdapter(Context context) {
        super(context);
        addItemHolder(JmsellerModel.class, CpSellerVHolder.class);
    }

    /**
     * Despite the first parameter's name, the holder passes the row position in it.
     */
    public abstract void onSellerItemClick(int type, JmsellerModel info);

    public static class CpSellerVHolder extends AppRecyclerAdapter.ViewHolder<JmsellerModel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;

        public CpSellerVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_morelmshoplist;
        }

        @Override
        public void load(final int position, final JmsellerModel jmsellerModel) {
            tvtitle.setText(jmsellerModel.title);
            // The image is requested on every bind, so a reused row is given the new item's
            // picture.
            ImageUtils.glideLoaderCropCircle(context, jmsellerModel.picurl, ivleft);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MoreLmshopAdapter) adapter).onSellerItemClick(position, jmsellerModel);
                }
            });
        }
    }
}
