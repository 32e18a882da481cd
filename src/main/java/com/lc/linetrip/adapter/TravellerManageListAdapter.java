/*
 * Lists saved travellers with name, ID number and phone, and can switch into a multi-select mode.
 * A flag on the adapter decides at bind time whether each row shows a selection checkbox icon.
 * Each traveller's own isSelected flag picks the icon's image. A tap on the row goes to the
 * abstract onItemClick. A tap on the edit icon opens TravellerEditActivity directly with the
 * traveller.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.TravellerEditActivity;
import com.lc.linetrip.model.TravellerMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class TravellerManageListAdapter extends AppRecyclerAdapter {

    /**
     * This flag is read only when a row is bound. Rows already on screen keep their old look until
     * they are bound again.
     */
    private boolean isMultsel;
    public void setIsMultsel(boolean isMultsel){
        this.isMultsel=isMultsel;
    }

    public TravellerManageListAdapter(Context context) {
        super(context);
        addItemHolder(TravellerMod.class, CpVHolder.class);
    }


    /**
     * The screen that creates the adapter decides what a tap means, such as toggling isSelected in
     * multi-select mode.
     */
    public abstract void onItemClick(int position, TravellerMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<TravellerMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.iv_edit)
        private ImageView ivedit;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tvidnum)
        private TextView tvidnum;
        @BoundView(R.id.tvphonenum)
        private TextView tvphonenum;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View item) {
            super(adapter, context, item);
        }

        @Override
        public void load(final int position, final TravellerMod travellerMod) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TravellerManageListAdapter) adapter).onItemClick(position, travellerMod);
                }
            });
            tvtitle.setText(travellerMod.name);
            tvidnum.setText(travellerMod.idnum);
            tvphonenum.setText(travellerMod.phonenum);
            // The edit action skips the adapter callback and starts the activity itself from the
            // holder's context.
            ivedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it=new Intent(context, TravellerEditActivity.class);
                    // The traveller travels under the "tra" key, so TravellerMod must be a type
                    // the Intent can carry as an extra. Type 2 is passed under "type" for the edit
                    // screen to read.
                    it.putExtra("tra",travellerMod);
                    it.putExtra("type",2);
                    context.startActivity(it);
                }
            });
            // The holder reaches the adapter's private flag through the adapter reference, so all
            // rows follow the one setting.
            if(((TravellerManageListAdapter) adapter).isMultsel){
                ivleft.setVisibility(View.VISIBLE);
                // Both image branches are set, so a recycled checkbox icon never keeps the
                // previous traveller's state.
                if(travellerMod.isSelected){
                    ivleft.setImageResource(R.mipmap.cart_c);
                }else {
                    ivleft.setImageResource(R.mipmap.cart_nc);
                }
            }else {
                // GONE rather than INVISIBLE, so the row lays out as if the icon were not there.
                ivleft.setVisibility(View.GONE);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_travellerlist;
        }
    }
}
