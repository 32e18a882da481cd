/*
 * An ArrayAdapter that shows each ClassifyMod's title in an item_classify4 cell, using the
 * view-holder pattern. A cell is inflated, scaled and tagged with a holder only the first time. A
 * recycled cell takes its holder back from the tag, so findViewById runs once per cell. The 0
 * resource id given to the super constructor goes unused because getView builds the views itself.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Grid of a room facility group's items (行李寄存...), one title chip per ClassifyMod.
 */
public class GvFxpwAdapter extends ArrayAdapter<ClassifyMod> {
    private LayoutInflater layoutInflater;

    public GvFxpwAdapter(Context context, List<ClassifyMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ClassifyMod item = getItem(position);
        if (convertView == null) {
            // The cell is inflated with no parent, and the scale helper runs on it only here, at
            // creation, never on reuse.
            convertView = layoutInflater.inflate(R.layout.item_classify4, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled cell never keeps the previous item's title.
        holder.tvTitle.setText(item.title);
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
    }
}
