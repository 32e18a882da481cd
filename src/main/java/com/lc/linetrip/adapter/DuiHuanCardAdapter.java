/*
 * Shows DuiHuanMod exchange cards, each with an image from picurl, a title and an exchange button.
 * Tapping the button calls the abstract onItemClick with the position alone, so the subclass has
 * to fetch the item from the adapter's list itself. The rest of the row has no listener.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.lc.linetrip.model.DuiHuanMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

//兑换金券
public abstract class DuiHuanCardAdapter extends AppRecyclerAdapter {

    public DuiHuanCardAdapter(Context context) {
        super(context);
        addItemHolder(DuiHuanMod.class, CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<DuiHuanMod> {
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.sdv)
        SimpleDraweeView sdv;
        @BoundView(R.id.tv_duihuan)
        private TextView tv_duihuan;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public void load(final int position, DuiHuanMod mod) {
            // The picurl string goes to SimpleDraweeView as it is, with no URL-building step in
            // between.
            sdv.setImageURI(mod.picurl);
            tv_title.setText(mod.title);
            tv_duihuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DuiHuanCardAdapter) adapter).onItemClick(position);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_diohuan_card;
        }

    }

    public abstract void onItemClick(int position);
}
