/*
 * Shows the confirmation step for joining a group. onCreate reads the "type", "id" and "sub_id"
 * extras, registers DataCallBack so a new address can be pushed in, and sends one order-preview
 * request whose result lands in infos and is drawn by setView. The pay button requires a chosen
 * address and then calls creatOrder. creatOrder may first redirect to city binding; otherwise it
 * posts the order and opens PayPtActivity with the returned order id and amount.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.PtCreatOrderAsyPost;
import com.lc.linetrip.conn.PtOrderNewAsyPost;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 拼团详情页
 */
public class PtDetailsActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.tv_title)
    private TextView tvTitle;
    @BoundView(R.id.tv_desc)
    private TextView tvDesc;
    @BoundView(R.id.tv_price)
    private TextView tvPrice;
    @BoundView(R.id.tv_goodsnum)
    private TextView tvGoodsnum;
    @BoundView(R.id.tv_shr)
    private TextView tvShr;
    @BoundView(R.id.tv_phone)
    private TextView tvPhone;
    @BoundView(R.id.tv_address)
    private TextView tvAddress;
    @BoundView(R.id.iv_left_order)
    private ImageView ivLeft;
    @BoundView(R.id.tv_yfprice)
    TextView tv_yfprice;
    @BoundView(R.id.tv_price_all)
    TextView tv_price_all;
    @BoundView(R.id.tv_numb)
    TextView tv_numb;
    @BoundView(isClick = true, value = R.id.rl_itemroot)
    RelativeLayout rl_itemroot;
    /**
     * Null until the preview request succeeds; setView, the pay button and creatOrder return early
     * while it is null.
     */
    private PtOrderNewAsyPost.Info infos;
    private String id;
    private String sub_id;
    private int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_ptdetail, R.string.order_detail);
        Intent intent = getIntent();
        // The field's 0 is always overwritten here, with 1 when the extra is absent.
        type = intent.getIntExtra("type", 1);
        id = intent.getStringExtra("id");
        sub_id = intent.getStringExtra("sub_id");
        // Registered with setAppCallBack so code that obtains this activity's callback can push a
        // new address through onData.
        setAppCallBack(
                new DataCallBack()
                );
        // The preview request fields are set from the extras and the current user before the
        // single execute.
        ptOrderNewAsyPost.group_goods_id = id;
        ptOrderNewAsyPost.sub_id = sub_id;
        ptOrderNewAsyPost.type = type;
        ptOrderNewAsyPost.user_id=getUserId_2();

        ptOrderNewAsyPost.execute();
    }
    private PtOrderNewAsyPost ptOrderNewAsyPost = new PtOrderNewAsyPost(new AsyCallBack<PtOrderNewAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, PtOrderNewAsyPost.Info infos) throws Exception {
            super.onSuccess(toast, type, o, infos);
            // The outer field is assigned explicitly because the callback parameter has the same
            // name.
            PtDetailsActivity.this.infos = infos;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });
    private void setView() {
        if (infos == null)
            return;
        tvShr.setText(infos.addressMod.people);
        tvPhone.setText(infos.addressMod.phonenum);
        tvAddress.setText(infos.addressMod.addetails);
        tvTitle.setText(infos.jm.title);
        tvDesc.setText(infos.jm.desc);
        tvPrice.setText("¥ " + infos.jm.price);
        // Quantity is always shown as 1, and both the freight line and the total show the same
        // server amount.
        tvGoodsnum.setText("x1");
        ImageUtils.glideLoader(infos.jm.picurl, ivLeft);
        tv_numb.setText(infos.group_num);
        tv_yfprice.setText("¥ " + infos.amount);
        tv_price_all.setText("¥ " +infos.amount);
    }

    /**
     * Replaces the address inside infos and redraws the three address fields; infos must already
     * be loaded when onData is called.
     */
    public class DataCallBack implements AppCallBack {
        void onData(AddressMod addressMod) {
            PtDetailsActivity.this.infos.addressMod = addressMod;
            tvShr.setText(PtDetailsActivity.this.infos.addressMod.people);
            tvPhone.setText(PtDetailsActivity.this.infos.addressMod.phonenum);
            tvAddress.setText(PtDetailsActivity.this.infos.addressMod.addetails);

        }
    }
    /**
     * Asks the order list screen's registered callback to reload, if one exists, then closes this
     * screen; any exception is printed instead of thrown.
     */
    private void refreshLastData() {
        try {
            OrderListActivity.DataCallBack dataCallBack = (OrderListActivity.DataCallBack) getAppCallBack(OrderListActivity.class);
            if (dataCallBack != null) {
                dataCallBack.onData();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gopay:
                // order data not loaded yet
                if (infos == null) {
                    break;
                }
                // An address id of "-1" means none is chosen yet, so a "select an address" toast
                // shows instead of creating the order.
                if(infos.addressMod.id.equals("-1")){
                    UtilToast.show("请选择地址");
                }else{
                    creatOrder();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_itemroot:
                // Opens the address manager with type 2; a picked address comes back through
                // DataCallBack.onData.
                Intent intent = new Intent(context, AddressManageActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void creatOrder() {
        if (infos == null)
            return;
            // If the stored preference says no city is bound, the user is sent to bind one and no
            // order is created.
            if (!BaseApplication.BasePreferences.getBandCity()) {
                startVerifyActivity(BandCityActivity.class);
                return;
            }

            PtCreatOrderAsyPost ptCreatOrderAsyPost = new PtCreatOrderAsyPost(new AsyCallBack<String>() {

                @Override
                public void onSuccess(String msg, int type, Object o, String orderId) throws Exception {
                    super.onSuccess(msg, type, o, orderId);

                    // The outer type is qualified because the callback's own type parameter
                    // shadows it. The screen finishes after opening payment, so going back skips
                    // it.
                    startVerifyActivity(PayPtActivity.class,new Intent().putExtra("orderNumb",orderId).putExtra("type",PtDetailsActivity.this.type)
                            .putExtra("money",infos.amount));

                    finish();
                }

                @Override
                public void onFail(String msg, int type) throws Exception {
                    super.onFail(msg, type);
                    UtilToast.show(msg);
                }
            });
            // The order is created with the currently held address id, which may have been
            // replaced through onData since the preview loaded.
            ptCreatOrderAsyPost.group_goods_id = id;
            ptCreatOrderAsyPost.member_address_id = infos.addressMod.id;
            ptCreatOrderAsyPost.type = type;
            ptCreatOrderAsyPost.user_id=getUserId_2();
            ptCreatOrderAsyPost.sub_id=sub_id;
            ptCreatOrderAsyPost.execute();
        }

}
