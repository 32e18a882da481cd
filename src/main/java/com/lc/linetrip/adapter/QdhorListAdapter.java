/*
 * Shows AddressMod or ClassifyMod items as a title next to an icon, with a separate holder and
 * layout for each type. Each row has two states: a flagged item gets the red9a text color and the
 * qd_y2 icon, and an unflagged one gets gray80 and qd_y1. The holders only read the flags and
 * handle no clicks, so a changed flag shows only after its row is rebound.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class QdhorListAdapter extends AppRecyclerAdapter {
    public QdhorListAdapter(final Context context) {
        super(context);
        // The two types use different layouts, and each item is sent to a holder according to its
        // class.
        addItemHolder(AddressMod.class, Cp1VHolder.class);
        addItemHolder(ClassifyMod.class, CpVHolder.class);
    }

    public static class Cp1VHolder extends ViewHolder<AddressMod> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.iv_qd)
        private ImageView ivqd;

        public Cp1VHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, AddressMod addressMod) {
            // The title comes from the people field, and isDefault sets both the text color and
            // the icon.
            tvtitle.setText(addressMod.people);
            // ContextCompat.getColor resolves the color resource against the holder's context on
            // every API level.
            tvtitle.setTextColor(ContextCompat.getColor(context,addressMod.isDefault?R.color.red9a:R.color.gray80));
            ivqd.setImageResource(addressMod.isDefault?R.mipmap.qd_y2:R.mipmap.qd_y1);
        }

        @Override
        public int resourceId() {
            return R.layout.item_qdhorlist1;
        }
    }

    public static class CpVHolder extends ViewHolder<ClassifyMod> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.iv_qd)
        private ImageView ivqd;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, ClassifyMod listmodel) {
            tvtitle.setText(listmodel.title);
            // Applies the same two-state styling as Cp1VHolder, but keyed on isSelected instead of
            // isDefault.
            tvtitle.setTextColor(ContextCompat.getColor(context,listmodel.isSelected?R.color.red9a:R.color.gray80));
            ivqd.setImageResource(listmodel.isSelected?R.mipmap.qd_y2:R.mipmap.qd_y1);
        }

        @Override
        public int resourceId() {
            return R.layout.item_qdhorlist;
        }
    }
}
