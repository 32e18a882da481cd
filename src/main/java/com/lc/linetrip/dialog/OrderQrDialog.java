/*
 * Shows an order summary. setData copies OrderDialogMod fields into fixed text views and inflates
 * one row per traveller, showing name and id number, into ll_cry. The confirm button calls the
 * OnItemClick callback, if one is set, and then dismisses; the cancel and close controls only
 * dismiss.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.OrderDialogMod;
import com.lc.linetrip.model.TravellerMod;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class OrderQrDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public OrderQrDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_orderqr);
        // Scales the whole window's views once; rows added later in setData are scaled one by one.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_cha).setOnClickListener(this);
    }

    public void setData(OrderDialogMod mod){
        TextView tv_otitle=findViewById(R.id.tv_otitle);
        TextView tv_startime=findViewById(R.id.tv_startime);
        TextView tv_name=findViewById(R.id.tv_name);
        TextView tv_cellphone=findViewById(R.id.tv_cellphone);
        TextView tv_cynum=findViewById(R.id.tv_cynum);
        TextView tv_price=findViewById(R.id.tv_price);
        TextView tv_jinmi=findViewById(R.id.tv_jinmi);
        LinearLayout ll_cry=findViewById(R.id.ll_cry);
        tv_otitle.setText(mod.title);
        tv_startime.setText(mod.date);
        tv_name.setText(mod.name);
        tv_cellphone.setText(mod.cellphone);
        tv_cynum.setText(mod.cyrnum);
        tv_jinmi.setText(mod.jinmi);
        tv_price.setText(mod.price);
        // Rows are appended without clearing ll_cry, so calling setData again adds a second set of
        // traveller rows.
        for (int i=0;i<mod.travellerModArrayList.size();i++){
            TravellerMod travellerMod=mod.travellerModArrayList.get(i);
            View view= getLayoutInflater().inflate(R.layout.item_cxydialog,null);
            TextView tv_cyrname=view.findViewById(R.id.tv_cyrname);
            tv_cyrname.setText(travellerMod.name+" : "+travellerMod.idnum);
            // Each row is inflated without a parent, so it is scaled on its own before being
            // added.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            ll_cry.addView(view);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cha:
            case R.id.tv_cancel:
                dismiss();
                break;
            // The callback runs before dismiss; with no callback set, the dialog still closes.
            case R.id.tv_ok:
                if (onItemClick!=null){
                    onItemClick.onOkItemClick(view);
                }
                dismiss();
                break;
        }
    }

    public interface OnItemClick{
        void onOkItemClick(View view);
    }
}
