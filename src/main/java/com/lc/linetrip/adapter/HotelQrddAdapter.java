/*
 * ListView adapter that draws each MsgMod in item_hotelqrdd as a title and a message.
 * HotelOrListAdapter uses it for the detail rows nested inside each hotel order.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class HotelQrddAdapter extends AppHolderAdapter<MsgMod, HotelQrddAdapter.ViewHolder> {

    public HotelQrddAdapter(Context context, List<MsgMod> arrayList) {
        super(context, arrayList);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<MsgMod> {

        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_msg)
        private TextView tvmsg;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        /**
         * Both text views are set on every call because holders are reused across rows, and a
         * skipped field would keep the previous row's text.
         */
        @Override
        protected void load(Context context, final int position, View itemView, final MsgMod mod) {
            tvtitle.setText(mod.title);
            tvmsg.setText(mod.msg);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_hotelqrdd;
        }

    }

}
