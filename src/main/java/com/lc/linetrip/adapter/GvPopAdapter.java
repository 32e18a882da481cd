package com.lc.linetrip.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ShaixuanMod;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

/**
 * Grid of ShaixuanMod filter titles in the route list's theme and days popup. Taps are handled by
 * the GridView's item click listener.
 */
public class GvPopAdapter extends AppHolderAdapter<ShaixuanMod, GvPopAdapter.ViewHolder> {

    public GvPopAdapter(Activity activity, List<ShaixuanMod> list) {
        super(activity, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<ShaixuanMod> {
        @BoundView(R.id.tv_title)
        private TextView tvTitle;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_mlv;
        }

        @Override
        protected void load(final Context context, final int position, View convertView, final ShaixuanMod info) {
            tvTitle.setText(info.title);
        }
    }
}
