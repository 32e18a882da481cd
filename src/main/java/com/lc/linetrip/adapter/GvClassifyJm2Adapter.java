/*
 * Renders ClassifyMod items as selectable grid chips: each cell shows the title, and its text
 * color and background drawable depend on item.isSelected. Views come from item_classify4 on first
 * use and are then recycled through a ViewHolder kept in the view tag.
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
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvClassifyJm2Adapter extends ArrayAdapter<ClassifyMod> {
    private LayoutInflater layoutInflater;

    public GvClassifyJm2Adapter(Context context, List<ClassifyMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ClassifyMod item = getItem(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_classify4, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.vRoot = convertView.findViewById(R.id.rl_itemroot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(item.title);
        // Both the color and the background are set on every bind, in either branch, so a recycled
        // cell that was selected before never keeps the old look. A change to isSelected shows the
        // next time the grid redraws this cell.
        holder.tvTitle.setTextColor(item.isSelected ? ContextCompat.getColor(getContext(), R.color.green59):ContextCompat.getColor(getContext(), R.color.black33));
        holder.vRoot.setBackgroundResource(item.isSelected? R.drawable.shape_green_white_circle:R.drawable.shape_graydd_white_circle);
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        View vRoot;
    }
}
