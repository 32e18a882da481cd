/*
 * Lists AddressMod entries in a RecyclerView, each row showing the people field as its title and
 * addetails as its address line. A tap on a row calls the abstract onItemClick with the bound
 * position and address, leaving the action to whoever subclasses the adapter.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AddressMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class MapoiAdapter extends AppRecyclerAdapter {

    public MapoiAdapter(Context context) {
        super(context);
        addItemHolder(AddressMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, AddressMod info);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<AddressMod> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_address)
        private TextView tvaddress;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_mapoi;
        }

        @Override
        public void load(final int position, final AddressMod addressMod) {
            // The listener is reset on each bind so that a recycled row reports the address it now
            // displays, not an earlier one.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MapoiAdapter) adapter).onItemClick(position, addressMod);
                }
            });
            tvtitle.setText(addressMod.people);
            tvaddress.setText(addressMod.addetails);
        }
    }
}
