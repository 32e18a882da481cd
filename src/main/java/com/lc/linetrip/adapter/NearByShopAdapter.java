/*
 * Lists the shops near a villa, VillaDetailsBean ShopBean entries, in a RecyclerView on the
 * EAdapter base. Each row shows the thumbnail, title and info text. A tap reports its position to
 * the base's onItemClickedListener when one is set.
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
import com.lc.linetrip.bean.VillaDetailsBean;

import java.util.List;

/**
 * “别院部分”-“XXXX别院”-“附近商铺的”列表
 */
public class NearByShopAdapter extends EAdapter<VillaDetailsBean.DataBeanX.ShopBean, NearByShopAdapter.ViewHolder> {

    public NearByShopAdapter(Activity activity, List<VillaDetailsBean.DataBeanX.ShopBean> list) {
        super(activity, list);
    }

    @Override
    public NearByShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NearByShopAdapter.ViewHolder(uiUtil.loadView(R.layout.item_nearby_shop));
    }

    @Override
    public void bindView(final NearByShopAdapter.ViewHolder holder, final int position) {
        VillaDetailsBean.DataBeanX.ShopBean dataBean = list.get(position);
        // Unlike the villa and store lists, this sets the thumbnail straight as a URI, with no
        // Tools.getImageUrl step.
        holder.ivImg.setImageURI(dataBean.getThumb());
        holder.tvInfo.setText(dataBean.getInfo());
        holder.tvName.setText(dataBean.getTitle());
        // The click listener is set again on every bind so that it carries the current position.
        // The null check lets the list work with no listener attached.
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
        protected TextView tvName;
        protected TextView tvInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
