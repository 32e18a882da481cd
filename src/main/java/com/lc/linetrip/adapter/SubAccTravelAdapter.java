/*
 * Shows sub-account rows for the travel side, using the same row layout as the shop list. Its
 * holder fills only the account number and star fields from a SubAccountDetailMod. The abstract
 * onItemClick is declared for the screen that creates the adapter.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.SubAccountDetailMod;
import com.lc.linetrip.model.SubAccountShopMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class SubAccTravelAdapter extends AppRecyclerAdapter {

    public SubAccTravelAdapter(Context context) {
        super(context);
        // Items of class SubAccountShopMod are paired with CpVHolder here, so the list's items
        // must be of that class for this holder to be chosen.
        addItemHolder(SubAccountShopMod.class, CpVHolder.class);
    }


    public abstract void onItemClick(int position, SubAccountDetailMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<SubAccountDetailMod> {

        @BoundView(R.id.tv_sub_account)
        private TextView tvSubAccount;
        @BoundView(R.id.tv_sub_star)
        private TextView tvSubStar;
        @BoundView(R.id.tv_sub_operation)
        private TextView tvSubOperation;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(final int position, final SubAccountDetailMod mod) {
            // The fields go straight into setText, unlike SubAccShopAdapter, which first joins
            // them onto a string.
            tvSubAccount.setText(mod.account_number);
            tvSubStar.setText(mod.star);
        }

        @Override
        public int resourceId() {
            // The layout is shared with SubAccShopAdapter, so the operation TextView bound here
            // stays as the layout defines it.
            return R.layout.item_sub_acc_shop;
        }
    }
}
