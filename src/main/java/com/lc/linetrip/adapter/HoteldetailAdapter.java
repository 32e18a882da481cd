/*
 * Shows hotel detail entries as JmgoodsModel rows drawn by CpVHolder into item_hotelde, each with
 * a title, a styled price and a picture. Tapping a row calls the abstract onItemClick with its
 * position and model, and the subclass handles it.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class HoteldetailAdapter extends AppRecyclerAdapter {


    public HoteldetailAdapter(Context context) {
        super(context);
        // 绑定Item类型和ViewHolder类型
        addItemHolder(JmgoodsModel.class, CpVHolder.class);
    }

    /**
     * Item点击回调
     */
    public abstract void onItemClick(int position, JmgoodsModel mod);

    public static class CpVHolder extends ViewHolder<JmgoodsModel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_price)
        private TextView tvprice;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final JmgoodsModel jmgoodsModel) {
            tvtitle.setText(jmgoodsModel.title);
            // Price is built by Utils.getSpannableStr from three pieces: price 199 gives "¥ " +
            // "199" + "起". It uses the same orange styles as HotelYdAdapter but passes 21 rather
            // than 19 as the first size.
            tvprice.setText(Utils.getSpannableStr(context,"¥ ",jmgoodsModel.price,"起",R.style.tv_orange,
                    R.style.tv_orange_bold,21,28),TextView.BufferType.SPANNABLE);
            // The listener is replaced on every load, so a recycled row reports its current
            // position and model.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HoteldetailAdapter) adapter).onItemClick(position, jmgoodsModel);
                }
            });
            // The image is loaded after the listener is set, through the shared ImageUtils loader.
            ImageUtils.glideLoader(jmgoodsModel.picurl,ivleft);
        }

        @Override
        public int resourceId() {
            return R.layout.item_hotelde;
        }

    }

}
