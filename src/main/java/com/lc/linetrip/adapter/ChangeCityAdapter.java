/*
 * Builds a city picker list on AppRecyclerAdapter. The list has a top row showing the located
 * city, plus a row per city. Both kinds of row send taps to the abstract onItemClick with a list
 * index and a CityModNew. Holders are chosen by item class, so the list contents decide which row
 * types appear.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.CityModNew;
import com.lc.linetrip.model.CityTopMod;
import com.lc.linetrip.model.LetterMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class ChangeCityAdapter extends AppRecyclerAdapter {

    public ChangeCityAdapter(Context context) {
        super(context);
        // Each registration ties an item class to a holder. Items of a class not registered here
        // get no holder from this adapter.
        addItemHolder(CityTopMod.class, CpTopVHolder.class);
        addItemHolder(CityMod.class, CpVHolder.class);
    }

    /**
     * Subclasses receive the row index, or -1 for the located city in the top row. The CityModNew
     * they receive always has its name set.
     */
    public abstract void onItemClick(int i, CityModNew item);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<CityModNew> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int i, final CityModNew item) {
            // The listener is replaced on each bind. After recycling, the reported index and item
            // match the row's current data.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChangeCityAdapter) adapter).onItemClick(i, item);
                }
            });
            tvtitle.setText(item.name);
        }

        @Override
        public int resourceId() {
            return R.layout.item_startfrom;
        }
    }

    public static class CpHeaderVHolder extends AppRecyclerAdapter.ViewHolder<LetterMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int i, final LetterMod item) {
            // Only the letter text is shown, and no click is wired for this row.
            tvtitle.setText(item.letter);
        }

        @Override
        public int resourceId() {
            return R.layout.item_startfrom_a;
        }
    }

    public static class CpTopVHolder extends AppRecyclerAdapter.ViewHolder<CityTopMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_locity)
        private TextView tvLocity;
        @BoundView(R.id.gv_city)
        private GridView gvCity;

        public CpTopVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int i, final CityTopMod cityTopMod) {
            tvLocity.setText(cityTopMod.locationName);
            // The tap builds a new CityModNew that carries only the located name. Subclasses thus
            // get the same type as they do for ordinary city rows.
            tvLocity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The located city has no list position, so -1 is reported
                    CityModNew cmn = new CityModNew();
                    cmn.name = cityTopMod.locationName;
                    ((ChangeCityAdapter) adapter).onItemClick(-1, cmn);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_startfrom_top;
        }
    }
}
