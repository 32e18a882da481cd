/*
 * Shows a city-picker list made of three row kinds: a top block with the current location, letter
 * headers, and city rows. Each model class is paired with its own holder, so the items' classes
 * decide how a row looks. Both clickable row kinds report to the abstract onItemClick, which the
 * screen that creates the adapter implements. The location row passes -1 as its position, so the
 * callback can tell it apart from a list row.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.CityTopMod;
import com.lc.linetrip.model.LetterMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class StartfromAdapter extends AppRecyclerAdapter {

    public StartfromAdapter(Context context) {
        super(context);
        // The three model-to-holder pairs must be registered in the constructor, before any items
        // are bound, because the holder for each item is chosen by its class.
        addItemHolder(CityTopMod.class, CpTopVHolder.class);
        addItemHolder(CityMod.class, CpVHolder.class);
        addItemHolder(LetterMod.class, CpHeaderVHolder.class);
    }


    /**
     * position is -1 when the tap came from the current-location row; list rows pass their real
     * position, so do not use -1 as a list index.
     */
    public abstract void onItemClick(int position, CityMod mod);

    public static class CpTopVHolder extends AppRecyclerAdapter.ViewHolder<CityTopMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.gv_city)
        private GridView gvCity;
        @BoundView(R.id.tv_locity)
        private TextView tvLocity;

        public CpTopVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(int position, final CityTopMod cityTopMod) {
            // Only the location name is shown here; gvCity is bound but nothing in this method
            // fills it.
            tvLocity.setText(cityTopMod.locationName);
            tvLocity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new CityMod is built on each tap, so it takes the coordinates saved in
                    // BaseApplication.BasePreferences at click time, not at bind time.
                    CityMod cityMod=new CityMod();
                    cityMod.cityname=cityTopMod.locationName;
                    cityMod.longitude= BaseApplication.BasePreferences.getLongitude();
                    cityMod.latitude= BaseApplication.BasePreferences.getLatitude();
                    ((StartfromAdapter) adapter).onItemClick(-1,cityMod );
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_startfrom_top;
        }
    }

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<CityMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(final int position, final CityMod liveModel) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StartfromAdapter) adapter).onItemClick(position, liveModel);
                }
            });
            // City rows show only the city name; the whole root view is the click target.
            tvtitle.setText(liveModel.cityname);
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

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(final int position, final LetterMod liveModel) {
            // Letter headers only show the letter and have no click listener, so tapping them does
            // nothing.
            tvtitle.setText(liveModel.letter);
        }

        @Override
        public int resourceId() {
            return R.layout.item_startfrom_a;
        }
    }
}
