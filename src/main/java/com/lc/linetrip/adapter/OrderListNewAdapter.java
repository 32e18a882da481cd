/*
 * Binds a RecyclerView order list made of shop headers, goods lines and bottom rows with action
 * buttons. Header and goods taps go to the abstract methods a subclass implements. Bottom-row
 * buttons report a button-type code, together with their model, to an optional
 * OnButtonClickListener. In the bottom row, the visible buttons follow ordertype, with ortype and
 * orthtktype deciding inside states 2 and 6. The holders read the listener during binding, so it
 * should be set before the list shows rows.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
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

/**
 * A subclass must implement the header and goods tap handlers. The button listener is optional and
 * is set through its own setter.
 */
public abstract class OrderListNewAdapter extends AppRecyclerAdapter {

    /**
     * Copied into a local in each CpBottomVHolder.load. A listener set later reaches already bound
     * rows only when they are bound again, and a null value makes button taps do nothing.
     */
    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public OrderListNewAdapter(Context context) {
        super(context);
        // Each model class is paired with the holder that binds it, so header, goods and bottom
        // models can share one list. Each holder's load is called with its own model type.
        addItemHolder(JmOrderHeaderMod.class, CpHeaderVHolder.class);
        addItemHolder(JmOrderMod.class, CpVHolder.class);
        addItemHolder(JmOrderBottomMod.class, CpBottomVHolder.class);
    }

    /**
     * Header row for one order: shop name plus an optional right-hand label. A tap on the row goes
     * to onHeaderItemClick.
     */
    public static class CpHeaderVHolder extends AppRecyclerAdapter.ViewHolder<JmOrderHeaderMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_shopname)
        private TextView tvShopname;
        @BoundView(R.id.tv_right)
        private TextView tvRight;

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_header;
        }

        @Override
        public void load(final int position, final JmOrderHeaderMod jmOrderMod) {

            // The click handler keeps the position and model from this bind, so it reports them
            // even if the list changes before the tap.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrderListNewAdapter)adapter).onHeaderItemClick(position,jmOrderMod);
                }
            });

            tvShopname.setText(jmOrderMod.shopname);

            // The label shows rightype only for ordertype 2, 3 or 8. Every other value hides it,
            // which also undoes a visible label left by a recycled row.
            switch (jmOrderMod.ordertype){
                case 2:
                case 3:
                case 8:
                    tvRight.setText(jmOrderMod.rightype);
                    tvRight.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvRight.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Goods row: image, title, description, price and quantity. A tap on the row goes to
     * onItemClick.
     */
    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<JmOrderMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivLeft;
        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.tv_desc)
        private TextView tvDesc;
        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_goodsnum)
        private TextView tvGoodsnum;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_goods;
        }

        @Override
        public void load(final int position, final JmOrderMod jmOrderMod) {

            // Each bind replaces the previous listener, so a reused view reports only its current
            // item.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrderListNewAdapter)adapter).onItemClick(position,jmOrderMod);
                }
            });

            tvTitle.setText(jmOrderMod.title);
            tvDesc.setText(jmOrderMod.desc);
            // For example, price 99 and goodnum 2 are shown as "¥ 99" and "x2". Concatenation
            // works whether these fields are numbers or strings.
            tvPrice.setText("¥ " + jmOrderMod.price);
            tvGoodsnum.setText("x"+jmOrderMod.goodnum);
            // The image loads from imgurl into ivLeft through the project's image helper.
            ImageUtils.glideLoader(jmOrderMod.imgurl, ivLeft);
        }
    }

    /**
     * Bottom row of one order: a description, an optional top strip, and up to three buttons whose
     * labels and reported codes come from the order state.
     */
    public static class CpBottomVHolder extends AppRecyclerAdapter.ViewHolder<JmOrderBottomMod> {

        @BoundView(R.id.rl_top)
        private View rlTop;
        @BoundView(R.id.tv_left)
        private TextView tvLeft;
        @BoundView(R.id.tv_right)
        private TextView tvRight;

        @BoundView(R.id.tv_desc)
        private TextView tvDesc;
        @BoundView(R.id.btn_1)
        private TextView btn1;
        @BoundView(R.id.btn_2)
        private TextView btn2;
        @BoundView(R.id.btn_3)
        private TextView btn3;

        public CpBottomVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_bottom;
        }

        @Override
        public void load(final int position, final JmOrderBottomMod jmOrderBottomMod) {

            // Read once per bind. Every click handler below uses this captured value and checks it
            // for null at tap time.
            final OnButtonClickListener onBcListener = ((OrderListNewAdapter)adapter).onButtonClickListener;

            // Holders are recycled, so the row is first reset to a baseline: top strip hidden,
            // description shown, all three buttons hidden. Each case then shows only what it
            // needs. Leaving out the reset would let buttons from a previous order's state stay
            // visible.
            rlTop.setVisibility(View.GONE);
            tvDesc.setText(jmOrderBottomMod.desc);
            tvDesc.setVisibility(View.VISIBLE);

            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);

            // An ordertype with no matching case leaves the baseline in place: description only,
            // no buttons.
            switch (jmOrderBottomMod.ordertype){
                case 2: //待付款：取消订单 1，去支付 btn3,2
                    // With ortype 3, the description moves to the right side of the top strip, the
                    // left side is cleared and the plain description is hidden. btn1 reports
                    // cancel and btn2 reports share. Any other ortype puts cancel on btn2 and
                    // keeps btn1 hidden.
                    if (jmOrderBottomMod.ortype==3){ //预约单
                        rlTop.setVisibility(View.VISIBLE);
                        tvLeft.setText("");
                        tvRight.setText(jmOrderBottomMod.desc);
                        tvDesc.setVisibility(View.GONE);

                        btn1.setVisibility(View.VISIBLE);
                        btn1.setText(R.string.cancelorder);
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_CANCEL,jmOrderBottomMod);
                            }
                        });

                        btn2.setVisibility(View.VISIBLE);
                        btn2.setText(R.string.sharedf);
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_SHARE,jmOrderBottomMod);
                            }
                        });
                    }else{
                        btn2.setVisibility(View.VISIBLE);
                        btn2.setText(R.string.cancelorder);
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_CANCEL,jmOrderBottomMod);
                            }
                        });
                    }

                    // Pay is added after the branch, so btn3 reports BUTTONTYPE_GOPAY in both
                    // paths of state 2.
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setText(R.string.gopay);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null){
                                onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_GOPAY,jmOrderBottomMod);
                            }
                        }
                    });
                    break;
                case 3: //退款
                    btn3.setVisibility(View.GONE);
                    btn3.setText(R.string.btn_applytk);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_APPLYTK,jmOrderBottomMod);
                        }
                    });
                    break;
                case 4: //申请退款 btn1,3 查看物流 btn2,4 确认收货 btn3,7
                    btn1.setVisibility(View.GONE);
                    btn1.setText(R.string.btn_applytk);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_APPLYTK,jmOrderBottomMod);
                        }
                    });

                    // In state 4, btn2 reports CHECKWL and btn3 reports QRSH.
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText(R.string.btn_checkwl);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_CHECKWL,jmOrderBottomMod);
                        }
                    });

                    btn3.setVisibility(View.VISIBLE);
                    btn3.setText(R.string.btn_qrsh);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_QRSH,jmOrderBottomMod);
                        }
                    });
                    break;
                case 5: //btn3,5 去评价
                    btn3.setVisibility(View.GONE);
                    btn3.setText(R.string.btn_gopj);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_GOPJ,jmOrderBottomMod);
                        }
                    });
                    break;
                case 6: //退款订单
                    // State 6 chooses by orthtktype. Only 63 makes a button visible here, and it
                    // reports DDSS. Values other than 63 and 64 match no case and keep the
                    // baseline.
                    switch (jmOrderBottomMod.orthtktype){
                        case 63: //审核拒绝
                            btn3.setVisibility(View.VISIBLE);
                            btn3.setText(R.string.btn_ddss);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_DDSS,jmOrderBottomMod);
                                }
                            });
                            break;
                        case 64: //客户已退款
                            btn3.setVisibility(View.GONE);
                            btn3.setText(R.string.btn_qrth);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_QRTH,jmOrderBottomMod);
                                }
                            });
                            break;
                    }
                    break;
                case 7: //手动取消
                    // State 7 shows one button on btn3, which reports BUTTONTYPE_DELORDER.
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setText(R.string.btn_delorder);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_DELORDER,jmOrderBottomMod);
                        }
                    });
                    break;
                case 8: //选中邀请好友的订单
                    // The top strip shows desc_left and desc_right while the description below
                    // stays visible, unlike the ortype 3 path of state 2, which hides it.
                    rlTop.setVisibility(View.VISIBLE);
                    tvLeft.setText(jmOrderBottomMod.desc_left);
                    tvRight.setText(jmOrderBottomMod.desc_right);

                    btn3.setVisibility(View.VISIBLE);
                    btn3.setText(R.string.yqfriend);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_YQFRIEND,jmOrderBottomMod);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Called from row taps with the bind-time position and the bound model.
     */
    public abstract void onHeaderItemClick(int position, JmOrderHeaderMod jmOrderHeaderMod);
    public abstract void onItemClick(int position, JmOrderMod jmOrderMod);

    /**
     * The codes 1 to 11 are all distinct. The listener also gets the bottom model, so it can read
     * ordertype and the other fields behind the tap.
     */
    public interface OnButtonClickListener{
        int BUTTONTYPE_CANCEL = 1,BUTTONTYPE_GOPAY = 2,BUTTONTYPE_APPLYTK = 3,BUTTONTYPE_CHECKWL=4,BUTTONTYPE_GOPJ=5,
            BUTTONTYPE_DELORDER=6,BUTTONTYPE_QRSH=7,BUTTONTYPE_SHARE = 8,BUTTONTYPE_YQFRIEND = 9,BUTTONTYPE_DDSS = 10,
            BUTTONTYPE_QRTH=11;

        void onButtonClick(int buttonType, JmOrderBottomMod jmOrderBottomMod);
    }

}
