/*
 * Builds the rows of an order-submission screen in one RecyclerView: the constructor maps each
 * model class to the holder that draws it, so the class of each list item decides which row it
 * becomes. Holders reach the owning adapter through their inherited adapter field and cast it back
 * to OrderTjdetailAdapter. Through it they read the shared isEnable flag and call the abstract
 * callbacks onAddressItemClick and onCheckviewChanged, which a subclass supplies. Both the address
 * click and the message box depend on isEnable at the moment a row is bound. The only data written
 * back into a model is the buyer message typed into the bottom row.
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

import java.util.List;

/**
 * 订单提交详情adapter
 */
public abstract class OrderTjdetailAdapter extends AppRecyclerAdapter{


    /**
     * Each model class is registered once here and fixes its row's holder and layout. Several
     * general models such as MsgMod, YuyueMod, CityMod, CaipinDetailsMod and HomeListmodel are
     * used here just to carry display strings into their rows.
     */
    public OrderTjdetailAdapter(Context context) {
        super(context);
        addItemHolder(OrDfModel.class, CpDfVHolder.class);
        addItemHolder(OrPtModel.class, CpPtVHolder.class);
        addItemHolder(AddressMod.class, CpAddVHolder.class);
        addItemHolder(MsgMod.class, CpShopVHolder.class);
        addItemHolder(JmgoodsModel.class, CpVHolder.class);
        addItemHolder(JmOBtmMod.class, CpBottomVHolder.class);
        addItemHolder(YuyueMod.class, CpTotalVHolder.class);
        addItemHolder(JmdxModel.class,CpJmdxVHolder.class);
        addItemHolder(CaipinDetailsMod.class,CpPtBtmVHolder.class);
        addItemHolder(CityMod.class,CpNorBtmVHolder.class);
        addItemHolder(HomeListmodel.class,CpTimeVHolder.class);
    }

    /**
     * Only CpAddVHolder and CpBottomVHolder read this, and only inside load, so a change shows
     * only on rows bound afterwards. When false, no address click listener is attached and the
     * message box is disabled.
     */
    public boolean isEnable=true;//设置Recycle中的各类ViewHolder是否为可用状态,默认为为可用状态

    /**
     * Receives the bound AddressMod when the address row is tapped, provided isEnable was true
     * when the row was bound.
     */
    public abstract  void onAddressItemClick(AddressMod addressMod);



    /**
     * 商铺VIEWHOLER
     */
    public static class CpShopVHolder extends AppRecyclerAdapter.ViewHolder<MsgMod> {

        @BoundView(R.id.tv_shopname)
        private TextView tvShopname;

        public CpShopVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_shop;
        }

        @Override
        public void load(int position, MsgMod data) {
            // The shop name comes from the title field of MsgMod.
            tvShopname.setText(data.title);
        }
    }


    /**
     * 地址VIEWHOLER
     */
    public static class CpAddVHolder extends AppRecyclerAdapter.ViewHolder<AddressMod> {

        @BoundView(R.id.tv_shr)
        private TextView tvShr;
        @BoundView(R.id.tv_phone)
        private TextView tvPhone;
        @BoundView(R.id.tv_address)
        private TextView tvAddress;

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpAddVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_address;
        }
        @Override
        public void load(int position, final AddressMod data) {
            // The cast assumes this holder is registered only with an OrderTjdetailAdapter
            // subclass.
            final OrderTjdetailAdapter orderTjdetailAdapter= (OrderTjdetailAdapter) adapter;
            // When isEnable is false this bind attaches no listener to the row root.
            if (orderTjdetailAdapter.isEnable){
                vRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderTjdetailAdapter.onAddressItemClick(data);
                    }
                });
            }
            // Receiver, phone and address details are copied straight from AddressMod into their
            // TextViews.
            tvShr.setText(data.people);
            tvPhone.setText(data.phonenum);
            tvAddress.setText(data.addetails);

        }
    }

    /**
     * 商品ViewHolder。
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


        public CpVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_goods;
        }

        @Override
        public void load(int position, JmgoodsModel data) {
            tvTitle.setText(data.title);
            tvDesc.setText(data.desc);
            // Price and count are appended unchanged after fixed prefixes, e.g. price 12.5 and num
            // 2 show as "¥ 12.5" and "x2".
            tvPrice.setText("¥ " + data.price);
            tvGoodsnum.setText("x" + data.num);
            // The goods image is loaded from picurl into the left ImageView through
            // ImageUtils.glideLoader.
            ImageUtils.glideLoader(data.picurl, ivLeft);
        }

    }


    /**
     * 底部留言
     */
    public static class CpBottomVHolder extends AppRecyclerAdapter.ViewHolder<JmOBtmMod> {
        @BoundView(R.id.lytitle)
        private TextView tvtitle;
        @BoundView(R.id.et_leavemsg)
        private EditText etLeavemag;
        @BoundView(R.id.tv_price)
        private TextView tvPrice;

        /**
         * The watcher attached by the last load, kept so the next load can detach it before
         * binding another JmOBtmMod.
         */
        private TextWatcher textWatcher;

        public CpBottomVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_btm;
        }

        @Override
        public void load(int position, final JmOBtmMod data) {

            // The title string resource is passed through Html.fromHtml so any markup it holds is
            // rendered as styling.
            tvtitle.setText(Html.fromHtml(context.getString(R.string.mjlyxt)));

            tvPrice.setText("¥ "+data.price);
            final OrderTjdetailAdapter orderTjdetailAdapter = (OrderTjdetailAdapter) adapter;
            // A recycled holder still carries the watcher of the item it showed before; removing
            // it first stops typing here from writing into that earlier item's message and stops
            // watchers from piling up on the same EditText.
            if (textWatcher != null) {
                etLeavemag.removeTextChangedListener(textWatcher);
                textWatcher = null;
            }
            if (orderTjdetailAdapter.isEnable){
                //可编辑
               textWatcher= new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit copies the whole current text into data.message, so the model
                        // holds the latest typed message for whoever submits the order.
                        data.message= s.toString();
                        Log.i("OrderTjdetailAdapter","jmOBtmMod.message:"+data.message);
                    }
                };
                etLeavemag.addTextChangedListener(textWatcher);
            }else{
                //不可编辑
                etLeavemag.setEnabled(false);
                // In the disabled state a saved message is shown only if it exists; a null or
                // empty message leaves the box's current text as it is.
                if (!TextUtils.isEmpty(data.message)){
                    etLeavemag.setText(data.message);
                }

            }

        }
    }

    /**
     * 汇总
     */
    public static class CpTotalVHolder extends AppRecyclerAdapter.ViewHolder<YuyueMod> {
        @BoundView(R.id.tv_zj)
        private TextView tvzj;
        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_yfprice)
        private TextView tvYfPrice;

        public CpTotalVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_total;
        }

        @Override
        public void load(int position, YuyueMod data) {
            // YuyueMod fields are used as display slots: title fills tv_price, date follows the
            // 总计： label and time fills tv_yfprice, e.g. title 30 shows "¥ 30".
            tvPrice.setText("¥ " + data.title);
            tvzj.setText("总计：" + data.date);
            tvYfPrice.setText("¥ " + data.time);
        }
    }


    /**
     * Called with the new checked state when the CheckView in the JmdxModel row changes.
     */
    public abstract void onCheckviewChanged(boolean ischeck);

    /**
     * 积分抵现
     */
    public static class CpJmdxVHolder extends AppRecyclerAdapter.ViewHolder<JmdxModel> {
        @BoundView(R.id.tv_bfb)
        private TextView tvBfb;
        @BoundView(R.id.tv_zj)
        private TextView tvzj;
        @BoundView(R.id.tv_bcdx)
        private TextView tvbcdx;
        @BoundView(R.id.cv_right)
        private CheckView cvright;

        public CpJmdxVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_jmdx;
        }

        @Override
        public void load(int position, JmdxModel data) {
            // bfb is shown as a percentage, e.g. bfb 20 gives 积分最高可抵现20%.
            tvBfb.setText("积分最高可抵现" + data.bfb + "%");
            // Utils.getHtmlTextview receives the context, the yellowf1 colour resource, a label,
            // the value and an empty suffix; here the value is the account total totalJm.
            tvzj.setText(Utils.getHtmlTextview(context, R.color.yellowf1, "账户积分：", data.totalJm, ""));
            // A listener is set on every bind and passes only the checked state, not the bound
            // item, to onCheckviewChanged.
            cvright.setOnCheckChangeListener(new AppCheck.OnCheckChangeListener() {
                @Override
                public void onCheckChange(View view, boolean ischeck) {
                    OrderTjdetailAdapter orderTjdetailAdapter = (OrderTjdetailAdapter) adapter;
                    orderTjdetailAdapter.onCheckviewChanged(ischeck);
                }
            });
            // For this line bcJm is built into the label text and bcCash is passed as the value.
            tvbcdx.setText(Utils.getHtmlTextview(context, R.color.yellowf1, "本次可用" + data.bcJm + "积分抵现", data.bcCash, ""));
        }
    }

    /**
     * 拼团订单
     */
    public static class CpPtBtmVHolder extends AppRecyclerAdapter.ViewHolder<CaipinDetailsMod> {
        @BoundView(R.id.tv_jmdx)
        private TextView tvJmdx;
        @BoundView(R.id.tv_yfprice)
        private TextView tvYfPrice;

        public CpPtBtmVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_ptbtm;
        }

        @Override
        public void load(int position, CaipinDetailsMod data) {
            // title fills tv_jmdx and price fills tv_yfprice, each after a "¥ " prefix.
            tvJmdx.setText("¥ " + data.title);
            tvYfPrice.setText("¥ " + data.price);
        }
    }

    /**
     * 时间
     */
    public static class CpTimeVHolder extends AppRecyclerAdapter.ViewHolder<HomeListmodel> {
        @BoundView(R.id.tv_onum)
        private TextView tvonum;
        @BoundView(R.id.tv_otime)
        private TextView tvotime;

        public CpTimeVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_time;
        }

        @Override
        public void load(int position, HomeListmodel data) {
            // title is shown as the order number and jinmi as the order time, each after its fixed
            // label.
            tvonum.setText("订单编号："+data.title);
            tvotime.setText("订单时间："+data.jinmi);
        }
    }



    /**
     * Payment row: cityname fills tv_pay and firstChar is shown after "¥ " in tv_payprice.
     */
    public static class CpNorBtmVHolder extends AppRecyclerAdapter.ViewHolder<CityMod> {
        @BoundView(R.id.tv_pay)
        private TextView tvpay;
        @BoundView(R.id.tv_payprice)
        private TextView tvpayprice;

        public CpNorBtmVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_norbtm;
        }

        @Override
        public void load(int position, CityMod data) {
            tvpay.setText(data.cityname);
            tvpayprice.setText("¥ "+data.firstChar);
        }
    }



    /**
     * 拼团队伍VIEWHOLDER
     */
    public static class CpPtVHolder extends AppRecyclerAdapter.ViewHolder<OrPtModel> {

        @BoundView(R.id.rv_hor)
        private RecyclerView rvhor;
        @BoundView(R.id.tv_peoplenum)
        private TextView tvPnum;
        @BoundView(R.id.tv_timeleft)
        private TextView tvTimeleft;

        public CpPtVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(int position, OrPtModel data) {
            tvPnum.setText(data.peoplenum);
            // leftime is appended after the 成团剩余时间： label.
            tvTimeleft.setText("成团剩余时间：" + data.leftime);

            // Each bind builds a fresh nested adapter and horizontal layout manager and fills it
            // from tuanyList, so nothing from a previously bound item stays in the inner list.
            OrPtHorAdapter orPtHorAdapter = new OrPtHorAdapter(context);
            rvhor.setLayoutManager(orPtHorAdapter.horizontalLayoutManager(context));
            rvhor.setAdapter(orPtHorAdapter);
            orPtHorAdapter.setList(data.tuanyList);


        }

        @Override
        public int resourceId() {
            return R.layout.item_otd_pt;
        }
    }


    /**
     * 代付队伍VIEWHOLDER
     */
    public static class CpDfVHolder extends AppRecyclerAdapter.ViewHolder<OrDfModel> {

        @BoundView(R.id.rv_hor)
        private RecyclerView rvhor;
        @BoundView(R.id.tv_peoplenum)
        private TextView tvPnum;

        public CpDfVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(int position, OrDfModel data) {
            // dfinfo is a format string: peoplenum fills its first specifier and dfmoney its
            // second, and a format with more specifiers than these two arguments makes
            // String.format throw.
            String string = context.getString(R.string.dfinfo);
            tvPnum.setText(String.format(string,data.peoplenum,data.dfmoney));

            // Like CpPtVHolder, a new horizontal OrDfHorAdapter is created and filled from
            // tuanyList on every bind.
            OrDfHorAdapter orPtHorAdapter = new OrDfHorAdapter(context);
            rvhor.setLayoutManager(orPtHorAdapter.horizontalLayoutManager(context));
            rvhor.setAdapter(orPtHorAdapter);
            orPtHorAdapter.setList(data.tuanyList);


        }

        @Override
        public int resourceId() {
            // Same layout as CpPtVHolder; this holder binds only rv_hor and tv_peoplenum from it.
            return R.layout.item_otd_pt;
        }
    }







}
