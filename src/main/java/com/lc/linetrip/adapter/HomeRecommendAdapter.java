/*
 * Shows villa recommendations from PostVillaIndex.VillaBean items in a RecyclerView built on
 * EAdapter. EAdapter supplies the list, the uiUtil view loader and the optional
 * onItemClickedListener. onCreateViewHolder inflates one card layout, and the ViewHolder looks up
 * its child views once. bindView then writes distance, rating, intro, name, cover image and up to
 * three brand tags for the given position, and sets a click listener that reports that position.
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
import com.lc.linetrip.conn.PostVillaIndex;
import com.lc.linetrip.util.Tools;

import java.util.List;

public class HomeRecommendAdapter extends EAdapter<PostVillaIndex.VillaBean, HomeRecommendAdapter.ViewHolder> {


    public HomeRecommendAdapter(Activity activity, List<PostVillaIndex.VillaBean> list) {
        super(activity, list);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through uiUtil instead of from parent. viewType is ignored, so every row uses
        // the same card layout.
        return new ViewHolder(uiUtil.loadView(R.layout.item_home_recommend));

    }

    @Override
    public void bindView(ViewHolder holder, final int position) {
        PostVillaIndex.VillaBean villaBean = list.get(position);

        // Distance and remark are joined into fixed phrases. For example, distance 3.5 gives
        // "距我直线距离3.5km" and remark 98 gives "好评率98%".
        holder.tvDistance.setText("距我直线距离" + villaBean.distance + "km");
        holder.tvIntro.setText(villaBean.info);
        holder.tvName.setText(villaBean.title);
        holder.tvRate.setText("好评率" + villaBean.remark + "%");

        // The cover path passes through Tools.getImageUrl before the drawee view loads it.
        holder.ivImg.setImageURI(Tools.getImageUrl(villaBean.cover));

        // show up to three brand tags
        if (villaBean.brand.size() == 1) {
            // One brand shows only the first tag, two show the first two, and three fill all three
            // in list order.
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.tvTab2.setVisibility(View.GONE);
            holder.tvTab3.setVisibility(View.GONE);
            holder.tvTab1.setText(villaBean.brand.get(0));
        } else if (villaBean.brand.size() == 2) {
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.tvTab1.setText(villaBean.brand.get(0));
            holder.tvTab2.setVisibility(View.VISIBLE);
            holder.tvTab2.setText(villaBean.brand.get(1));
            holder.tvTab3.setVisibility(View.GONE);

        } else if (villaBean.brand.size() == 3) {
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.tvTab1.setText(villaBean.brand.get(0));
            holder.tvTab2.setVisibility(View.VISIBLE);
            holder.tvTab2.setText(villaBean.brand.get(1));
            holder.tvTab3.setVisibility(View.VISIBLE);
            holder.tvTab3.setText(villaBean.brand.get(2));
        } else {
            // Any other brand count, including zero or more than three, hides all three tags.
            // Every branch sets each tag's visibility because the holder may be recycled from a
            // row with a different count.
            holder.tvTab1.setVisibility(View.GONE);
            holder.tvTab2.setVisibility(View.GONE);
            holder.tvTab3.setVisibility(View.GONE);
        }


        // The listener is rebuilt on each bind so it captures this position. When no
        // onItemClickedListener is registered, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(position);
                }
            }
        });

    }

    /**
     * Caches the card's child views so bindView does no lookups. The name, rate, intro, distance,
     * image and the three tag views are written or toggled on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        protected SimpleDraweeView ivImg;
        protected TextView tvName;
        protected TextView tvRate;
        protected TextView tvTab1;
        protected TextView tvTab2;
        protected TextView tvTab3;
        protected TextView tvDistance;
        protected TextView tvIntro;

        public ViewHolder(View inflate) {
            super(inflate);
            recyclerView = inflate.findViewById(R.id.recyclerView);
            ivImg = inflate.findViewById(R.id.iv_img);
            tvName = inflate.findViewById(R.id.tv_name);
            tvRate = inflate.findViewById(R.id.tv_rate);
            tvIntro = inflate.findViewById(R.id.tv_intro);
            tvTab1 = inflate.findViewById(R.id.tv_tab1);
            tvTab2 = inflate.findViewById(R.id.tv_tab2);
            tvTab3 = inflate.findViewById(R.id.tv_tab3);
            tvDistance = inflate.findViewById(R.id.tv_distance);
        }
    }
}
