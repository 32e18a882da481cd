/*
 * Shows an order list in a RecyclerView built from three row kinds: a header row with shop name
 * and order number, a goods row with image, title, price and count, and a bottom row with a
 * description and up to three action buttons. The constructor registers one holder class per model
 * class, so the layout used for each entry is chosen by that entry's class. Taps on header and
 * goods rows go to abstract methods that a subclass implements. Bottom-row buttons report through
 * an optional OnButtonClickListener, passing one of its BUTTONTYPE codes and the bottom model.
 * Each holder reaches the adapter through its inherited adapter field and casts it back to this
 * class.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderHeaderMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class JmOrderListAdapter extends AppRecyclerAdapter{
    /**
     * Callback for the bottom-row buttons, and the constants are the codes passed as buttontype. A
     * code depends on ordertype and on the tapped button, not on button slot. For example,
     * BUTTONTYPE_APPLYTK comes from btn3 when ordertype is 3 and from btn1 when ordertype is 4.
     */
    public interface OnButtonClickListener{
        public static final int BUTTONTYPE_CANCEL=1;
        public static final int BUTTONTYPE_GOPAY=2;
        public static final int BUTTONTYPE_APPLYTK=3;
        public static final int BUTTONTYPE_CHECKWL=4;
        public static final int BUTTONTYPE_GOPJ=5;
        public static final int BUTTONTYPE_DELORDER=6;
        public static final int BUTTONTYPE_QRSH=7;
        public void onButtonClick(int buttontype, JmOrderBottomMod model);
    }
    /**
     * Called when a goods row's root view is tapped, with the position captured when that row was
     * last bound.
     */
    public abstract void onItemClick(int position, JmOrderMod model);
    public abstract void onHeaderItemClick(int position, JmOrderHeaderMod model);
    /**
     * Stays null until setOnButtonClickListener is called, and every bottom-row click checks for
     * null, so taps do nothing before a listener is set.
     */
    private OnButtonClickListener onButtonClickListener;

    /**
     * Each bottom row copies the listener into a local when it is bound, so rows bound before this
     * call keep the old listener until they are bound again.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Entries of any class other than these three have no registered holder.
     */
    public JmOrderListAdapter(Context context) {
        super(context);
        addItemHolder(JmOrderHeaderMod.class, CpHeaderVHolder.class);
        addItemHolder(JmOrderMod.class, CpVHolder.class);
        addItemHolder(JmOrderBottomMod.class, CpBottomVHolder.class);
    }

    /**
     * Bottom row of an order: sets the description, then uses ordertype to choose which of
     * btn1–btn3 appear and which code each one reports.
     */
    public static class CpBottomVHolder extends ViewHolder<JmOrderBottomMod>{
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_desc)
        private TextView tvDesc;
        @BoundView(R.id.btn_1)
        private TextView btn1;
        @BoundView(R.id.btn_2)
        private TextView btn2;
        @BoundView(R.id.btn_3)
        private TextView btn3;
        public CpBottomVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmorder_bottom;
        }

        @Override
        public void load(int position,final JmOrderBottomMod jmOrderBottomMod) {
            tvDesc.setText(jmOrderBottomMod.desc);
            // Captured once per bind and used by every click handler set below.
            final OnButtonClickListener onBcListener=((JmOrderListAdapter)adapter).onButtonClickListener;
            // All three buttons are hidden first because holders are reused; without this, a
            // recycled row would keep buttons from its previous ordertype. An ordertype outside
            // 1–7 falls to default and leaves them all hidden.
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            switch (jmOrderBottomMod.ordertype){
                // Type 1 shows only a gray delete button in the btn3 slot.
                case 1:
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setBackgroundResource(R.drawable.shape_graydd_white_circle);
                    btn3.setTextColor(ContextCompat.getColor(context,R.color.gray99));
                    btn3.setText(R.string.btn_delorder);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBcListener!=null)
                            onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_DELORDER,jmOrderBottomMod);
                        }
                    });
                    break;
                // Type 2 shows cancel on btn2 and a red pay button on btn3.
                case 2:
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText(R.string.cancelorder);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBcListener!=null)
                            onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_CANCEL,jmOrderBottomMod);
                        }
                    });
                    btn3.setVisibility(View.VISIBLE);
                    // Every branch that shows btn3 also sets its background and text colour. btn3
                    // switches between the gray and red styles, and a recycled view would
                    // otherwise keep the style from its last bind. btn1 and btn2 are never
                    // restyled.
                    btn3.setBackgroundResource(R.drawable.shape_redwhite_circle);
                    btn3.setTextColor(ContextCompat.getColor(context,R.color.red9a));
                    btn3.setText(R.string.gopay);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBcListener!=null)
                            onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_GOPAY,jmOrderBottomMod);
                        }
                    });

                    break;
                case 3:
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setBackgroundResource(R.drawable.shape_redwhite_circle);
                    btn3.setTextColor(ContextCompat.getColor(context,R.color.red9a));
                    btn3.setText(R.string.btn_applytk);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBcListener!=null)
                            onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_APPLYTK,jmOrderBottomMod);
                        }
                    });
                    break;
                // Type 4 is the only case that shows all three buttons: APPLYTK on btn1, CHECKWL
                // on btn2 and QRSH on btn3.
                case 4:
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText(R.string.btn_applytk);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBcListener!=null)
                            onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_APPLYTK,jmOrderBottomMod);
                        }
                    });
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText(R.string.btn_checkwl);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBcListener!=null)
                            onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_CHECKWL,jmOrderBottomMod);
                        }
                    });
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setBackgroundResource(R.drawable.shape_redwhite_circle);
                    btn3.setTextColor(ContextCompat.getColor(context,R.color.red9a));
                    btn3.setText(R.string.btn_qrsh);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBcListener!=null)
                            onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_QRSH,jmOrderBottomMod);
                        }
                    });
                    break;
                // Type 5 shows a single red btn3 that reports BUTTONTYPE_GOPJ.
                case 5:
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setBackgroundResource(R.drawable.shape_redwhite_circle);
                    btn3.setTextColor(ContextCompat.getColor(context,R.color.red9a));
                    btn3.setText(R.string.btn_gopj);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBcListener!=null)
                            onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_GOPJ,jmOrderBottomMod);
                        }
                    });
                    break;
                // Types 6 and 7 fall through to the same gray delete button as type 1.
                case 6:
                case 7:
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setBackgroundResource(R.drawable.shape_graydd_white_circle);
                    btn3.setTextColor(ContextCompat.getColor(context,R.color.gray99));
                    btn3.setText(R.string.btn_delorder);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onBcListener!=null)
                            onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_DELORDER,jmOrderBottomMod);
                        }
                    });
                    break;
                default:

                    break;
            }

        }

    }
    /**
     * Goods row of an order: binds title, price, count and image, and reports taps on the whole
     * row.
     */
    public static class CpVHolder extends ViewHolder<JmOrderMod>{
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivLeft;
        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_goodsnum)
        private TextView tvGoodsnum;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmorder;
        }

        @Override
        public void load(final int position, final JmOrderMod mod) {
            // The position and model are captured at bind time, so a tap reports the values from
            // the row's most recent bind.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((JmOrderListAdapter)adapter).onItemClick(position,mod);
                }
            });
            tvTitle.setText(mod.title);
            tvPrice.setText(mod.price);
            tvGoodsnum.setText(mod.goodnum);
            // The image is loaded asynchronously by ImageUtils from mod.imgurl into the left image
            // view.
            ImageUtils.glideLoader(mod.imgurl,ivLeft);
        }
    }
    /**
     * Header row of an order: shows shop name and order number and reports taps on the whole row.
     */
    public static class CpHeaderVHolder extends ViewHolder<JmOrderHeaderMod>{
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_shopname)
        private TextView tvShopname;
        @BoundView(R.id.tv_ordernum)
        private TextView tvOrdernum;

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmorder_header;
        }

        @Override
        public void load(final int position, final JmOrderHeaderMod jmOrderHeaderMod) {
            // The tap goes to the subclass's onHeaderItemClick with the position and model
            // captured at this bind.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((JmOrderListAdapter)adapter).onHeaderItemClick(position,jmOrderHeaderMod);
                }
            });
            tvShopname.setText(jmOrderHeaderMod.shopname);
            tvOrdernum.setText(jmOrderHeaderMod.ordernum);
        }
    }
}
