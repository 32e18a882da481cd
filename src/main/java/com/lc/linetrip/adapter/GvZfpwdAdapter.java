/*
 * Backs a grid of keyboard keys from KeyboardMod items held by the base ArrayAdapter, so getItem
 * and getCount come from that list. Each cell holds both a text view and an image view, and
 * getView toggles which one is visible for each key. The ViewHolder stored in the view tag lets
 * recycled cells skip inflation and the scale pass.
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
import com.lc.linetrip.model.KeyboardMod;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvZfpwdAdapter extends ArrayAdapter<KeyboardMod> {

    private LayoutInflater layoutInflater;

    public GvZfpwdAdapter(Context context, List<KeyboardMod> objects) {
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The item is read from the ArrayAdapter's own list, the same list passed to the
        // constructor.
        KeyboardMod mod = getItem(i);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_gvkeyboard, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            holder = new ViewHolder();
            holder.tvTitle = view.findViewById(R.id.tv_title);
            holder.ivTop = view.findViewById(R.id.iv_top);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // type 1 shows a text key, type 2 an image key
        if (mod.type == 1) {
            // Cells are recycled, so both branches set both visibility flags. A type other than 1
            // or 2 sets nothing and leaves the cell as it was last bound.
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.ivTop.setVisibility(View.GONE);
            holder.tvTitle.setText(mod.title);
        } else if (mod.type == 2) {
            holder.tvTitle.setVisibility(View.GONE);
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.ivTop.setImageResource(mod.resid);
        }
        return view;
    }


    private class ViewHolder {
        TextView tvTitle;
        ImageView ivTop;
    }
}
