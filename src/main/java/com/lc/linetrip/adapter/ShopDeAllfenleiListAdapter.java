/*
 * Shows groups of categories, each with a title, a "check all" area and a grid of sub-categories
 * taken from the group's arrayList. Only AllClassifyMod items are registered, and they bind to
 * CpWntjVHolder. Taps go to the subclass: onItemClick for the check-all area and onItemFClick for
 * a grid cell. Selection is single within a group and is kept in the ClassifyMod flags themselves.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AllClassifyMod;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppAdaptGrid;

public abstract class ShopDeAllfenleiListAdapter extends AppRecyclerAdapter{

        public ShopDeAllfenleiListAdapter(Context context) {
            super(context);
            addItemHolder(AllClassifyMod.class, CpWntjVHolder.class);
        }
        /**
         * onItemClick gets the row index and the group. onItemFClick gets the grid cell index and
         * the group, not the row index.
         */
        public abstract void onItemClick(int position,AllClassifyMod mod);
        public abstract void onItemFClick(int position,AllClassifyMod mod);

        public static class CpWntjVHolder extends ViewHolder<AllClassifyMod> {
            @BoundView(R.id.gv_home)
            private AppAdaptGrid gvhome;

            @BoundView(R.id.tv_title)
            private TextView tvTitle;

            @BoundView(R.id.rl_checkall)
            private View rlcheckall;

            public CpWntjVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
                super(adapter, context, itemView);
            }

            @Override
            public void load(final int i, final AllClassifyMod mod) {
                tvTitle.setText(mod.title);
                rlcheckall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ShopDeAllfenleiListAdapter)adapter).onItemClick(i,mod);
                    }
                });
                // A new grid adapter is built on every bind over the group's own list, so the
                // selection flags live in the ClassifyMod objects and survive rebinding.
                final GvClassifyJm2Adapter gvadapter = new GvClassifyJm2Adapter(context,mod.arrayList);
                gvhome.setAdapter(gvadapter);
                gvhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                        // Clears every flag in this group and then sets the tapped cell, so only
                        // one cell per group stays selected. For example, tapping cell 2 after
                        // cell 0 leaves just cell 2 marked. Other groups keep their flags.
                        for (ClassifyMod classifyMod : mod.arrayList){
                            classifyMod.isSelected = false;
                        }
                        mod.arrayList.get(j).isSelected = true;
                        // Redraws the grid so the highlight matches the flags before the subclass
                        // is told.
                        gvadapter.notifyDataSetChanged();
                        ((ShopDeAllfenleiListAdapter)adapter).onItemFClick(j,mod);
                    }
                });
            }

            @Override
            public int resourceId() {
                return R.layout.item_shopdeallfenlei;
            }
        }

}
