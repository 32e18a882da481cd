/*
 * Shows a list of store tag strings, one TextView per tag. Tag colours alternate between two
 * styles by position.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.base.EAdapter;

import java.util.List;

/**
 * 门店标签列表
 */

public class StoreTabAdapter extends EAdapter<String, StoreTabAdapter.ViewHolder> {

    public StoreTabAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tag row inflates the same layout, so viewType is ignored.
        return new ViewHolder(uiUtil.loadView(R.layout.item_store_tab));
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        // The string at this position is shown as it is, with no trimming or formatting.
        holder.tvTab.setText(list.get(position));

        // 处理不同位置的标签背景
        if (list.size() != 0) {
            // Even positions get the light green background with the main colour, and odd ones get
            // the yellow style. For example, tags 0, 1 and 2 come out green, yellow, green.
            if (position % 2 == 0) {
                holder.tvTab.setBackgroundResource(R.drawable.shape_qian_green_3dp);
                holder.tvTab.setTextColor(getColor(R.color.colorMain));
            } else {
                holder.tvTab.setBackgroundResource(R.drawable.shape_yellow_3dp);
                holder.tvTab.setTextColor(getColor(R.color.colorD4b124));
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvTab;

        public ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused each time the holder is bound
            // again.
            tvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        }
    }

}
