/*
 * Lists hot travel items from IsHotBean in a RecyclerView built on EAdapter, with one card layout
 * per row. bindView writes the points line, an HTML-styled price, the title and the thumbnail. It
 * then sets a click listener that reports the position to onItemClickedListener when one is set.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.IsHotBean;
import com.lc.linetrip.util.Tools;

import java.util.List;

public class HotTravelAdapter extends EAdapter<IsHotBean, HotTravelAdapter.ViewHolder> {


    public HotTravelAdapter(Activity activity, List<IsHotBean> list) {
        super(activity, list);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout through uiUtil.
        return new ViewHolder(uiUtil.loadView(R.layout.item_hot_travel));

    }

    @Override
    public void bindView(ViewHolder holder, final int position) {
        IsHotBean isHotBean = list.get(position);
        // For example, jinmi 30 shows as "赠30积分".
        holder.tvCoin.setText("赠" + isHotBean.jinmi + "积分");
        // Html.fromHtml turns the markup into styled text: the price is red and enlarged, followed
        // by a plain "起". So price 199 renders as a large red "￥199" and then "起".
        holder.tvPrice.setText(Html.fromHtml("<font color = '#e84d4d'><big>￥" + isHotBean.price + "</big></font>起"));

        holder.tvTitle.setText(isHotBean.title);
        holder.ivImg.setImageURI(Tools.getImageUrl(isHotBean.thumb));


        // Rebuilt on each bind so the captured position matches the row; with no listener
        // registered a tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(position);
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected SimpleDraweeView ivImg;
        protected TextView tvTitle;
        protected TextView tvPrice;
        protected TextView tvCoin;

        public ViewHolder(View inflate) {
            super(inflate);
            ivImg = inflate.findViewById(R.id.iv_img);
            tvTitle = inflate.findViewById(R.id.tv_title);
            tvPrice = inflate.findViewById(R.id.tv_price);
            tvCoin = inflate.findViewById(R.id.tv_coin);
        }
    }
}
