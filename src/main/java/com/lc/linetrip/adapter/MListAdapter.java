/*
 * Fills a plain list with one row per ShaixuanMod, showing only its title in the item_mlv layout;
 * rows set no click handling of their own.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ShaixuanMod;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class  MListAdapter extends AppHolderAdapter<ShaixuanMod, MListAdapter.ViewHolder>{

    public MListAdapter(Context context, List<ShaixuanMod> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<ShaixuanMod> {
        @BoundView(R.id.tv_title)
        private TextView tvTitle;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super( appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_mlv;
        }

        @Override
        protected void load(final Context context, final int position, View convertView, final ShaixuanMod info) {

            // Nothing here depends on position or selection state, so a reused row only needs its
            // text replaced.
            tvTitle.setText(info.title);

        }


    }
}
