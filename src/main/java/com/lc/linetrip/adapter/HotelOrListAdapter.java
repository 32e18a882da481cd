/*
 * Shows a list of hotel orders. Each HotelddMod is drawn by CpVHolder into item_hotelddlist, and
 * that row contains a nested ListView of title/message rows built by HotelQrddAdapter. Taps on the
 * row root and taps on a nested row both go to the abstract onItemClick, which the subclass
 * implements. For a nested tap, the position passed is the nested row's index, not the order's
 * position in this list.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HotelddMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class HotelOrListAdapter extends AppRecyclerAdapter {


    public HotelOrListAdapter(Context context) {
        // Registers the model-to-holder pairing, so every HotelddMod added to this adapter is
        // drawn by CpVHolder.
        super(context);
        // 绑定Item类型和ViewHolder类型
        addItemHolder(HotelddMod.class, CpVHolder.class);
    }

    /**
     * Item点击回调
     */
    public abstract void onItemClick(int position, HotelddMod mod);

    public static class CpVHolder extends ViewHolder<HotelddMod> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_onumdate)
        private TextView tvonumdate;
        @BoundView(R.id.tv_breakfast)
        private TextView tvzc;
        @BoundView(R.id.tv_rzinfo)
        private TextView tvrzinfo;
        @BoundView(R.id.tv_ordermoney)
        private TextView tvomoney;
        @BoundView(R.id.tv_cashmoney)
        private TextView tvcmoney;
        @BoundView(R.id.tv_rzma)
        private TextView tvrzma;
        @BoundView(R.id.tv_rztip)
        private TextView tvrztip;
        @BoundView(R.id.tv_state)
        private TextView tvstate;
        @BoundView(R.id.tv_statetip)
        private TextView tvstatetip;
        @BoundView(R.id.lv_main)
        private ListView lvmain;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final HotelddMod hotelddMod) {
            // The listener captures the final position and model, and a new one is set on every
            // load. A recycled row view therefore reports the order it currently shows.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HotelOrListAdapter) adapter).onItemClick(position, hotelddMod);
                }
            });
            tvtitle.setText(hotelddMod.title);
            // Joins date and order number around a fixed label, so date D and number N become "D
            // 订单编号 N".
            tvonumdate.setText(hotelddMod.date+" 订单编号 "+hotelddMod.ordernum);
            tvrzinfo.setText(hotelddMod.rzinfo);
            tvzc.setText(hotelddMod.breakfast);
            tvrzma.setText("入住码："+hotelddMod.rzma);
            tvrztip.setText("* " + hotelddMod.rztip);
            tvomoney.setText("订单金额："+hotelddMod.ordermoney);
            tvcmoney.setText("现金支付："+hotelddMod.cashmoney);
            tvstate.setText(hotelddMod.state);
            // An order whose stype is 5 shows its state in gray99, and any other stype uses
            // blue48. For example, stype 3 gives blue48.
            tvstate.setTextColor(hotelddMod.stype==5? ContextCompat.getColor(context,R.color.gray99):ContextCompat.getColor(context,R.color.blue48));
            tvstatetip.setText(hotelddMod.statetip);
            // A new HotelQrddAdapter is built over this order's arrayList on every load, replacing
            // whatever list a recycled row showed before.
            HotelQrddAdapter hotelQrddAdapter = new HotelQrddAdapter(context, hotelddMod.arrayList);
            lvmain.setAdapter(hotelQrddAdapter);
            // The index i here is the nested row's index within arrayList, while the model passed
            // is the outer order.
            lvmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ((HotelOrListAdapter) adapter).onItemClick(i, hotelddMod);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_hotelddlist;
        }

    }

}
