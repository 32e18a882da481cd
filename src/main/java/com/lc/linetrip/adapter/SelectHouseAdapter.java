/*
 * Fills each row of a RecyclerView list of villa house entries with the entry's title, info text
 * and thumbnail, and wires two actions per row. The VIP action hands the row's bean to the
 * subclass through onVipAdvance, so the caller decides what happens. The money action opens
 * AdvanceHouseActivity directly, passing the entry's title, id and a flag of "2".
 * onCreateViewHolder inflates item_select_house, and bindView fills it from the list held by the
 * base class, indexed by position.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.AdvanceHouseActivity;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.VillaHouseBean;
import com.lc.linetrip.util.Tools;

import java.util.List;

public abstract class SelectHouseAdapter extends EAdapter<VillaHouseBean.DataBean, SelectHouseAdapter.ViewHolder> {


    public SelectHouseAdapter(Activity activity, List<VillaHouseBean.DataBean> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(uiUtil.loadView(R.layout.item_select_house));
    }

    /**
     * Receives the bean captured when the row was bound, so it refers to the entry shown at that
     * time.
     */
    public abstract void onVipAdvance(VillaHouseBean.DataBean dataBean);

    @Override
    public void bindView(final ViewHolder holder, final int position) {
        // The bean is captured as a final local so the VIP listener below reports this exact
        // entry.
        final VillaHouseBean.DataBean dataBean = list.get(position);
        holder.tvHouseName.setText(dataBean.getTitle());
        holder.tvHouseInfo.setText(dataBean.getInfo());
        // The thumb path goes through Tools.getImageUrl before it is set as the image URI.
        holder.ivHouseImg.setImageURI(Tools.getImageUrl(dataBean.getThumb()));
        holder.tvVipAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVipAdvance(dataBean);
            }
        });

        holder.tvMoneyAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read again at click time, using the position captured when the row
                // was bound. The id gets "" appended so it travels as a String extra.
                startActivity(new Intent(activity, AdvanceHouseActivity.class).putExtra("title", list.get(position).getTitle()).putExtra("id", list.get(position).getId() + "").putExtra("flag", "2"));
            }
        });
    }

    /**
     * Looks up the five row views once, so bindView only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected SimpleDraweeView ivHouseImg;
        protected TextView tvHouseName;
        protected TextView tvVipAdvance;
        protected TextView tvMoneyAdvance;
        protected TextView tvHouseInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHouseImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_house_img);
            tvHouseName = (TextView) itemView.findViewById(R.id.tv_house_name);
            tvVipAdvance = (TextView) itemView.findViewById(R.id.tv_vip_advance);
            tvMoneyAdvance = (TextView) itemView.findViewById(R.id.tv_money_advance);
            tvHouseInfo = (TextView) itemView.findViewById(R.id.tv_house_info);
        }
    }

}
