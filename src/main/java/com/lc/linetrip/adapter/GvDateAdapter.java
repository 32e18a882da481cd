/*
 * Lists DateMod entries in a grid, each cell showing item.date and item.price, with the whole
 * cell's colors switched when item.isSelected is true. getView inflates item_gvdate only without a
 * recycled view, caching the root, title and price views in a ViewHolder stored as the tag.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.DateMod;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvDateAdapter extends ArrayAdapter<DateMod> {
    private LayoutInflater layoutInflater;

    public GvDateAdapter(Context context, List<DateMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // getItem reads the list handed to the constructor, so position must lie within that
        // list's size.
        DateMod item = getItem(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gvdate, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.vRoot = convertView.findViewById(R.id.rl_root);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvPrice = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(item.date);
        holder.tvPrice.setText(item.price);
        // Selection swaps the palette: selected cells get white text on a red9a background, and
        // unselected cells get a black33 date and a red9a price on white. All three colors are
        // written on each bind because cells are recycled between positions.
        holder.tvTitle.setTextColor(item.isSelected ? ContextCompat.getColor(getContext(), R.color.white):ContextCompat.getColor(getContext(), R.color.black33));
        holder.tvPrice.setTextColor(item.isSelected ? ContextCompat.getColor(getContext(), R.color.white):ContextCompat.getColor(getContext(), R.color.red9a));
        holder.vRoot.setBackgroundColor(item.isSelected ? ContextCompat.getColor(getContext(), R.color.red9a):ContextCompat.getColor(getContext(), R.color.white));
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvPrice;
        View vRoot;
    }
}
