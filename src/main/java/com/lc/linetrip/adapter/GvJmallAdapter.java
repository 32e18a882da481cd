/*
 * Shows ClassifyMod items in a grid of title-and-image cells, the image loaded from item.picurl
 * through ImageUtils.glideLoaderCropCircle, which receives the adapter's context. Cells come from
 * item_gvjm on first use and are recycled through a ViewHolder held in the view tag.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvJmallAdapter extends ArrayAdapter<ClassifyMod> {
    private LayoutInflater layoutInflater;

    public GvJmallAdapter(Context context, List<ClassifyMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ClassifyMod item = getItem(position);
        // Only a fresh cell is inflated and passed to ScaleScreenHelperFactory. A recycled one has
        // already been through both steps and just has its holder read from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gvjm, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.ivTop = convertView.findViewById(R.id.iv_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(item.title);
        ImageUtils.glideLoaderCropCircle(getContext(), item.picurl, holder.ivTop);
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        ImageView ivTop;
    }
}
