/*
 * Shows a product detail list made of two row kinds: a title header (JmheaderModel) and a grid of
 * recommended goods (JmWntjModel). addItemHolder maps each model class to its holder, so the class
 * of each item added decides which layout it gets. Tapping a goods cell opens
 * GoodsDetails2Activity with that item's id. There are no subclass callbacks.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.GoodsDetails2Activity;
import com.lc.linetrip.model.JmWntjModel;
import com.lc.linetrip.model.JmheaderModel;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppAdaptGrid;

public class ShopDetailsListAdapter extends AppRecyclerAdapter{

        public ShopDetailsListAdapter(Context context) {
            super(context);
            addItemHolder(JmheaderModel.class, CpHeaderVHolder.class);
            addItemHolder(JmWntjModel.class, CpWntjVHolder.class);
        }

        public static class CpHeaderVHolder extends ViewHolder<JmheaderModel> {
            @BoundView(R.id.tv_title)
            private TextView tvtitle;

            public CpHeaderVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
                super(adapter, context, itemView);
            }

            @Override
            public void load(int i, JmheaderModel model) {
                // The header only shows the model's title.
                tvtitle.setText(model.title);
            }

            @Override
            public int resourceId() {
                return R.layout.item_shopdeheader;
            }
        }

        //商品-为你推荐
    public static class CpWntjVHolder extends ViewHolder<JmWntjModel> {
        @BoundView(R.id.gv_home)
        private  AppAdaptGrid gvhome;

        public CpWntjVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int i, final JmWntjModel model) {
            // The grid adapter is rebuilt on every bind over the model's arrayList.
            GvWntjAdapter gvadapter = new GvWntjAdapter(context,model.arrayList);
            gvhome.setAdapter(gvadapter);
            gvhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(context, GoodsDetails2Activity.class);
                    intent.putExtra("id",model.arrayList.get(i).id);
                    // Starts the activity from the holder's context.
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int resourceId() {
                return R.layout.item_shopdegoods;
        }
    }

}
