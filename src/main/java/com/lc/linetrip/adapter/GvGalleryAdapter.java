/*
 * Displays GalleryMod items as image cells: an item with type 1 shows the bundled fb mipmap, and
 * any other type loads item.imgurl with GlideLoader.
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
import com.lc.linetrip.model.GalleryMod;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvGalleryAdapter extends ArrayAdapter<GalleryMod> {
    private LayoutInflater layoutInflater;

    public GvGalleryAdapter(Context context, List<GalleryMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        GalleryMod item = getItem(position);
        // A new cell is inflated and set up on every call. The convertView passed in is replaced,
        // so no view is reused and the tag set below is never read back here.
        convertView = layoutInflater.inflate(R.layout.item_gvgallery, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
        holder = new ViewHolder();
        holder.ivTop = convertView.findViewById(R.id.iv_top);
        convertView.setTag(holder);
        // type is checked first, so for a type 1 item imgurl is not loaded even when it is set.
        if (item.type == 1) {
            holder.ivTop.setImageResource(R.mipmap.fb);
        } else {
            GlideLoader.getInstance().get(item.imgurl, holder.ivTop);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        ImageView ivTop;
    }
}
