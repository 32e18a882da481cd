/*
 * Lists bank cards through AppRecyclerAdapter, which binds each BankcardModel to CpVHolder. The
 * holder writes the bank name, holder name and card number into the row. It forwards row taps to
 * the abstract onItemClick, which a subclass must supply.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.BankcardModel;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class CardmngAdapter extends AppRecyclerAdapter {

    public CardmngAdapter(Context context) {
        super(context);
        // Without this class-to-holder mapping, the base adapter has no holder for BankcardModel
        // items.
        addItemHolder(BankcardModel.class, CpVHolder.class);
    }

    public abstract void onItemClick(int i, BankcardModel model);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<BankcardModel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_cardname)
        private TextView tvCname;
        @BoundView(R.id.tv_cardnum)
        private TextView tvCnum;
        @BoundView(R.id.tv_name)
        private TextView tvName;
        @BoundView(R.id.iv_logo)
        private ImageView ivLogo;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int i, final BankcardModel item) {
            tvCname.setText(item.bankname);
            tvName.setText(item.name);
            tvCnum.setText(item.banknum);
            // The listener is set on each bind. After recycling, the captured i and item match the
            // card the row currently shows.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CardmngAdapter) adapter).onItemClick(i, item);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_cardmng;
        }
    }
}
