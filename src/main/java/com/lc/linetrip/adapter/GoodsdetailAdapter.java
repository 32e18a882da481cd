/*
 * Renders JmgoodsModel items as compact cards with image, title and price, and passes card taps to
 * the abstract onItemClick with the position and model captured at bind time. The price is shown
 * after a single space, without a currency sign.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public abstract class GoodsdetailAdapter extends AppRecyclerAdapter {

    public GoodsdetailAdapter(Context context) {
        super(context);
        addItemHolder(JmgoodsModel.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, JmgoodsModel mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<JmgoodsModel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_top1)
        private ImageView ivtop1;
        @BoundView(R.id.tv_title1)
        private TextView tvtitle1;
        @BoundView(R.id.tv_price1)
        private TextView tvprice1;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final JmgoodsModel jmgoodsModel) {

            tvtitle1.setText(jmgoodsModel.title);
            tvprice1.setText(" "+jmgoodsModel.price);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GoodsdetailAdapter) adapter).onItemClick(position, jmgoodsModel);
                }
            });

            ImageUtils.glideLoader(jmgoodsModel.picurl, ivtop1);
            // Even and odd positions swap the first and third margin values: position 0 gets 15,
            // 0, 5, 10 and position 1 gets 5, 0, 15, 10. The values go through the scale helper,
            // and they are set again on every bind, so a recycled card always matches its new
            // position.
            if (position % 2 == 0) {
                ScaleScreenHelperFactory.getInstance().loadViewMargin(vRoot, 15, 0, 5, 10);
            } else {
                ScaleScreenHelperFactory.getInstance().loadViewMargin(vRoot, 5, 0, 15, 10);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_goodsdetail;
        }
    }
}
