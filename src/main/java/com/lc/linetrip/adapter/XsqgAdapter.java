/*
 * Binds XsqgoodsModel items to the item_xsqg layout and hands taps back to a subclass. The
 * constructor pairs the model class with CpGoodsVHolder. For each item, load fills in the title,
 * desc, both prices and the image, sizes the vleft bar from left and total, and wires the row root
 * to onGoodsItemClick, which a concrete subclass supplies.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.XsqgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 限时抢购列表适配器
 */
public abstract class XsqgAdapter extends AppRecyclerAdapter {

    public XsqgAdapter(Context context) {
        super(context);
        addItemHolder(XsqgoodsModel.class, CpGoodsVHolder.class);
    }

    /**
     * Receives the tapped row's adapter position and its model. The holder reaches this method by
     * casting its adapter, so CpGoodsVHolder only works inside an XsqgAdapter.
     */
    public abstract void onGoodsItemClick(int index, XsqgoodsModel mallListModel);


    public static class CpGoodsVHolder extends ViewHolder<XsqgoodsModel> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_left)
        private TextView tvleft;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_price)
        private TextView tvprice;
        @BoundView(R.id.tv_price_y)
        private TextView tvpricey;
        @BoundView(R.id.v_left)
        private View vleft;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;

        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public int resourceId() {
            return R.layout.item_xsqg;
        }

        @Override
        public void load(final int position, final XsqgoodsModel model) {
            tvtitle.setText(model.title);
            tvleft.setText(model.desc);
            tvprice.setText("¥ " + model.price);
            tvpricey.setText("¥ " + model.price_y);
            // Strike-through is added to the paint's existing flags, marking the
            // original price.
            tvpricey.getPaint().setFlags(tvpricey.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The bar width is the result of Utils.div on 250 times left and on total, with 0 as
            // the last argument, cast to int. It is applied with a height argument of 0.
            int width = (int) Utils.div(250 * model.left, model.total, 0);
            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(vleft, width, 0);
            ImageUtils.glideLoader(model.picurl,ivleft);
            // A fresh listener is set on every bind, so a recycled row reports the position and
            // model it shows now, not those of an earlier item.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((XsqgAdapter) adapter).onGoodsItemClick(position, model);
                }
            });
        }
    }
}
