/*
 * Lists BannerMod entries as grid cells with a drawable (item.resid) and a title. Both the count
 * and each item are read from the arrayList field, which the constructor sets and setList can
 * replace, rather than from the list ArrayAdapter holds.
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

public class GvShareAdapter extends ArrayAdapter<BannerMod> {
    private LayoutInflater layoutInflater;
    private List<BannerMod> arrayList;

    /**
     * Swaps only this reference. getItem and the ArrayAdapter's own list still see the
     * constructor's list, and the grid reflects the change once it next redraws.
     */
    public void setList(List<BannerMod> list) {
        this.arrayList = list;
    }

    public GvShareAdapter(Context context, List<BannerMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
        arrayList = data;
    }

    @Override
    public int getCount() {
        // Throws if arrayList is null, so setList must be given a list; an empty one yields no
        // cells.
        return arrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final BannerMod item = arrayList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gvshare, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.ivTop = convertView.findViewById(R.id.iv_top);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ivTop.setImageResource(item.resid);
        holder.tvTitle.setText(item.title);
        return convertView;
    }

    private class ViewHolder {
        ImageView ivTop;
        TextView tvTitle;
    }
}
