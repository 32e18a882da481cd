/*
 * Lists nearby stores from VillaShopListBean in a RecyclerView on the EAdapter base.
 * onCreateViewHolder inflates item_nearby_store, and ViewHolder caches its image, name, intro and
 * three tag views once. bindView fills them for one position: it resolves the thumbnail through
 * Tools.getImageUrl, shows up to three brand tags, and forwards taps by position to
 * onItemClickedListener when one is set.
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
import com.lc.linetrip.bean.VillaShopListBean;
import com.lc.linetrip.util.Tools;

import java.util.List;

/**
 * “商铺部分”-“附近的”列表
 */
public class NearByStoreAdapter extends EAdapter<VillaShopListBean.DataBeanX.DataBean, NearByStoreAdapter.ViewHolder> {


    public NearByStoreAdapter(Activity activity, List<VillaShopListBean.DataBeanX.DataBean> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(uiUtil.loadView(R.layout.item_nearby_store));
    }

    @Override
    public void bindView(final ViewHolder holder, final int position) {
        VillaShopListBean.DataBeanX.DataBean dataBean = list.get(position);
        holder.tvStoreIntro.setText(dataBean.getInfo());
        holder.tvStoreName.setText(dataBean.getTitle());
        // As in the villa list, Tools.getImageUrl is applied to the thumb before it reaches the
        // image view.
        holder.tvStoreImg.setImageURI(Tools.getImageUrl(dataBean.getThumb()));
        // One tag is filled and shown per brand, for one to three brands. All tags are hidden
        // first, so any other brand count shows none.
        holder.tvTab1.setVisibility(View.GONE);
        holder.tvTab2.setVisibility(View.GONE);
        holder.tvTab3.setVisibility(View.GONE);
        // Only visibility is reset before the branches, and text is written only for the tags
        // being shown, so hidden tags may still hold older text. With 3 brands, tab1 to tab3 are
        // filled and shown in list order.
        if (dataBean.getBrand().size() == 1) {
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.tvTab1.setText(dataBean.getBrand().get(0));
        } else if (dataBean.getBrand().size() == 2) {
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.tvTab1.setText(dataBean.getBrand().get(0));
            holder.tvTab2.setVisibility(View.VISIBLE);
            holder.tvTab2.setText(dataBean.getBrand().get(1));
        } else if (dataBean.getBrand().size() == 3) {
            holder.tvTab1.setVisibility(View.VISIBLE);
            holder.tvTab1.setText(dataBean.getBrand().get(0));
            holder.tvTab2.setVisibility(View.VISIBLE);
            holder.tvTab2.setText(dataBean.getBrand().get(1));
            holder.tvTab3.setVisibility(View.VISIBLE);
            holder.tvTab3.setText(dataBean.getBrand().get(2));
        }

        // Each bind replaces the listener with one that captures this position. The null check
        // makes a missing onItemClickedListener a no-op.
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
        /**
         * Despite its tv prefix this is a SimpleDraweeView, which holds the row's image.
         */
        protected SimpleDraweeView tvStoreImg;
        protected TextView tvStoreName;
        protected TextView tvTab1;
        protected TextView tvTab2;
        protected TextView tvTab3;
        protected TextView tvStoreIntro;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStoreImg = (SimpleDraweeView) itemView.findViewById(R.id.tv_store_img);
            tvStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
            tvTab1 = (TextView) itemView.findViewById(R.id.tv_tab1);
            tvTab2 = (TextView) itemView.findViewById(R.id.tv_tab2);
            tvTab3 = (TextView) itemView.findViewById(R.id.tv_tab3);
            tvStoreIntro = (TextView) itemView.findViewById(R.id.tv_store_intro);
        }
    }
}
