/*
 * Shows JmgoodsModel items as image-only grid cells, each loading item.picurl through
 * ImageUtils.glideLoader. item_gvpintuan is inflated only when getView gets no recycled view, and
 * its image view is cached in a ViewHolder kept as the cell's tag.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvPintuanAdapter extends ArrayAdapter<JmgoodsModel> {
    private LayoutInflater layoutInflater;

    public GvPintuanAdapter(Context context, List<JmgoodsModel> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        JmgoodsModel item = getItem(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gvpintuan, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.ivTop = convertView.findViewById(R.id.iv_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The load runs on every bind, so a recycled cell is pointed at the current item's URL
        // instead of keeping the previous image.
        ImageUtils.glideLoader(item.picurl, holder.ivTop);
        return convertView;
    }

    private class ViewHolder {
        ImageView ivTop;
    }
}
