/*
 * Shows ClassifyMod items as a single-choice strip in the item_xsqghor layout, with each item's
 * isSelected flag holding the choice. A tap clears the flag on every item in the adapter's list
 * and sets it on the tapped one. It then rebinds all rows with notifyDataSetChanged and calls the
 * abstract onItemClick. load reads isSelected to pick the highlighted or the plain look.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;

/**
 * 限时抢购列表分类适配器
 */
public abstract class XsqghorListAdapter extends AppRecyclerAdapter {


    public XsqghorListAdapter(Context context) {
        super(context);
        addItemHolder(ClassifyMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int index, ClassifyMod classifyMod);

    public static class CpVHolder extends ViewHolder<ClassifyMod> {


        @BoundView(R.id.tv_title)
        private TextView tvname;
        @BoundView(R.id.tv_desc)
        private TextView tvdesc;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_bg)
        private View ivbg;
        @BoundView(R.id.ll_bg)
        private View llbg;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_xsqghor;
        }

        @Override
        public void load(final int position, final ClassifyMod classifyMod) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every element is cast to ClassifyMod, so the list must hold only that type
                    // or the tap throws ClassCastException.
                    ArrayList list = adapter.getList();
                    for (int i = 0; i < list.size(); i++) {
                        ((ClassifyMod) list.get(i)).isSelected=false;
                    }
                    classifyMod.isSelected = true;
                    // All rows are rebound because the previously selected row belongs to another
                    // holder, and its look only changes when load runs again. The callback runs
                    // after this, with the flags already updated.
                    adapter.notifyDataSetChanged();
                    ((XsqghorListAdapter) adapter).onItemClick(position, classifyMod);
                }
            });
            tvname.setText(classifyMod.title);
            tvdesc.setText(classifyMod.picurl);
            // Both branches set visibility and both text colors, since a recycled view keeps
            // whatever the last bound item left. Selected shows ivbg with white text; otherwise
            // llbg shows, with black33 and graybf text.
            if (classifyMod.isSelected){
                ivbg.setVisibility(View.VISIBLE);
                llbg.setVisibility(View.GONE);
                tvname.setTextColor(ContextCompat.getColor(context,R.color.white));
                tvdesc.setTextColor(ContextCompat.getColor(context,R.color.white));
            }else {
                ivbg.setVisibility(View.GONE);
                llbg.setVisibility(View.VISIBLE);
                tvname.setTextColor(ContextCompat.getColor(context,R.color.black33));
                tvdesc.setTextColor(ContextCompat.getColor(context,R.color.graybf));
            }
        }
    }
}
