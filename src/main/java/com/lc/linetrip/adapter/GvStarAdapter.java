/*
 * Backs a grid of BannerMod cells, each showing the title and mapid strings. A type of 1 switches
 * the cell to the tc_qh background with blue text, and every other type gets the grey circular
 * background. getView reuses recycled cells through a ViewHolder kept in the view tag. For that
 * reason each styling branch sets the background and both text colors again rather than relying on
 * what the cell showed before.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.BannerMod;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvStarAdapter extends ArrayAdapter<BannerMod> {

    private LayoutInflater layoutInflater;
    /**
     * Row source for getCount and getView. It starts as the same list given to the base
     * ArrayAdapter, but setList replaces only this field.
     */
    private List<BannerMod> arrayList;

    public GvStarAdapter(Context context, List<BannerMod> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
        this.arrayList = objects;
    }

    /**
     * No observers are notified here, so the grid shows the new list only after the caller
     * triggers a refresh.
     */
    public void setList(List<BannerMod> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        BannerMod mod = arrayList.get(position);
        if (convertView == null) {
            // Only the first pass inflates without a parent and runs the scale helper over the new
            // tree, so recycled cells are not scaled twice.
            convertView = layoutInflater.inflate(R.layout.item_gvstar, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.vRoot = convertView.findViewById(R.id.ll_root);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvMsg = convertView.findViewById(R.id.tv_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(mod.title);
        holder.tvMsg.setText(mod.mapid);
        if (mod.type == 1) {
            holder.vRoot.setBackgroundResource(R.mipmap.tc_qh);
            holder.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.blue48));
            holder.tvMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.blue48));
        } else {
            holder.vRoot.setBackgroundResource(R.drawable.shape_grayf6_circle);
            holder.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black33));
            holder.tvMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.gray99));
        }
        // An id equal to "1" hides the message line. TextUtils.equals returns false for a null id,
        // so a null id leaves the message visible.
        holder.tvMsg.setVisibility(TextUtils.equals(mod.id, "1") ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvMsg;
        View vRoot;

    }
}
