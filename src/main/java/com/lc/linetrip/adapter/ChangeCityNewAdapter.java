/*
 * Adapts a list of CityModNew to RecyclerView rows through the project's EAdapter base.
 * onCreateViewHolder inflates one layout per row. bindView writes the city name and forwards taps
 * as a position to the base class's onItemClickedListener.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.model.CityModNew;

import java.util.List;

public class ChangeCityNewAdapter extends EAdapter<CityModNew, ChangeCityNewAdapter.ViewHolder> {

    public ChangeCityNewAdapter(Activity activity, List<CityModNew> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(uiUtil.loadView(R.layout.item_change_city_new));
    }

    @Override
    public void bindView(ViewHolder holder, final int position) {
        CityModNew cityMod = list.get(position);
        holder.tv_title.setText(cityMod.name);
        // The position is captured at bind time. The listener is optional, and a tap does nothing
        // while it is null.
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

        public TextView tv_title;

        public ViewHolder(View v) {
            super(v);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
        }
    }
}
