/*
 * Shows ClassifyMod entries. CpGoodsVHolder renders each one with a circle-cropped picture, a
 * title and a marker view whose visibility follows the entry's isSelected flag. The holder has the
 * same name as the one in OrDfHorAdapter, but it is a separate nested class bound to a different
 * layout and model.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class OrPtHorAdapter extends AppRecyclerAdapter{

    public OrPtHorAdapter(Context context) {
        super(context);
        addItemHolder(ClassifyMod.class,CpGoodsVHolder.class);
    }

    public static class CpGoodsVHolder extends ViewHolder<ClassifyMod> {

        @BoundView(R.id.iv_top)
        private ImageView ivtop;
        @BoundView(R.id.tv_name)
        private TextView tvname;
        @BoundView(R.id.tv_tz)
        private TextView tvtz;

        public CpGoodsVHolder(AppRecyclerAdapter mAdapter, Context context, View itemView) {
            super(mAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_orpt_hl;
        }

        @Override
        public void load(final int position, ClassifyMod model) {
            ImageUtils.glideLoaderCropCircle(context,model.picurl,ivtop);
            tvname.setText(model.title);
            // GONE is used rather than INVISIBLE, so an entry with isSelected false leaves no
            // empty gap where the marker would be.
            tvtz.setVisibility(model.isSelected?View.VISIBLE:View.GONE);
        }
    }
}
