/*
 * Shows sub-account rows for the shop side from SubAccountDetailMod items. Each row shows the
 * account number, star point, star value and sub quota. All rows use one holder, which fills four
 * TextViews from the model's fields.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.SubAccountDetailMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class SubAccShopAdapter extends AppRecyclerAdapter {

    public SubAccShopAdapter(Context context) {
        super(context);
        // Only SubAccountDetailMod items are registered, so this list shows one kind of row.
        addItemHolder(SubAccountDetailMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, SubAccountDetailMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<SubAccountDetailMod> {

        @BoundView(R.id.tv_sub_account)
        private TextView tvSubAccount;
        @BoundView(R.id.tv_sub_star)
        private TextView tvSubStar;
        @BoundView(R.id.tv_sub_operation)
        private TextView tvSubOperation;
        @BoundView(R.id.tv_sub_point)
        private TextView tv_sub_point;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(final int position, final SubAccountDetailMod mod) {
            // Joining each value onto a string literal turns it into text first, whatever the
            // field's type. A null field shows as the word null.
            tvSubAccount.setText(""+mod.account_number);
            tv_sub_point.setText(""+mod.star_point);
            tvSubStar.setText(""+mod.star);
            // The quota field is passed straight to setText with no conversion, unlike the three
            // fields above.
            tvSubOperation.setText(mod.user_sub_quota);
        }

        @Override
        public int resourceId() {
            // The same row layout is used by SubAccTravelAdapter.
            return R.layout.item_sub_acc_shop;
        }
    }
}
