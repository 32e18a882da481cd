/*
 * Lists FxpwMod entries, each shown as a name taken from fxname, an image loaded from imgurl and a
 * nested grid of the entry's classifyModArrayList items. Only one item type is registered in the
 * constructor.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.FxpwMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppAdaptGrid;

public class FxPwAdapter extends AppRecyclerAdapter {

    public FxPwAdapter(Context context) {
        super(context);
        addItemHolder(FxpwMod.class, CpVHolder.class);
    }

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<FxpwMod> {

        @BoundView(R.id.tv_name)
        private TextView tvtitle;
        @BoundView(R.id.iv_tx)
        private ImageView ivtx;
        @BoundView(R.id.gv_home)
        private AppAdaptGrid gvhome;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, FxpwMod fxpwMod) {

            tvtitle.setText(fxpwMod.fxname);

            ImageUtils.glideLoader(fxpwMod.imgurl,ivtx);
            // A new grid adapter is built on every bind, because the recycled grid would otherwise
            // keep showing the list of the row bound before it.
            GvFxpwAdapter adapter = new GvFxpwAdapter(context, fxpwMod.classifyModArrayList);
            gvhome.setAdapter(adapter);
            gvhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_hofxpw;
        }

    }

}
