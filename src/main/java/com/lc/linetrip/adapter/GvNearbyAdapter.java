/*
 * Shows ClassifyMod items as grid cells with a title and an image loaded from item.picurl. Taps on
 * a cell go to an optional onGvItemClickListener, which receives only the tapped position. Cells
 * from item_gvne are inflated on first use and recycled through a ViewHolder tag, and the click
 * handler is attached anew on each bind.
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

public class GvNearbyAdapter extends ArrayAdapter<ClassifyMod> {
    /**
     * Null until setOnGvItemClickListener is called. It is checked when a tap happens, so taps
     * made before a listener is set do nothing.
     */
    private onGvItemClickListener onGvItemClickListener;
    private LayoutInflater layoutInflater;

    public GvNearbyAdapter(Context context, List<ClassifyMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnGvItemClickListener(GvNearbyAdapter.onGvItemClickListener onGvItemClickListener) {
        this.onGvItemClickListener = onGvItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ClassifyMod item = getItem(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gvne, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.rlRoot = convertView.findViewById(R.id.rl_root);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.ivTop = convertView.findViewById(R.id.iv_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(item.title);
        // The handler captures this call's position, so attaching it on each bind keeps a recycled
        // cell from reporting the position it was first built for. Callers map that position back
        // to an item themselves.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGvItemClickListener != null) {
                    onGvItemClickListener.onGvClick(position);
                }
            }
        });
        ImageUtils.glideLoader(item.picurl, holder.ivTop);
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        ImageView ivTop;
        View rlRoot;
    }

    public interface onGvItemClickListener {
        void onGvClick(int position);
    }
}
