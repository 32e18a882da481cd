/*
 * Drives one order screen that either confirms a new purchase or shows an existing order, chosen
 * by the "tjtype" extra. Values 0 to 5 each fire one preview request, and its callback fills the
 * shared item list, prices and address; 10 loads a stored order by id. Submitting runs
 * goPayAction, which checks the address and bound city and then fires the create-order request
 * that matches tjType. For direct, rush, cart and group flows, success stores ordernum and opens
 * the payment popup through showzfPop, and dismissing that popup finishes the activity. For stored
 * orders, orType decides what the bottom buttons do, and most results report back to the order
 * list before the screen closes.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.OrderNewdetailAdapter;
import com.lc.linetrip.conn.DfCreateOnumAsyPost;
import com.lc.linetrip.conn.DfOrderQrAsyPost;
import com.lc.linetrip.conn.DfPriceAsyPost;
import com.lc.linetrip.conn.LjbuyCreateOnumAsyPost;
import com.lc.linetrip.conn.NorOrderQrAsyPost;
import com.lc.linetrip.conn.OrderDeDfAsyPost;
import com.lc.linetrip.conn.OrderDel2AsyPost;
import com.lc.linetrip.conn.OrderDeleteAsyPost;
import com.lc.linetrip.conn.OrderDetailAsyPost;
import com.lc.linetrip.conn.OrderQrshAsyPost;
import com.lc.linetrip.conn.PtOnumAsyPost;
import com.lc.linetrip.conn.PtOrderCanQrAsyPost;
import com.lc.linetrip.conn.PtOrderQrAsyPost;
import com.lc.linetrip.conn.RushOrderQrAsyPost;
import com.lc.linetrip.conn.ShopCartOrderQrAsyPost;
import com.lc.linetrip.conn.ShopcartOnumAsyPost;
import com.lc.linetrip.conn.XsqgCreateOnumAsyPost;
import com.lc.linetrip.dialog.Clear2Dialog;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.DfOrderItemDTO;
import com.lc.linetrip.model.DfOrderMod;
import com.lc.linetrip.model.JmOBtmMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.OrPtModel;
import com.lc.linetrip.model.OrderDetailDTO;
import com.lc.linetrip.model.PtOrderCanItemDTO;
import com.lc.linetrip.model.RushOrderItemDTO;
import com.lc.linetrip.model.ShopCartOIDTO;
import com.lc.linetrip.model.ShopcartJsonMod;
import com.lc.linetrip.payaction.AliPayAction;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.ShareUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderNewDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Anonymous subclass built in onCreate that opens address management on an address tap and
     * switches the shown price when the discount box is toggled.
     */
    private OrderNewdetailAdapter orderTjdetailAdapter;
    /**
     * Flow selector from the "tjtype" extra: 0 direct buy, 1 pay-for-another, 2 rush buy, 3 cart,
     * 4 start group, 5 join group, 10 view a stored order.
     */
    private int tjType;
    /**
     * Read from the intent for the single-goods flows and sent again unchanged in the create-order
     * request.
     */
    private String goodsid;
    private String goodsnum;
    private String goodsize;
    /**
     * Set by each preview callback and replaced by DataCallBack.onData; goPayAction refuses to
     * submit a new order while it is null or its id is "-1".
     */
    private AddressMod addressMod;
    /**
     * Its message is sent as the order's content field by the single-goods create requests.
     */
    private JmOBtmMod jmOBtmMod;
    /**
     * Undiscounted total from the preview; restored into currentPrice when the discount box is
     * cleared.
     */
    private String toPrice;

    private TextView tv_price;
    /**
     * Amount shown, sent as pay_money or total_money, and charged by both payment rows; the
     * discount toggle and the pay-for-another price result overwrite it.
     */
    private String currentPrice;
    /**
     * Group id for joining; stays "" unless tjType is 5, and is sent as order_id when the group
     * order is created.
     */
    private String ctId = "";
    /**
     * Discounted total from the preview, shown and paid while the discount box is checked.
     */
    private String dxjeStr;
    /**
     * Discount box state, sent as jinmi_status "1" when checked and "2" otherwise for direct-buy
     * and cart orders.
     */
    private boolean jmdxEnable;
    /**
     * Pay-for-another details from its preview; the create callback stores the new order number in
     * it and passes it on to the success screen.
     */
    private DfOrderMod dfOrderMod;
    /**
     * Per-merchant groups from the cart preview, serialized by fillJsonData when the cart order is
     * created.
     */
    public ArrayList<ShopcartJsonMod> jsonList;
    /**
     * Static flag set by showzfPop for group flows 4 and 5 and cleared in onDestroy.
     */
    public static boolean neesRefresh;
    /**
     * Static flag set whenever the payment popup is shown and cleared in onDestroy.
     */
    public static boolean startFromThis;
    /**
     * The same list object handed to the adapter, kept so DataCallBack can swap the address row
     * and re-set it.
     */
    private ArrayList<AppRecyclerAdapter.Item> appitemArrayList;
    private Timer timer;
    /**
     * Stored-order status from the "ortype" extra; it decides what the bottom buttons, sharing and
     * getBodyType do.
     */
    private int orType;
    /**
     * Order number used for payment and logistics, filled by a create-order success or by the
     * stored-order detail results.
     */
    private String ordernum;
    /**
     * Stored order id from the "id" extra, used by cancel, delete, refund, review, confirm-receipt
     * and sharing.
     */
    private String ornumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_ordernewdetail, R.string.order_detail);
        Intent intent = getIntent();
        tjType = intent.getIntExtra("tjtype", 0);
        // Defaults to 2; it is forwarded as type or come_from, and at payment it picks the attach
        // value "17" for 2 and "18" otherwise.
        ddType = intent.getIntExtra("ddType", 2);
        RecyclerView rv_main = (RecyclerView) findViewById(R.id.rv_main);
        orderTjdetailAdapter = new OrderNewdetailAdapter(context) {
            @Override
            public void onAddressItemClick(AddressMod model) {/*地址管理*/
                Intent intent = new Intent(context, AddressManageActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void onCheckviewChanged(boolean checked) {
                // Example: toPrice "100.00" and dxjeStr "90.00"; checking the box shows "¥ 90.00"
                // and makes 90.00 the pay_money that goPayAction later sends.
                jmdxEnable = checked;
                currentPrice = checked ? dxjeStr : toPrice;
                tv_price.setText("¥ " + currentPrice);
            }
        };

        rv_main.setAdapter(orderTjdetailAdapter);
        rv_main.setLayoutManager(orderTjdetailAdapter.verticalLayoutManager(context));
        ((SimpleItemAnimator) rv_main.getItemAnimator()).setSupportsChangeAnimations(false);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // Every new-order branch hides the cancel button and configures one preview request; the
        // results arrive later in that request's field callback.
        switch (this.tjType) {
            case 0://立即购买
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                // The request objects are field initializers, so they already exist when onCreate
                // configures them here.
                norOrderQrAsyPost.user_id = this.getUserId_2();
                norOrderQrAsyPost.goods_id = goodsid;
                norOrderQrAsyPost.attr = goodsize;
                norOrderQrAsyPost.num = goodsnum;
                norOrderQrAsyPost.type = ddType + "";
                norOrderQrAsyPost.execute(context);
                break;
            case 2://限时抢购
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                rushOrderQrAsyPost.user_id = this.getUserId_2();
                rushOrderQrAsyPost.goods_id = goodsid;
                rushOrderQrAsyPost.attr = goodsize;
                rushOrderQrAsyPost.num = goodsnum;
                rushOrderQrAsyPost.execute(context);
                break;
            case 1://代付
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                Button button1 = ((Button) findViewById(R.id.btn_gopay));
                // Pay-for-another relabels the submit button, and submitting in this flow opens a
                // confirm dialog instead of paying.
                button1.setText(R.string.qrtz);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                dfOrderQrAsyPost.user_id = this.getUserId_2();
                dfOrderQrAsyPost.goods_id = goodsid;
                dfOrderQrAsyPost.attr = goodsize;
                // This request takes the count as number, not num.
                dfOrderQrAsyPost.number = goodsnum;
                dfOrderQrAsyPost.execute(context);
                break;
            case 3://购物车
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                shopCartOrderQrAsyPost.user_id = this.getUserId_2();
                shopCartOrderQrAsyPost.cart_id = intent.getStringExtra("ids");
                shopCartOrderQrAsyPost.cart_id = intent.getStringExtra("ids");
                shopCartOrderQrAsyPost.execute(context);
                break;
            case 4://单独拼团
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                ptOrderQrAsyPost.user_id = this.getUserId_2();
                ptOrderQrAsyPost.goods_id = goodsid;
                ptOrderQrAsyPost.attr = goodsize;
                ptOrderQrAsyPost.num = goodsnum;
                ptOrderQrAsyPost.execute(context);
                break;
            case 5://参与拼团
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                // The group to join, kept in ctId so ptOnumAsyPost can send it as order_id.
                ctId = intent.getStringExtra("pid");
                ptOrderCanQrAsyPost.id = ctId;
                ptOrderCanQrAsyPost.user_id = this.getUserId_2();
                ptOrderCanQrAsyPost.goods_id = goodsid;
                ptOrderCanQrAsyPost.attr = goodsize;
                ptOrderCanQrAsyPost.num = goodsnum;
                ptOrderCanQrAsyPost.execute(context);
                break;
            case 10:
                // Stored orders are read-only and hide the submit bar; the detail request fills
                // the list.
                orderTjdetailAdapter.isEnable = false;
                orType = intent.getIntExtra("ortype", 0);
                int dftype = intent.getIntExtra("dftype", 0);
                ornumId = intent.getStringExtra("id");
                Log.i(TAG, "orType", orType);
                Log.w(TAG, "ornumId", ornumId);
                findViewById(R.id.rl_bottom).setVisibility(View.GONE);
                Button bt_path = ((Button) findViewById(R.id.btn_yqfriend));
                // dftype 3 loads the order through the pay-for-another detail request keyed by
                // order_id; other values use the generic detail request with come_from.
                if (dftype == 3) {
                    orderDeDfAsyPost.order_id = ornumId;
                    orderDeDfAsyPost.execute(context);
                } else {
                    orderDetailAsyPost.id = ornumId;
                    orderDetailAsyPost.come_from = ddType + "";
                    orderDetailAsyPost.execute(context);
                }
                break;
        }
        // Builds the payment and share popups; showzfPop and the share buttons depend on
        // popWindow, popWindow2 and tvPwPrice being set here.
        initPopupwindow();
        // Registers this screen's callback, the same mechanism it uses through getAppCallBack to
        // reach other screens.
        this.setAppCallBack(new DataCallBack());
    }

    /**
     * Entry point for another screen to hand back a chosen address.
     */
    public class DataCallBack implements AppCallBack {

        /**
         * Replaces the address row, at index 1 for joining a group and index 0 otherwise, so it
         * needs appitemArrayList already loaded by a preview.
         */
        void onData(AddressMod addressMod1) {
            addressMod = addressMod1;
            Log.i(TAG, "tjType", tjType);
            if (tjType == 5) {
                appitemArrayList.set(1, addressMod);
            } else {
                appitemArrayList.set(0, addressMod);
            }
            orderTjdetailAdapter.setList(appitemArrayList);
        }
    }

    /**
     * Tells the order list screen to reload, then closes this one; if the lookup or cast throws,
     * the trace is printed and finish is skipped.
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

    private PopupWindow popWindow;

    /**
     * Each preview callback shows the server's rows, keeps the list and prices, and resets
     * currentPrice to the undiscounted total.
     */
    private RushOrderQrAsyPost rushOrderQrAsyPost = new RushOrderQrAsyPost(new AsyCallBack<RushOrderItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, RushOrderItemDTO model) throws Exception {
            orderTjdetailAdapter.setList(model.itemArrayList);
            appitemArrayList = model.itemArrayList;
            jmOBtmMod = model.jmOBtmMod;
            toPrice = model.toPrice;
            dxjeStr = model.dxjeStr;
            dxJm = model.dxJm;
            addressMod = model.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private NorOrderQrAsyPost norOrderQrAsyPost = new NorOrderQrAsyPost(new AsyCallBack<RushOrderItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, RushOrderItemDTO model) throws Exception {

            orderTjdetailAdapter.setList(model.itemArrayList);
            appitemArrayList = model.itemArrayList;
            jmOBtmMod = model.jmOBtmMod;
            toPrice = model.toPrice;
            dxjeStr = model.dxjeStr;
            dxJm = model.dxJm;
            addressMod = model.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Pay-for-another preview also keeps dfOrderMod but leaves dxjeStr and dxJm untouched.
     */
    private DfOrderQrAsyPost dfOrderQrAsyPost = new DfOrderQrAsyPost(new AsyCallBack<DfOrderItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, DfOrderItemDTO model) throws Exception {
            orderTjdetailAdapter.setList(model.itemArrayList);
            appitemArrayList = model.itemArrayList;
            jmOBtmMod = model.jmOBtmMod;
            dfOrderMod = model.dfOrderMod;
            toPrice = model.toPrice;
            addressMod = model.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private PtOrderQrAsyPost ptOrderQrAsyPost = new PtOrderQrAsyPost(new AsyCallBack<RushOrderItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, RushOrderItemDTO model) throws Exception {
            orderTjdetailAdapter.setList(model.itemArrayList);
            appitemArrayList = model.itemArrayList;
            jmOBtmMod = model.jmOBtmMod;
            toPrice = model.toPrice;
            dxjeStr = model.dxjeStr;
            dxJm = model.dxJm;
            addressMod = model.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private PtOrderCanQrAsyPost ptOrderCanQrAsyPost = new PtOrderCanQrAsyPost(new AsyCallBack<PtOrderCanItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, PtOrderCanItemDTO model) throws Exception {
            orderTjdetailAdapter.setList(model.itemArrayList);
            appitemArrayList = model.itemArrayList;
            jmOBtmMod = model.jmOBtmMod;
            toPrice = model.toPrice;
            dxjeStr = model.dxjeStr;
            dxJm = model.dxJm;
            addressMod = model.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Cart preview keeps jsonList for fillJsonData instead of a single jmOBtmMod.
     */
    private ShopCartOrderQrAsyPost shopCartOrderQrAsyPost = new ShopCartOrderQrAsyPost(new AsyCallBack<ShopCartOIDTO>() {
        @Override
        public void onSuccess(String toast, int what, ShopCartOIDTO model) throws Exception {
            orderTjdetailAdapter.setList(model.itemArrayList);
            appitemArrayList = model.itemArrayList;
            jsonList = model.jsonList;
            toPrice = model.toPrice;
            dxjeStr = model.dxjeStr;
            dxJm = model.dxJm;
            addressMod = model.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Each create-order success stores the returned order number and opens the payment popup for
     * it.
     */
    private LjbuyCreateOnumAsyPost ljbuyCreateOnumAsyPost = new LjbuyCreateOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String onum) throws Exception {
            ordernum = onum;
            showzfPop();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private XsqgCreateOnumAsyPost xsqgCreateOnumAsyPost = new XsqgCreateOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String onum) throws Exception {
            ordernum = onum;
            showzfPop();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Also asks the shopping cart screen to refresh, since the ordered items left the cart; a
     * failed lookup is only printed.
     */
    private ShopcartOnumAsyPost shopcartOnumAsyPost = new ShopcartOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String onum) throws Exception {
            ordernum = onum;
            showzfPop();
            try {
                ShoppingCart2Activity.DataCallBack dataCallBack = (ShoppingCart2Activity.DataCallBack) getAppCallBack(ShoppingCart2Activity.class);
                if (dataCallBack != null) {
                    dataCallBack.onData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private PtOnumAsyPost ptOnumAsyPost = new PtOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String onum) throws Exception {
            ordernum = onum;
            showzfPop();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Asks for confirmation, then cancels the stored order; the success callback reloads the order
     * list and closes.
     */
    private void cancelOrderAction() {
        ClearDialog clearDialog = new ClearDialog(context);
        clearDialog.setTitlename(R.string.dg_cancelorder);
        clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
            @Override
            public void onOkItemClick(View view) {
                orderDel2AsyPost.id = ornumId;
                orderDel2AsyPost.execute(context);
            }
        });
        clearDialog.show();
    }

    private void goPayAction() {
        // The address check applies only to new orders; stored orders already carry their address.
        if (tjType != 10 && (addressMod == null || TextUtils.equals(addressMod.id, "-1"))) {
            UtilToast.show(R.string.to_addressnotnull);
            return;
        }
        // Without a bound city, the user is sent to bind one and nothing is submitted.
        if (!BaseApplication.BasePreferences.getBandCity()) {//绑定城市
            startVerifyActivity(BandCityActivity.class);
            return;
        }

        switch (tjType) {
            case 0://立即购买
                ljbuyCreateOnumAsyPost.user_id = this.getUserId_2();
                ljbuyCreateOnumAsyPost.goods_id = goodsid;
                ljbuyCreateOnumAsyPost.address_id = addressMod.id;
                // dxJm goes through as the preview gave it, while the group flows turn null or "0"
                // into an empty string.
                ljbuyCreateOnumAsyPost.jinmi = dxJm;
                ljbuyCreateOnumAsyPost.pay_money = currentPrice;
                ljbuyCreateOnumAsyPost.num = goodsnum;
                ljbuyCreateOnumAsyPost.attr = goodsize;
                ljbuyCreateOnumAsyPost.type = ddType + "";
                ljbuyCreateOnumAsyPost.content = jmOBtmMod.message;
                ljbuyCreateOnumAsyPost.jinmi_status = jmdxEnable ? "1" : "2";
                ljbuyCreateOnumAsyPost.execute(context);
                break;
            case 2://限时抢购
                xsqgCreateOnumAsyPost.user_id = this.getUserId_2();
                xsqgCreateOnumAsyPost.goods_id = goodsid;
                xsqgCreateOnumAsyPost.address_id = addressMod.id;
                xsqgCreateOnumAsyPost.jinmi = dxJm;
                xsqgCreateOnumAsyPost.pay_money = currentPrice;
                xsqgCreateOnumAsyPost.num = goodsnum;
                xsqgCreateOnumAsyPost.attr = goodsize;
                xsqgCreateOnumAsyPost.content = jmOBtmMod.message;
                xsqgCreateOnumAsyPost.execute(context);
                break;
            case 1://代付
                // Pay-for-another creates its order only after the dialog is confirmed; its result
                // leads to DfOrderSucActivity, not the payment popup.
                final Clear2Dialog clear2Dialog = new Clear2Dialog(context);
                clear2Dialog.setTitlename(R.string.dg_daifu);
                clear2Dialog.setOnItemClick(new Clear2Dialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View view) {
                        dfCreateOnumAsyPost.user_id = getUserId_2();
                        dfCreateOnumAsyPost.goods_id = goodsid;
                        dfCreateOnumAsyPost.address_id = addressMod.id;
                        dfCreateOnumAsyPost.total_money = currentPrice;
                        dfCreateOnumAsyPost.number = goodsnum;
                        dfCreateOnumAsyPost.attr = goodsize;
                        dfCreateOnumAsyPost.content = jmOBtmMod.message;
                        dfCreateOnumAsyPost.execute(context);
                    }
                });
                clear2Dialog.show();
                break;
            case 3://购物车
                shopcartOnumAsyPost.user_id = this.getUserId_2();
                shopcartOnumAsyPost.jinmi_status = jmdxEnable ? "1" : "2";
                shopcartOnumAsyPost.address_id = addressMod.id;
                // Null when the cart preview returned no merchant groups.
                shopcartOnumAsyPost.jsonjson = fillJsonData();
                shopcartOnumAsyPost.execute(context);
                break;
            case 4://单独拼团
            case 5://参与拼团
                ptOnumAsyPost.user_id = this.getUserId_2();
                ptOnumAsyPost.goods_id = goodsid;
                ptOnumAsyPost.address_id = addressMod.id;
                ptOnumAsyPost.jinmi = dxJm == null || TextUtils.equals(dxJm, "0") ? "" : dxJm;
                ptOnumAsyPost.pay_money = currentPrice;
                ptOnumAsyPost.num = goodsnum;
                ptOnumAsyPost.attr = goodsize;
                ptOnumAsyPost.content = jmOBtmMod.message;
                ptOnumAsyPost.order_id = ctId;
                // "1" starts a new group (tjType 4) and "2" joins ctId's group (tjType 5).
                ptOnumAsyPost.order_status = this.tjType == 4 ? "1" : "2";
                ptOnumAsyPost.execute(context);
                break;
            case 10:
                // A stored order already has ordernum and currentPrice, so payment opens directly.
                showzfPop();
                break;
        }
    }

    /**
     * Example: one merchant whose goodsList holds ids 11 and 12 yields
     * [{"merchant_id":…,"content":…,"zongjinmi":…,"zongmoney":…,"zongfreight":…,"goods":[{"id":11},{"id":12}]}];
     * a merchant with no goods gets no "goods" key, and one whose put throws is left out.
     */
    private String fillJsonData() {
        if (jsonList == null || jsonList.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < jsonList.size(); i++) {
            ShopcartJsonMod shopcartJsonMod = jsonList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("merchant_id", shopcartJsonMod.id);
                jsonObject.put("content", shopcartJsonMod.jmOBtmMod.message);
                jsonObject.put("zongjinmi", shopcartJsonMod.zongjinmi);
                jsonObject.put("zongmoney", shopcartJsonMod.zongmoney);
                jsonObject.put("zongfreight", shopcartJsonMod.zongfreight);
                if (!shopcartJsonMod.goodsList.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (int j = 0; j < shopcartJsonMod.goodsList.size(); j++) {
                        JmgoodsModel jmgoodsModel = shopcartJsonMod.goodsList.get(j);
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("id", jmgoodsModel.id);
                        array.put(jsonObject1);
                    }
                    jsonObject.put("goods", array);
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /**
     * Sets the static flags before showing the popup and copies currentPrice into its price label.
     */
    private void showzfPop() {
        startFromThis = true;
        if (tjType == 4 || tjType == 5) {
            neesRefresh = true;
        }
        showPwFromBottom(popWindow);
        tvPwPrice.setText("¥ " + currentPrice);
    }

    private PopupWindow popWindow2;

    private void initPopupwindow() {
        // The payment popup's close, Alipay and WeChat rows all route to onClick.
        popWindow = initPopWindowFromBototm(R.layout.pw_payfs);
        View contentView = popWindow.getContentView();
        contentView.findViewById(R.id.rl_cha).setOnClickListener(this);
        contentView.findViewById(R.id.rl_zfb).setOnClickListener(this);
        contentView.findViewById(R.id.rl_weixin).setOnClickListener(this);
        tvPwPrice = (TextView) contentView.findViewById(R.id.tv_price);
        // Any dismissal, whether from the close row, a payment result or onDestroy, restores the
        // background and finishes the activity.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blurredBackground(1);
                finish();//返回直接关闭
            }
        });

        // Share popup with the WeChat friend row and a cancel row.
        popWindow2 = initPopWindowFromBototm(R.layout.pw_sharef);
        View contentView2 = popWindow2.getContentView();
        contentView2.findViewById(R.id.iv_wxf).setOnClickListener(this);
        contentView2.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private String title;
    private String thum;

    /**
     * Bottom-bar buttons; for stored orders the same button does different things depending on
     * orType.
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancelorder://取消订单
                cancelOrderAction();
                break;
            case R.id.btn_gopay://提交订单
                goPayAction();
                break;
            //以下是底部按钮
            case R.id.btn_qxorder://申请退款||取消订单
                // Unpaid orders (orType 1) are cancelled; any other status opens the refund
                // request.
                if (orType == 1) {//待付款，点击取消订单
                    cancelOrderAction();
                } else {
                    Intent intent = new Intent(context, RefundmentApply2Activity.class);
                    intent.putExtra("oid", ornumId);
                    startActivity(intent);
                }
                break;
            case R.id.btn_yqfriend://"订单删除" || 立即评价||申请退款||分享好友
                // Status 7 deletes, 5 opens review, 3 opens refund and 2 opens sharing; any other
                // status does nothing.
                switch (orType) {
                    case 7://删除订单
                        ClearDialog clearDialog = new ClearDialog(context);
                        clearDialog.setTitlename(R.string.dg_delorder);
                        clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                            @Override
                            public void onOkItemClick(View view) {
                                orderDeleteAsyPost.id = ornumId;
                                orderDeleteAsyPost.execute(context);
                            }
                        });
                        clearDialog.show();
                        break;
                    case 5://立即评价
                        Intent intent_ll = new Intent(context, FbPjActivity.class);
                        intent_ll.putExtra("id", ornumId);
                        startActivity(intent_ll);
                        break;
                    case 3://申请退款
                        Intent intent = new Intent(context, RefundmentApply2Activity.class);
                        intent.putExtra("oid", ornumId);
                        startActivity(intent);
                        break;
                    case 2://分享好友
                        showPwFromBottom(popWindow2);
                        break;
                }
                break;
            // Status 1 shares; any other status opens logistics entry for ordernum with come_from
            // "2".
            case R.id.btn_friendmoney: //分享好友||填写物流
                if (orType == 1) {//分享好友
                    showPwFromBottom(popWindow2);
                } else {//填写物流
                    Intent intent = new Intent(context, Logistics2Activity.class);
                    intent.putExtra("num", ordernum);
                    intent.putExtra("come_from", "2");
                    startActivity(intent);
                }

                break;
            case R.id.btn_payleft://待付款，获取代付金额后支付 || 确认收货
                // Unpaid: fetches the current pay-for-another amount first, and its callback opens
                // payment with that price.
                if (orType == 1) {//待付款，获取代付金额后支付
                    dfPriceAsyPost.order_id = ornumId;
                    dfPriceAsyPost.execute(context);
                } else {//确认收货
                    // Otherwise confirms receipt after a dialog; success reloads the order list
                    // and closes.
                    final Clear2Dialog clear2DialogOK = new Clear2Dialog(context);
                    clear2DialogOK.setTitlename(R.string.dg_qdsh);
                    clear2DialogOK.setButtonname(R.string.dg_qrsh, R.string.dg_zdd);
                    clear2DialogOK.setOnItemClick(new Clear2Dialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View view) {
                            qrshAsyPost.id = ornumId;
                            qrshAsyPost.execute(context);

                        }
                    });
                    clear2DialogOK.show();
                }

                break;
        }


    }

    /**
     * Delete, cancel and confirm-receipt successes all show the server message and then go through
     * refreshLastData.
     */
    private OrderDeleteAsyPost orderDeleteAsyPost = new OrderDeleteAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String model) throws Exception {
            UtilToast.show(toast);
            refreshLastData();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Needs dfOrderMod from the pay-for-another preview; it stores the new number there, opens the
     * success screen and closes this one.
     */
    private DfCreateOnumAsyPost dfCreateOnumAsyPost = new DfCreateOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String ordernum) throws Exception {
            dfOrderMod.ordernum = ordernum;
            Intent intent_qrddxq = new Intent(context, DfOrderSucActivity.class);
            intent_qrddxq.putExtra("dfmod", dfOrderMod);
            startActivity(intent_qrddxq);
            OrderNewDetailsActivity.this.finish();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Pay-for-another order detail: fills the list, order number and price; no address or discount
     * data is kept.
     */
    private OrderDeDfAsyPost orderDeDfAsyPost = new OrderDeDfAsyPost(new AsyCallBack<DfOrderItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, DfOrderItemDTO model) throws Exception {
            orderTjdetailAdapter.setList(model.itemArrayList);
            appitemArrayList = model.itemArrayList;
            ordernum = model.ordernum;
            toPrice = model.toPrice;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private OrderDel2AsyPost orderDel2AsyPost = new OrderDel2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String model) throws Exception {
            UtilToast.show(toast);
            refreshLastData();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Generic stored-order detail; title and thumb feed the share flow and goodsid is refreshed
     * from the order.
     */
    private OrderDetailAsyPost orderDetailAsyPost = new OrderDetailAsyPost(new AsyCallBack<OrderDetailDTO>() {
        @Override
        public void onSuccess(String toast, int what, OrderDetailDTO model) throws Exception {
            orderTjdetailAdapter.setList(model.itemArrayList);
            ordernum = model.ordernum;
            toPrice = model.toPrice;
            title = model.title;
            thum = model.thumb;
            goodsid = model.goodsId;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
            orPtModel = model.orPtModel;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private OrPtModel orPtModel;

    private OrderQrshAsyPost qrshAsyPost = new OrderQrshAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String model) throws Exception {
            UtilToast.show(toast);
            refreshLastData();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private TextView tvPwPrice;

    /**
     * Replaces currentPrice with the server's amount so both the popup label and the charge use
     * it.
     */
    private DfPriceAsyPost dfPriceAsyPost = new DfPriceAsyPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toast, int what, String currentPrice1) throws Exception {
            currentPrice = currentPrice1;
            showzfPop();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private String dxJm;
    private int ddType;

    /**
     * Clicks from inside the payment and share popups.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wxf:
                // Status 1 shares a link carrying ornumId; status 2 shares the title, first
                // downloading the thumbnail when there is one so sharing continues in the handler.
                if (orType == 1) {
                    ShareUtils.shareWeixin(context, 0, "http://shop.example//mobile/wx_share/wx_accredit?order_id=" + ornumId);
                } else if (orType == 2) {
                    if (thum == null) {
                        ShareUtils.shareWeixin2(context, 0, "https://www.pgyer.com/M44C", title, title, null);
                    } else {
                        onDownLoad(thum);
                    }
                }
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
            case R.id.rl_zfb:
                // Both outcomes dismiss the payment popup, which itself finishes the screen, and
                // then finish again explicitly.
                AliPayAction aliPayAction = new AliPayAction(this) {
                    @Override
                    protected void onSuccess() {
                        UtilToast.show(R.string.paysuc);
                        popWindow.dismiss();
                        // refreshLastData reloads the order list; group flows also ask the goods
                        // detail screen to refresh its group data.
                        refreshLastData();
                        if (tjType == 4 || tjType == 5) {
                            try {
                                GoodsDetails2Activity.DataCallBack dataCallBack = (GoodsDetails2Activity.DataCallBack) getAppCallBack(GoodsDetails2Activity.class);
                                if (dataCallBack != null) {
                                    dataCallBack.onPtRefresh();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        OrderNewDetailsActivity.this.finish();
                    }

                    @Override
                    protected void onFail(String paystr) {
                        // The result string "6001" shows the cancel message; any other string
                        // shows the failure message followed by that string.
                        if (TextUtils.equals(paystr, "6001")) {
                            UtilToast.show(R.string.paycancel);
                        } else {
                            UtilToast.show(getString(R.string.payfai) + ":" + paystr);
                        }
                        popWindow.dismiss();
                        OrderNewDetailsActivity.this.finish();
                    }
                };
                String subject = getString(R.string.pay_title) + "支付";
                String price = currentPrice;
                String orderNumber = ordernum;
                String body = getBodyType() + ",";
                String notifyUrl = "http://shop.example/index.php/interfaces/alipay/notifyurl";
                // Passes notify URL, subject, attach value, order number and price; the attach
                // value is "17" when ddType is 2, else "18".
                aliPayAction.pay(notifyUrl, subject, ddType == 2 ? "17" : "18", orderNumber, price);
                Log.i(TAG, "alipay pararm", "subject:" + subject + ";body:" + (ddType == 2 ? "17" : "18") + ";onum:" + orderNumber + ";price:" + price + ";notifyurl:" + notifyUrl);
                break;
            case R.id.rl_weixin:
                // Throws if currentPrice is null or not numeric, since parseDouble accepts
                // neither.
                double parsedouble = Double.parseDouble(currentPrice);
                String title = getString(R.string.pay_title) + "支付";
                // amount in fen
                String price2 = Math.round(parsedouble * 100) + "";
                String body2 = getBodyType() + ",";
                Log.i(TAG, "wxpay pararm", "body:" + title + ";ordernum:" + ordernum + ";price:" + price2 + ";attch:" + (ddType == 2 ? "17" : "18"));
                BaseApplication.wxPayAction.pay(title, ddType == 2 ? "17" : "18", ordernum, price2);
                break;
            // Closing the popup also ends the screen through its dismiss listener.
            case R.id.rl_cha:
                popWindow.dismiss();
                break;
        }
    }

    /**
     * Starts at "6"; stored orders map orType 1 to "8" and 2 to "7", while new orders map tjType 1
     * to "8", 3 to "5", and 4 or 5 to "7". Example: a cart order gives "5".
     */
    private String getBodyType() {
        String ortype = "6";
        if (tjType == 10) {
            switch (orType) {
                case 0:
                    ortype = "6";
                    break;
                case 1://待付款
                    ortype = "8";
                    break;
                case 2:
                    ortype = "7";
                    break;
            }
        } else {
            switch (tjType) {
                case 0://立即购买
                case 2://限时抢购
                    ortype = "6";
                    break;
                case 1://代付
                    ortype = "8";
                    break;
                case 3://购物车
                    ortype = "5";
                    break;
                case 4://单独拼团
                case 5://参与拼团
                    ortype = "7";
                    break;
            }
        }
        return ortype;
    }

    /**
     * Runs on its own thread because Glide's get blocks until the 64x64 bitmap loads.
     */
    private class DownLoadImageService implements Runnable {
        private String url;

        public DownLoadImageService(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            boolean loaded = false;
            try {
                bitmap = Glide.with(context).load(url).asBitmap().into(64, 64).get();
                loaded = bitmap != null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posting from finally means the share still happens on failure: 1 when a bitmap
                // loaded, 2 otherwise.
                handler.sendEmptyMessage(loaded ? 1 : 2);
            }
        }
    }

    /**
     * Written by the download thread and read by the handler after the message arrives.
     */
    private Bitmap bitmap;
    /**
     * Created during construction on the main thread, so the share call runs on the main looper;
     * both message codes share with whatever bitmap holds.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://不为空时
                    ShareUtils.shareWeixin2(context, 0, "https://www.pgyer.com/M44C", title, title, bitmap);
                    break;
                case 2:
                    ShareUtils.shareWeixin2(context, 0, "https://www.pgyer.com/M44C", title, title, bitmap);
                    break;
            }

            return false;
        }
    });

    /**
     * Starts a new thread for each share, and the handler finishes the share when it gets the
     * result.
     */
    private void onDownLoad(String thum) {
        DownLoadImageService downLoadImageService = new DownLoadImageService(thum);
        new Thread(downLoadImageService).start();
    }


    /**
     * Dismisses a visible payment popup, cancels any timer and clears both static flags so the
     * next screen starts clean.
     */
    @Override
    protected void onDestroy() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        startFromThis = false;
        neesRefresh = false;
        super.onDestroy();
    }
}
