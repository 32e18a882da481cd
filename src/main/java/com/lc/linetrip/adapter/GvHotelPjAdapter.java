/*
 * Shows BannerMod images in a grid, loading each item.imgurl into the cell's image through
 * ImageUtils.glideLoader. It counts and reads items from its own arrayList, which setList can
 * replace. item_gvhopj cells are recycled through a ViewHolder kept as the tag.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvHotelPjAdapter extends ArrayAdapter<BannerMod> {
    private LayoutInflater layoutInflater;
    /**
     * getCount and getView read this field rather than the ArrayAdapter's list, so the two match
     * only until setList passes a different list.
     */
    private List<BannerMod> arrayList;

    public void setList(List<BannerMod> list) {
        this.arrayList = list;
    }

    public GvHotelPjAdapter(Context context, List<BannerMod> data) {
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
            convertView = layoutInflater.inflate(R.layout.item_gvhopj, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.ivTop = convertView.findViewById(R.id.iv_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is requested on every bind, so a recycled cell is pointed at the current
        // item's URL.
        ImageUtils.glideLoader(item.imgurl, holder.ivTop);
        return convertView;
    }

    private class ViewHolder {
        ImageView ivTop;
    }
}
