/*
 * Shows JmgoodsModel items in item_hotlikelist2 with a title, a plain price and a picture. Tapping
 * a row calls the abstract onGoodsItemClick with its position and model.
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

public abstract class Hotlike2Adapter extends AppRecyclerAdapter {


    public Hotlike2Adapter(Context context) {
        super(context);
        // 绑定Item类型和ViewHolder类型
        addItemHolder(JmgoodsModel.class, CpGoodsVHolder.class);
    }

    /**
     * 商品Item点击回调
     */
    public abstract void onGoodsItemClick(int position, JmgoodsModel mod);

    public static class CpGoodsVHolder extends ViewHolder<JmgoodsModel> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_price)
        private TextView tvprice;

        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final JmgoodsModel jmgoodsModel) {
            tvtitle.setText(jmgoodsModel.title);
            // Price is plain text rather than spannable, so price 88 shows as "¥ 88" without the
            // "起" suffix used by HoteldetailAdapter.
            tvprice.setText("¥ "+jmgoodsModel.price);
            ImageUtils.glideLoader(jmgoodsModel.picurl,ivleft);
            // A new listener is set on each load so the captured position and model match the item
            // currently shown.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Hotlike2Adapter) adapter).onGoodsItemClick(position, jmgoodsModel);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_hotlikelist2;
        }
    }

}
