/*
 * Shows BannerMod titles as grid cells styled by item.type: type 1 gets blue48 text on one
 * background drawable, and any other type gets gray66 text on another. The count and the items
 * come from its own arrayList field, not from the ArrayAdapter's list, and setList can point that
 * field at a different list.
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
import com.lc.linetrip.model.BannerMod;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvHoPjAdapter extends ArrayAdapter<BannerMod> {
    private LayoutInflater layoutInflater;
    /**
     * Starts as the constructor's list. getCount and getView read only this field, while getItem
     * and other ArrayAdapter methods still use the list given to super.
     */
    private List<BannerMod> arrayList;

    /**
     * Only swaps the reference; the grid shows the new list once the adapter next redraws.
     */
    public void setList(List<BannerMod> list) {
        this.arrayList = list;
    }

    public GvHoPjAdapter(Context context, List<BannerMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
        arrayList = data;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final BannerMod item = arrayList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gvpj, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(item.title);
        // Color and background are both set in each branch, so a recycled cell never keeps the
        // previous item's style.
        if (item.type == 1) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.blue48));
            holder.tvTitle.setBackgroundResource(R.drawable.shape_blue48_gray_circle_big);
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray66));
            holder.tvTitle.setBackgroundResource(R.drawable.shape_grayde_white_circle_big);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
    }
}
