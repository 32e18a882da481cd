/*
 * Builds a text-only list that mixes HomeListmodel and MsgMod items, each bound by its own holder
 * and layout. Binding only copies strings into TextViews. There are no clicks or images here.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class QdmainListAdapter extends AppRecyclerAdapter {
    public QdmainListAdapter(final Context context) {
        super(context);
        // Items are matched to a holder by their class, so both types can share one list.
        addItemHolder(HomeListmodel.class, CpVHolder.class);
        addItemHolder(MsgMod.class, Cp2VHolder.class);
    }

    public static class Cp2VHolder extends ViewHolder<MsgMod> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_eye)
        private TextView tveye;

        public Cp2VHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, MsgMod msgMod) {
            // For MsgMod, the title goes into tv_title and msg into tv_eye.
            tvtitle.setText(msgMod.title);
            tveye.setText(msgMod.msg);
        }

        @Override
        public int resourceId() {
            return R.layout.item_qdlist2;
        }
    }

    public static class CpVHolder extends ViewHolder<HomeListmodel> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_source)
        private TextView tvsource;
        @BoundView(R.id.tv_eye)
        private TextView tveye;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, HomeListmodel listmodel) {
            tvtitle.setText(listmodel.title);
            // tv_source shows the price field and tv_eye shows jinmi, whatever the view ids
            // suggest.
            tvsource.setText(listmodel.price);
            tveye.setText(listmodel.jinmi);
        }

        @Override
        public int resourceId() {
            return R.layout.item_qdlist;
        }
    }
}
