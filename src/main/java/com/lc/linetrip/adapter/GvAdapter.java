/*
 * Binds a list of BannerMod items to grid cells that show a title and a drawable resource, and
 * passes taps on a cell to an optional OnGridviewItemClick callback. getView inflates item_gv only
 * when no recycled view is passed in. It caches the child views in a ViewHolder stored as the
 * view's tag, then rebinds text, image and click handler on every call.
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

public class GvAdapter extends ArrayAdapter<BannerMod> {
    /**
     * Read when a tap happens, not when the cell is bound, so a callback set after the grid is
     * shown still receives taps; while it is null, taps do nothing.
     */
    private OnGridviewItemClick onGridviewItemClick;

    public void setOnGridviewItemClick(OnGridviewItemClick onGridviewItemClick) {
        this.onGridviewItemClick = onGridviewItemClick;
    }

    private LayoutInflater layoutInflater;

    public GvAdapter(Context context, List<BannerMod> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final BannerMod bannerMod = getItem(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gv, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.vRoot = convertView.findViewById(R.id.rl_rootitem);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.ivTop = convertView.findViewById(R.id.iv_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(bannerMod.title);
        holder.ivTop.setImageResource(bannerMod.resid);
        // A new listener is attached on each bind, so a recycled cell reports the item and
        // position it now shows, not the ones it was first built for.
        holder.vRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGridviewItemClick != null) {
                    onGridviewItemClick.onGridviewItemClickListener(bannerMod, position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        ImageView ivTop;
        View vRoot;
    }

    public interface OnGridviewItemClick {
        void onGridviewItemClickListener(BannerMod bannerMod, int position);
    }
}
