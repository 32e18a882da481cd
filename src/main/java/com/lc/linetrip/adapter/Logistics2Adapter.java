/*
 * Shows a two-type list. An AddressMod item renders as a top block of person, province and
 * address. Each MsgMod renders as a message row whose bottom line and padding depend on its readed
 * flag. The adapter is concrete and declares no click callbacks, so rows only display data.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class Logistics2Adapter extends AppRecyclerAdapter {
    public Logistics2Adapter(Context context) {
        super(context);
        // Holder choice goes by model class, so the address block and message rows can share one
        // list in any order.
        addItemHolder(AddressMod.class, CpTopVHolder.class);
        addItemHolder(MsgMod.class, CpGoodsVHolder.class);
    }

    /**
     * Renders a message row from MsgMod, with the title, message and date in their own views.
     */
    public static class CpGoodsVHolder extends ViewHolder<MsgMod> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_date)
        private TextView tvdate;
        @BoundView(R.id.tv_time)
        private TextView tvtime;

        @BoundView(R.id.tv_msg)
        private TextView tvmsg;
        @BoundView(R.id.v_btmline)
        private View bline;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(int position, final MsgMod mod) {
            tvtitle.setText(mod.title);
            tvmsg.setText(mod.msg);
            tvdate.setText(mod.date);
            // The view named for a time shows the model's type field.
            tvtime.setText(mod.type);
            // A readed row hides its bottom line and gets bottom padding of 40 through the scale
            // helper. An unread row shows the line with zero padding. Both branches set both
            // values, so a reused holder keeps no earlier state.
            if (mod.readed) {
                bline.setVisibility(View.GONE);
                ScaleScreenHelperFactory.getInstance().loadViewPadding(vRoot,0,0,0,40);
            } else {
                bline.setVisibility(View.VISIBLE);
                ScaleScreenHelperFactory.getInstance().loadViewPadding(vRoot,0,0,0,0);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_logistics2;
        }
    }

    /**
     * Renders the top address block; the view ids are reused from the message layout names but
     * hold person, province and address.
     */
    public static class CpTopVHolder extends ViewHolder<AddressMod> {
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_date)
        private TextView tvdate;
        @BoundView(R.id.tv_time)
        private TextView tvtime;



        public CpTopVHolder(AppRecyclerAdapter adapter, Context _context, View _view) {
            super(adapter, _context, _view);
        }

        @Override
        public void load(int position, final AddressMod mod) {
            tvtitle.setText(mod.people);
            tvdate.setText(mod.province);
            tvtime.setText(mod.address);

        }

        @Override
        public int resourceId() {
            return R.layout.item_logistop;
        }
    }

}
