/*
 * Binds BannerMod items to grid cells from item_gvmy, each showing item.title and the drawable
 * resource item.resid. Views are created once per cell and then recycled, with the title and image
 * views cached in a ViewHolder stored as the cell's tag.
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
import com.lc.linetrip.model.BannerMod;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvMyAdapter extends ArrayAdapter<BannerMod> {
    private LayoutInflater layoutInflater;

    public GvMyAdapter(Context context, List<BannerMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        BannerMod item = getItem(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gvmy, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.ivTop = convertView.findViewById(R.id.iv_top);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder in the tag, so findViewById is not run
            // again.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(item.title);
        // resid is taken as a drawable resource id. It is set on every bind, so a recycled cell
        // shows this item's image.
        holder.ivTop.setImageResource(item.resid);
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        ImageView ivTop;
    }
}
