/*
 * Shows nearby villa entries from VillaNearByBean in a RecyclerView built on EAdapter.
 * onCreateViewHolder inflates item_nearby_mountain_villa, and ViewHolder caches its image, text
 * and three tag views. bindView fills them for one position. It turns the thumbnail into a full
 * URL through Tools.getImageUrl, builds the rating and distance strings, and shows up to three
 * brand tags. Row taps are forwarded by position to the base class's onItemClickedListener when
 * one is set.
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
import com.lc.linetrip.bean.VillaNearByBean;
import com.lc.linetrip.util.Tools;

import java.util.List;

/**
 * “附近的”--“XXXXXX附近的”--“山林别院”
 */
public class NearByMountainVillaAdapter extends EAdapter<VillaNearByBean.DataBeanX.DataBean, NearByMountainVillaAdapter.ViewHolder> {
    public NearByMountainVillaAdapter(Activity activity, List<VillaNearByBean.DataBeanX.DataBean> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(uiUtil.loadView(R.layout.item_nearby_mountain_villa));
    }

    @Override
    public void bindView(final ViewHolder holder, final int position) {
        VillaNearByBean.DataBeanX.DataBean dataBean = list.get(position);
        holder.ivMountainImg.setImageURI(Tools.getImageUrl(dataBean.getThumb()));
        // Rating and distance are wrapped in fixed text: remark 95 and distance 2.3 give 好评率95%
        // and 据我直线距离2.3km.
        holder.tvDiscussRate.setText("好评率" + dataBean.getRemark() + "%");
        holder.tvMountainDistance.setText("据我直线距离" + dataBean.getDistance() + "km");
        holder.tvMountainIntro.setText(dataBean.getInfo());
        holder.tvMountainName.setText(dataBean.getTitle());
        // The brand count picks how many tags show: with 2 brands, tags 1 and 2 are visible with
        // brands 0 and 1, and tag 3 is gone. Every branch sets all three visibilities, so a
        // recycled row never keeps tags from an earlier entry. A count of 0 or above 3 hides all
        // tags.
        if (dataBean.getBrand().size() == 1) {
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.tvTab2.setVisibility(View.GONE);
            holder.tvTab3.setVisibility(View.GONE);
            holder.tvTab1.setText(dataBean.getBrand().get(0));
        } else if (dataBean.getBrand().size() == 2) {
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.tvTab2.setVisibility(View.VISIBLE);
            holder.tvTab3.setVisibility(View.GONE);
            holder.tvTab1.setText(dataBean.getBrand().get(0));
            holder.tvTab2.setText(dataBean.getBrand().get(1));
        } else if (dataBean.getBrand().size() == 3) {
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.tvTab2.setVisibility(View.VISIBLE);
            holder.tvTab3.setVisibility(View.VISIBLE);
            holder.tvTab1.setText(dataBean.getBrand().get(0));
            holder.tvTab2.setText(dataBean.getBrand().get(1));
            holder.tvTab3.setText(dataBean.getBrand().get(2));
        } else {
            holder.tvTab1.setVisibility(View.GONE);
            holder.tvTab2.setVisibility(View.GONE);
            holder.tvTab3.setVisibility(View.GONE);
        }

        // The listener captures the position given to this bind and checks onItemClickedListener
        // at tap time, so a listener set after binding is still used.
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
     * ViewHolder looks up each view once, when the row is created, so bindView makes no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvTab1;
        protected TextView tvTab2;
        protected TextView tvTab3;
        protected TextView tvDiscussRate;
        protected TextView tvMountainName;
        protected TextView tvMountainIntro;
        protected TextView tvMountainDistance;
        protected SimpleDraweeView ivMountainImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivMountainImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_mountain_img);
            tvMountainName = (TextView) itemView.findViewById(R.id.tv_mountain_name);
            tvMountainIntro = (TextView) itemView.findViewById(R.id.tv_mountain_intro);
            tvTab1 = (TextView) itemView.findViewById(R.id.tv_tab1);
            tvTab2 = (TextView) itemView.findViewById(R.id.tv_tab2);
            tvTab3 = (TextView) itemView.findViewById(R.id.tv_tab3);
            tvMountainDistance = (TextView) itemView.findViewById(R.id.tv_mountain_distance);
            tvDiscussRate = (TextView) itemView.findViewById(R.id.tv_discuss_rate);
        }
    }
}
