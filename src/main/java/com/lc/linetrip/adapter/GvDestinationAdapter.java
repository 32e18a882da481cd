/*
 * Binds each ClassifyMod in the list to one grid cell that shows only its title. The constructor
 * passes the context and list to AppHolderAdapter. The nested ViewHolder supplies the cell layout
 * through resourceId and fills the cell in load.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

/**
 * Grid of the second-level destinations of the category picked in LvDestinationAdapter. Taps are
 * handled by the GridView's item click listener.
 */
public class GvDestinationAdapter extends AppHolderAdapter<ClassifyMod, GvDestinationAdapter.ViewHolder> {

    public GvDestinationAdapter(Context context, List<ClassifyMod> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<ClassifyMod> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_destinationlvlist;
        }

        @Override
        protected void load(final Context context, final int position, View convertView, final ClassifyMod info) {
            // Reads only info.title and ignores context, position and convertView; a null item
            // would throw here.
            tvtitle.setText(info.title);
        }
    }
}
