/*
 * An ArrayAdapter that shows each JmgoodsModel as a cell with a picture, a title and a price,
 * using the view-holder pattern. A new item_gvwntj cell is inflated, passed once to the scale
 * helper and tagged with a holder that caches its three child views. Later binds reuse that
 * holder. Every bind writes all three views, so a recycled cell shows only the current item.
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
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * "为你推荐" goods grid: picture, name and price of each JmgoodsModel.
 */
public class GvWntjAdapter extends ArrayAdapter<JmgoodsModel> {
    /**
     * Created once in the constructor from the adapter's context and reused for every cell this
     * adapter inflates.
     */
    private LayoutInflater layoutInflater;

    public GvWntjAdapter(Context context, List<JmgoodsModel> data) {
        super(context, 0, data);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        JmgoodsModel item = getItem(position);
        if (convertView == null) {
            // The cell is inflated with no parent, and the scale helper at the next line runs only
            // on new cells, not on recycled ones.
            convertView = layoutInflater.inflate(R.layout.item_gvwntj, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.ivTop = convertView.findViewById(R.id.iv_top);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvPrice = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(item.title);
        holder.tvPrice.setText(item.price);
        // Loaded on every bind so a recycled cell replaces the previous goods picture.
        ImageUtils.glideLoader(item.picurl, holder.ivTop);
        return convertView;
    }

    /**
     * Caches the three child views so a recycled cell skips its findViewById lookups; it is stored
     * as the cell's tag.
     */
    private class ViewHolder {
        ImageView ivTop;
        TextView tvTitle;
        TextView tvPrice;
    }
}
