/*
 * Lists saved delivery addresses, one row per AddressMod, and leaves two hooks to the subclass: a
 * whole-row tap and a set-as-default tap. Marking a default is first done locally: the flag is
 * cleared on every item in the adapter list, set on the tapped one and the rows redrawn, and only
 * then is the subclass told. The edit link opens the address editor directly with the row's model.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.AddressEditActivity;
import com.lc.linetrip.model.AddressMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class AddressManageListAdapter extends AppRecyclerAdapter {
    public AddressManageListAdapter(Context context) {
        super(context);
        // Registers the row holder for AddressMod, so address items are drawn with
        // item_addresslist.
        addItemHolder(AddressMod.class, CpVHolder.class);
    }

    public abstract void onDefaultClick(int pos, AddressMod Mod);
    public abstract void onItemClick(int pos, AddressMod Mod);

    public static class CpVHolder extends ViewHolder<AddressMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_address)
        private TextView tvaddress;
        @BoundView(R.id.tv_phonenum)
        private TextView tvphonenum;
        @BoundView(R.id.tv_default)
        private TextView tvdefault;
        @BoundView(R.id.iv_default)
        private ImageView ivdefault;
        @BoundView(R.id.ll_default)
        private View lldefault;
        @BoundView(R.id.ll_edit)
        private View lledit;
        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_addresslist;
        }

        @Override
        public void load(final int pos, final AddressMod Mod) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddressManageListAdapter) CpVHolder.this.adapter).onItemClick(pos, Mod);
                }
            });
            tvtitle.setText(Mod.people);
            // Province and street are joined with no separator between them.
            tvaddress.setText(Mod.province + Mod.address);
            tvphonenum.setText(Mod.phonenum);
            // The flag picks the label text, its color and the check image. Each branch sets all
            // three, so a recycled row never keeps the other state's look.
            if(Mod.isDefault){
                tvdefault.setText(R.string.deaddress);
                tvdefault.setTextColor(ContextCompat.getColor(context, R.color.red9a));
                ivdefault.setImageResource(R.mipmap.ad_chose);
            }else {
                tvdefault.setText(R.string.setdefalut);
                tvdefault.setTextColor(ContextCompat.getColor(context, R.color.gray99));
                ivdefault.setImageResource(R.mipmap.ad_nchose);
            }
            lldefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first leaves exactly one item with isDefault after this tap, and
                    // notifyDataSetChanged redraws every row. onDefaultClick runs last, so the
                    // subclass sees the list already updated.
                    initDefault();
                    Mod.isDefault = true;
                    CpVHolder.this.adapter.notifyDataSetChanged();

                    ((AddressManageListAdapter) CpVHolder.this.adapter).onDefaultClick(pos, Mod);
                }
            });
            lledit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,AddressEditActivity.class);
                    // Passing the model as an extra requires AddressMod to be Serializable or
                    // Parcelable; type 2 goes with it to the editor.
                    intent.putExtra("address",Mod);
                    intent.putExtra("type",2);
                    context.startActivity(intent);
                }
            });

        }

        private void initDefault(){
            // Casts each list item to AddressMod, so the list must hold only addresses or this
            // throws ClassCastException.
            for(Object item : adapter.getList()){
                ((AddressMod) item).isDefault = false;
            }
        }
    }

}
