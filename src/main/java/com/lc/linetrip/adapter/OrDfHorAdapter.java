/*
 * Shows HomeListmodel entries. CpGoodsVHolder renders each one with a circle-cropped picture, a
 * title and an amount line built from the model's price. No click handling is set in this holder.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class OrDfHorAdapter extends AppRecyclerAdapter{

    public OrDfHorAdapter(Context context) {
        super(context);
        addItemHolder(HomeListmodel.class,CpGoodsVHolder.class);
    }


    public static class CpGoodsVHolder extends ViewHolder<HomeListmodel> {

        @BoundView(R.id.iv_top)
        private ImageView ivtop;
        @BoundView(R.id.tv_name)
        private TextView tvname;
        @BoundView(R.id.tv_dfmoney)
        private TextView tvdfmoney;

        public CpGoodsVHolder(AppRecyclerAdapter mAdapter, Context context, View itemView) {
            super(mAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_ordf_hl;
        }

        @Override
        public void load(final int position, HomeListmodel model) {
            ImageUtils.glideLoaderCropCircle(context,model.picurl,ivtop);
            tvname.setText(model.title);
            // The amount text comes from Utils.getHtmlTextview, which receives the yellowf1 color
            // resource, a leading label, model.price and a trailing unit. The price is passed
            // unchanged, with no formatting here.
            tvdfmoney.setText(Utils.getHtmlTextview(context, R.color.yellowf1,"帮付",model.price,"元"));
        }
    }
}
