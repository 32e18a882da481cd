/*
 * Shows group-buy goods as RecyclerView rows using the helper library's AppRecyclerAdapter, which
 * maps each PtqgoodsModel item to CpVHolder. The holder fills a row from the model and sends taps
 * on the row root to the abstract onItemClick. Each screen subclasses this adapter to decide what
 * a tap does.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.PtqgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class CantuanListAdapter extends AppRecyclerAdapter {

    public CantuanListAdapter(Context context) {
        super(context);
        // The base adapter picks a holder by item class, so this line is what lets it bind
        // PtqgoodsModel items. Items of any other class get no holder from this adapter.
        addItemHolder(PtqgoodsModel.class, CpVHolder.class);
    }

    public abstract void onItemClick(int i, PtqgoodsModel ptqgoodsModel);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<PtqgoodsModel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivLeft;
        @BoundView(R.id.tv_name)
        private TextView tvname;
        @BoundView(R.id.tv_num)
        private TextView tvnum;
        @BoundView(R.id.tv_leftime)
        private TextView tvleftime;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * The click listener is replaced on every bind. A recycled row therefore reports the index
         * and item from its latest bind, not from its first.
         */
        @Override
        public void load(final int i, final PtqgoodsModel item) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CantuanListAdapter) adapter).onItemClick(i, item);
                }
            });
            tvname.setText(item.title);
            // The price field is placed between the two fixed phrases and styled with the yellowf1
            // colour by the shared HTML text helper.
            tvnum.setText(Utils.getHtmlTextview(context, R.color.yellowf1, "还差", item.price, "人成团"));
            tvleftime.setText(item.desc);
            ImageUtils.glideLoaderCropCircle(context, item.picurl, ivLeft);
        }

        @Override
        public int resourceId() {
            return R.layout.item_ptlist;
        }
    }
}
