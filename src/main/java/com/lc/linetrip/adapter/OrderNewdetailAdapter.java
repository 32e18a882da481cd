/*
 * Builds an order detail screen as a list of mixed rows, where the class of each model object
 * decides how its row is drawn. The constructor registers one holder class for each model class
 * with AppRecyclerAdapter. Each holder names its layout in resourceId, gets its views through
 * @BoundView fields and fills them in load. Several holders carry order data in model fields named
 * for other things; for example, CityMod holds the payment label and the amount. The public
 * isEnable flag decides whether the message box can be edited and the address row tapped. User
 * actions leave the adapter through the abstract onCheckviewChanged and onAddressItemClick, which
 * the host must implement.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.CaipinDetailsMod;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.JmOBtmMod;
import com.lc.linetrip.model.JmdxModel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.OrDfModel;
import com.lc.linetrip.model.OrPtModel;
import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.CheckView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppCheck;

/**
 * Abstract because the points check and address-tap callbacks have no default.
 */
public abstract class OrderNewdetailAdapter extends AppRecyclerAdapter {
    /**
     * Holders read this flag only when they bind, so a change reaches only the rows bound after
     * it.
     */
    public boolean isEnable = true;

    public OrderNewdetailAdapter(Context context) {
        super(context);
        // Each model class maps to exactly one holder. Two row kinds that need different rendering
        // therefore need different model classes. OrDfModel and OrPtModel share a layout but each
        // has its own holder.
        addItemHolder(OrDfModel.class, CpDfVHolder.class);
        addItemHolder(OrPtModel.class, CpPtVHolder.class);//拼团
        addItemHolder(AddressMod.class, CpAddVHolder.class);//收货地址
        addItemHolder(MsgMod.class, CpShopVHolder.class);//店铺
        addItemHolder(JmgoodsModel.class, CpVHolder.class);//商品
        addItemHolder(JmOBtmMod.class, CpBottomVHolder.class);
        addItemHolder(YuyueMod.class, CpTotalVHolder.class);
        addItemHolder(JmdxModel.class, CpJmdxVHolder.class);//积分抵现
        addItemHolder(CaipinDetailsMod.class, CpPtBtmVHolder.class);//运费
        addItemHolder(CityMod.class, CpNorBtmVHolder.class);//普通支付
        addItemHolder(HomeListmodel.class, CpTimeVHolder.class);//时间
    }

    /**
     * Order number and time row: title holds the number and jinmi holds the time, each shown after
     * its label.
     */
    public static class CpTimeVHolder extends AppRecyclerAdapter.ViewHolder<HomeListmodel> {
        @BoundView(R.id.tv_onum)
        private TextView tvonum;
        @BoundView(R.id.tv_otime)
        private TextView tvotime;

        public CpTimeVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, HomeListmodel mod) {
            tvonum.setText("订单编号："+mod.title);
            tvotime.setText("订单时间："+mod.jinmi);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_time;
        }
    }



    /**
     * Payment row: cityname is the payment label and firstChar is the amount shown after the yen
     * sign.
     */
    public static class CpNorBtmVHolder extends AppRecyclerAdapter.ViewHolder<CityMod> {
        @BoundView(R.id.tv_pay)
        private TextView tvpay;
        @BoundView(R.id.tv_payprice)
        private TextView tvpayprice;

        public CpNorBtmVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, CityMod mod) {
            tvpay.setText(mod.cityname);
            tvpayprice.setText("¥ " + mod.firstChar);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_norbtm;
        }
    }

    /**
     * Freight row. rl_jmdx is hidden on every bind, so the title value written into tvJmdx is
     * never visible.
     */
    public static class CpPtBtmVHolder extends AppRecyclerAdapter.ViewHolder<CaipinDetailsMod> {
        @BoundView(R.id.tv_jmdx)
        private TextView tvJmdx;
        @BoundView(R.id.tv_yfprice)
        private TextView tvYfPrice;
        @BoundView(R.id.rl_jmdx)
        RelativeLayout rl_jmdx;

        public CpPtBtmVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, CaipinDetailsMod mod) {
            tvJmdx.setText("¥ " + mod.title);
            tvYfPrice.setText("¥ " + mod.price);
            rl_jmdx.setVisibility(View.GONE);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_ptbtm;
        }
    }

    /**
     * Points-deduction row. It shows the account points, the maximum percentage and this order's
     * usable points and cash, and forwards its check box to the host.
     */
    public static class CpJmdxVHolder extends AppRecyclerAdapter.ViewHolder<JmdxModel> {
        @BoundView(R.id.cv_right)
        private CheckView cvright;
        @BoundView(R.id.tv_zj)
        private TextView tvzj;
        @BoundView(R.id.tv_bfb)
        private TextView tvBfb;
        @BoundView(R.id.tv_bcdx)
        private TextView tvbcdx;
        @BoundView(R.id.rl_itemroot)
        LinearLayout rl_itemroot;

        public CpJmdxVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, JmdxModel model) {
            // The whole row is set to GONE on every load, yet its text and listener are still
            // filled in below.
            rl_itemroot.setVisibility(View.GONE);
            // bfb is shown as a percentage. For example, a bfb of 10 reads 积分最高可抵现10%.
            tvBfb.setText("积分最高可抵现" + model.bfb + "%");
            tvzj.setText(Utils.getHtmlTextview(context, R.color.yellowf1, "账户积分：", model.totalJm, ""));
            // The listener is replaced on every load. Each toggle passes the new checked state to
            // the host through onCheckviewChanged.
            cvright.setOnCheckChangeListener(new AppCheck.OnCheckChangeListener() {
                @Override
                public void onCheckChange(View v, boolean isCheck) {
                    ((OrderNewdetailAdapter)adapter).onCheckviewChanged(isCheck);
                }
            });
            tvbcdx.setText(Utils.getHtmlTextview(context, R.color.yellowf1, "本次可用" + model.bcJm
                    + "积分抵现", model.bcCash, ""));
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_jmdx;
        }
    }

    /**
     * Receives each change of the points check view in CpJmdxVHolder.
     */
    public abstract void onCheckviewChanged(boolean isCheck);

    /**
     * Totals row: title is the goods price, time is the freight and date is the total. The freight
     * section otd_rl_yf is hidden on every bind.
     */
    public static class CpTotalVHolder extends AppRecyclerAdapter.ViewHolder<YuyueMod> {
        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_yfprice)
        private TextView tvYfPrice;
        @BoundView(R.id.tv_zj)
        private TextView tvzj;
        @BoundView(R.id.otd_rl_yf)
        RelativeLayout otd_rl_yf;

        public CpTotalVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, YuyueMod mod) {
            tvPrice.setText("¥ " + mod.title);
            tvzj.setText("总计：" + mod.date);
            tvYfPrice.setText("¥ " + mod.time);
            otd_rl_yf.setVisibility(View.GONE);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_total;
        }
    }

    public static class CpBottomVHolder extends AppRecyclerAdapter.ViewHolder<JmOBtmMod> {
        @BoundView(R.id.et_leavemsg)
        private EditText etLeavemag;
        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.lytitle)
        private TextView tvtitle;
        /**
         * Holds the watcher added on the last bind, so it can be removed when this holder is
         * reused for another row.
         */
        private TextWatcher textWatcher;

        public CpBottomVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, JmOBtmMod jmOBtmMod) {
            tvtitle.setText(Html.fromHtml(context.getString(R.string.mjlyxt)));
            tvPrice.setText("¥ " + jmOBtmMod.price);
            // The old watcher must be removed before setText. Otherwise setText would trigger it
            // and write this row's text into the message of the previously bound model, and
            // watchers would keep piling up on the field.
            if (textWatcher != null)
                etLeavemag.removeTextChangedListener(textWatcher);
            // In editable mode, the stored message is shown and every edit is copied back into
            // jmOBtmMod.message. That is how the typed note reaches the host's model object.
            if (((OrderNewdetailAdapter)adapter).isEnable) {
                etLeavemag.setText(jmOBtmMod.message);
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        jmOBtmMod.message = s.toString();
                        Log.i("OrderTjdetailAdapter", "jmOBtmMod.message:" + jmOBtmMod.message);
                    }
                };
                etLeavemag.addTextChangedListener(textWatcher);
            } else {
                // In read-only mode, the field is disabled and its text is set only when the
                // message is not empty. A null or empty message leaves the field as it is.
                etLeavemag.setEnabled(false);
                if (!TextUtils.isEmpty(jmOBtmMod.message))
                    etLeavemag.setText(jmOBtmMod.message);
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_btm;
        }
    }

    /**
     * Goods row: the quantity gets an x prefix, so a num of 2 shows x2. The picture is loaded from
     * picurl into ivLeft through ImageUtils.glideLoader.
     */
    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<JmgoodsModel> {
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


        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, JmgoodsModel mod) {

            tvTitle.setText(mod.title);
            tvDesc.setText(mod.desc);
            tvPrice.setText("¥ " + mod.price);
            tvGoodsnum.setText("x" + mod.num);
            ImageUtils.glideLoader(mod.picurl, ivLeft);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_goods;
        }
    }

    /**
     * Shop row: shows only the shop name from title.
     */
    public static class CpShopVHolder extends AppRecyclerAdapter.ViewHolder<MsgMod> {
        @BoundView(R.id.tv_shopname)
        private TextView tvShopname;

        public CpShopVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, MsgMod mod) {
            tvShopname.setText(mod.title);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_shop;
        }
    }

    /**
     * Delivery address row: shows recipient, phone and address details, and passes taps to the
     * host.
     */
    public static class CpAddVHolder extends AppRecyclerAdapter.ViewHolder<AddressMod> {
        @BoundView(R.id.tv_address)
        private TextView tvAddress;
        @BoundView(R.id.tv_shr)
        private TextView tvShr;
        @BoundView(R.id.tv_phone)
        private TextView tvPhone;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;


        public CpAddVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final AddressMod mod) {
            final OrderNewdetailAdapter orderTjdetailAdapter = (OrderNewdetailAdapter) adapter;
            // The tap listener is attached only when isEnable is true, so address taps reach
            // onAddressItemClick only in editable mode.
            if (orderTjdetailAdapter.isEnable)
                vRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderTjdetailAdapter.onAddressItemClick(mod);
                    }
                });
            tvShr.setText(mod.people);
            tvPhone.setText(mod.phonenum);
            tvAddress.setText(mod.addetails);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_address;
        }
    }


    /**
     * Group-buy row: shows the people count and the remaining time, and lists the members in a
     * nested horizontal list.
     */
    public static class CpPtVHolder extends AppRecyclerAdapter.ViewHolder<OrPtModel> {
        @BoundView(R.id.tv_peoplenum)
        private TextView tvPnum;
        @BoundView(R.id.tv_timeleft)
        private TextView tvTimeleft;
        @BoundView(R.id.rv_hor)
        private RecyclerView rvhor;

        public CpPtVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, OrPtModel mod) {
            tvPnum.setText(mod.peoplenum);
            tvTimeleft.setText("成团剩余时间：" + mod.leftime);
            // A new OrPtHorAdapter and layout manager are created on every load and filled with
            // mod.tuanyList.
            OrPtHorAdapter orPtHorAdapter = new OrPtHorAdapter(context);
            rvhor.setLayoutManager(orPtHorAdapter.horizontalLayoutManager(context));
            rvhor.setAdapter(orPtHorAdapter);
            orPtHorAdapter.setList(mod.tuanyList);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_pt;
        }
    }

    public static class CpDfVHolder extends AppRecyclerAdapter.ViewHolder<OrDfModel> {
        @BoundView(R.id.tv_peoplenum)
        private TextView tvPnum;
        @BoundView(R.id.rv_hor)
        private RecyclerView rvhor;

        public CpDfVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, OrDfModel mod) {
            // The dfinfo string is a format pattern that takes the people count and then the
            // amount, in that order.
            String format = context.getString(R.string.dfinfo);
            tvPnum.setText(String.format(format, mod.peoplenum, mod.dfmoney));
            // As in CpPtVHolder, a new horizontal adapter is built on every load, but here it is
            // OrDfHorAdapter.
            OrDfHorAdapter orPtHorAdapter = new OrDfHorAdapter(context);
            rvhor.setLayoutManager(orPtHorAdapter.horizontalLayoutManager(context));
            rvhor.setAdapter(orPtHorAdapter);
            orPtHorAdapter.setList(mod.tuanyList);
        }

        @Override
        public int resourceId() {
            // Uses the same layout as CpPtVHolder. tv_timeleft is not bound by this holder.
            return R.layout.item_otd_pt;
        }
    }

    /**
     * Called with the tapped address. It is reached only when isEnable was true at bind time.
     */
    public abstract void onAddressItemClick(AddressMod mod);
}
