/*
 * Binds IndexGoodsBean items to cards with an image, a title, an intro and a price, on top of
 * EAdapter, which provides list, uiUtil, activity and onItemClickedListener. Each holder looks up
 * its views once in its constructor, and bindView then only sets content. Tapping a card reports
 * its position to the listener, if one is set.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.IndexGoodsBean;
import com.lc.linetrip.util.Tools;

import java.util.List;

public class RecommendGoodsAdapter extends EAdapter<IndexGoodsBean,RecommendGoodsAdapter.ViewHolder> {

    public RecommendGoodsAdapter(Activity activity, List<IndexGoodsBean> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loads the layout through uiUtil. parent and viewType are ignored, so every row uses the
        // same layout.
        return new ViewHolder(uiUtil.loadView( R.layout.item_home_recommend_goods));
    }

    @Override
    public void bindView(ViewHolder holder, final int position) {
        IndexGoodsBean goodsBean = list.get(position);

        // The intro view shows name, and the title view shows title.
        holder.tvIntro.setText(goodsBean.name);
        holder.tvTitle.setText(goodsBean.title);
        // Puts "￥" before the price with no space, so a price of 30 shows as "￥30".
        holder.tvPrice.setText("￥"+goodsBean.price);
        // Passes thumb through Tools.getImageUrl before handing it to the Fresco view.
        holder.ivImg.setImageURI(Tools.getImageUrl(goodsBean.thumb));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the adapter run with no listener set, and taps are then
                // ignored.
                if(onItemClickedListener!=null)
                    onItemClickedListener.onItemClicked(position);
            }
        });
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected SimpleDraweeView ivImg;
        protected TextView tvTitle;
        protected TextView tvIntro;
        protected TextView tvPrice;

        public ViewHolder(View v) {
            super(v);

            ivImg = (SimpleDraweeView) v.findViewById(R.id.iv_img);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvIntro = (TextView) v.findViewById(R.id.tv_intro);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
        }
    }
}
