/*
 * Binds a RecyclerView order list that mixes three row kinds: a shop header, one goods line, and a
 * bottom row with a description and up to three action buttons. Taps on header and goods rows go
 * to the two abstract methods that a subclass implements. Taps on bottom buttons go to an optional
 * OnButtonClickListener, which receives a button-type code and the bottom model. Which buttons
 * appear, and with which codes, depends on the bottom model's ordertype and, for some states, on
 * ortype or orthtktype. Set the listener before rows are bound, because each bottom row reads it
 * only when it is bound.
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
 * A subclass supplies the header and goods tap handlers. Button taps are routed separately through
 * the listener field, so a subclass that never sets it still compiles and shows the buttons, but
 * taps on them do nothing.
 */
public abstract class OrderListAdapter extends AppRecyclerAdapter {

    /**
     * Read by CpBottomVHolder.load when a row is bound, not when a button is tapped. If a new
     * listener is set after rows are on screen, those rows keep the old value, possibly null,
     * until they are bound again.
     */
    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public OrderListAdapter(Context context) {
        super(context);
        // Pairs each model class with the holder class that binds it, so one list can hold header,
        // goods and bottom models side by side. Each holder's load receives its model already
        // typed.
        addItemHolder(JmOrderHeaderMod.class, CpHeaderVHolder.class);
        addItemHolder(JmOrderMod.class, CpVHolder.class);
        addItemHolder(JmOrderBottomMod.class, CpBottomVHolder.class);
    }

    /**
     * Shop header row: shows the shop name and, for some order types, a right-hand label. A tap on
     * the row forwards the row and its model to onHeaderItemClick.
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

            // position and the model are the values captured when the row was bound, so a tap
            // reports those values and not any later ones.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrderListAdapter)adapter).onHeaderItemClick(position,jmOrderMod);
                }
            });

            tvShopname.setText(jmOrderMod.shopname);

            // Only order types 2, 3 and 8 show the label, filled from rightype. Any other value,
            // including values not listed, hides it. Setting visibility on both paths also clears
            // a label that a recycled row left visible.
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
     * Goods line of an order: thumbnail, title, description, price and quantity. A tap on the row
     * goes to onItemClick.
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

            // The listener is replaced on every bind, so a recycled view never reports the item it
            // showed before.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrderListAdapter)adapter).onItemClick(position,jmOrderMod);
                }
            });

            tvTitle.setText(jmOrderMod.title);
            tvDesc.setText(jmOrderMod.desc);
            // A currency sign and a space go before the price, and an "x" goes before the count.
            // For example, price 12.50 and goodnum 3 show "¥ 12.50" and "x3". String concatenation
            // accepts either a number or a string in these fields.
            tvPrice.setText("¥ " + jmOrderMod.price);
            tvGoodsnum.setText("x"+jmOrderMod.goodnum);
            // The image URL and the target view go to the project's image helper, which fills
            // ivLeft.
            ImageUtils.glideLoader(jmOrderMod.imgurl, ivLeft);
        }
    }

    /**
     * Bottom row of an order: a description line, an optional top strip with left and right texts,
     * and up to three buttons. The order state decides each button's label and the code it
     * reports.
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

            // Captured once per bind and shared by every click handler set below. Each handler
            // checks it for null at tap time, so a missing listener makes taps do nothing instead
            // of failing.
            final OnButtonClickListener onBcListener = ((OrderListAdapter)adapter).onButtonClickListener;

            // Recycled holders keep whatever state the previous order left. The top strip, the
            // description and all three buttons are therefore reset to a baseline first, and each
            // case below turns on only what it needs. Without this reset, buttons from another
            // order state could stay visible.
            rlTop.setVisibility(View.GONE);
            tvDesc.setText(jmOrderBottomMod.desc);
            tvDesc.setVisibility(View.VISIBLE);

            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);

            // An ordertype with no case here, such as 1, keeps the baseline: the description text
            // and no buttons.
            switch (jmOrderBottomMod.ordertype){
                case 2: //待付款：取消订单 1，去支付 btn3,2
                    // When ortype is 3, the description moves into the right side of the top strip
                    // and the left side is blanked. btn1 offers cancel and btn2 offers share. For
                    // any other ortype, cancel sits on btn2 and btn1 stays hidden. Both paths then
                    // add pay on btn3.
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

                    // The pay button is set after the if/else, so it appears in both branches of
                    // state 2.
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
                    // State 3 offers one action on btn3. It reports BUTTONTYPE_APPLYTK, the same
                    // code that btn1 reports in state 4.
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setText(R.string.btn_applytk);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_APPLYTK,jmOrderBottomMod);
                        }
                    });
                    break;
                case 4: //申请退款 btn1,3 查看物流 btn2,4 确认收货 btn3,7
                    // State 4 fills all three buttons: apply for refund, check logistics, and
                    // confirm receipt. A listener that needs to tell this refund tap from the one
                    // in state 3 can read ordertype from the passed model, because the code is the
                    // same.
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText(R.string.btn_applytk);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_APPLYTK,jmOrderBottomMod);
                        }
                    });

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
                    // State 5 offers only the button on btn3, which reports BUTTONTYPE_GOPJ.
                    btn3.setVisibility(View.VISIBLE);
                    btn3.setText(R.string.btn_gopj);
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBcListener!=null)onBcListener.onButtonClick(OnButtonClickListener.BUTTONTYPE_GOPJ,jmOrderBottomMod);
                        }
                    });
                    break;
                case 6: //退款订单
                    // Within state 6 the action depends on orthtktype. 63 shows a button reporting
                    // DDSS, and 64 shows one reporting QRTH. Any other value falls through both
                    // cases, so the row keeps the baseline with no buttons.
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
                            btn3.setVisibility(View.VISIBLE);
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
                    // Unlike the ortype 3 branch of state 2, this case leaves the description
                    // visible. The top strip shows desc_left and desc_right alongside it.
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
     * Both are called from row taps with the position captured at bind time and the bound model.
     */
    public abstract void onHeaderItemClick(int position, JmOrderHeaderMod jmOrderHeaderMod);
    public abstract void onItemClick(int position, JmOrderMod jmOrderMod);

    /**
     * Each button type has its own distinct code from 1 to 11. The listener also receives the
     * bottom model, so it can read ordertype and the other fields the row was built from.
     */
    public interface OnButtonClickListener{
        int BUTTONTYPE_CANCEL = 1,BUTTONTYPE_GOPAY = 2,BUTTONTYPE_APPLYTK = 3,BUTTONTYPE_CHECKWL=4,BUTTONTYPE_GOPJ=5,
            BUTTONTYPE_DELORDER=6,BUTTONTYPE_QRSH=7,BUTTONTYPE_SHARE = 8,BUTTONTYPE_YQFRIEND = 9,BUTTONTYPE_DDSS = 10,
            BUTTONTYPE_QRTH=11;

        void onButtonClick(int buttonType, JmOrderBottomMod jmOrderBottomMod);
    }
}
