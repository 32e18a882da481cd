/*
 * Runs the order confirmation and payment screen, which supports three entry modes chosen by the
 * "type" extra. Mode 1 pays for a single goods item. Mode 2 pays an existing order by id. Mode 3
 * pays shopping-cart items. On confirm, modes 1 and 3 create the order on the server once, then
 * every mode checks whether a payment password exists, shows a six-digit keypad popup and sends
 * the password with the order id. DataCallBack is registered so results from the address and
 * leave-message screens can update shared fields. The shared fields are the address, isCreateOrder
 * and leaveMsg, and they feed later requests.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvZfpwdAdapter;
import com.lc.linetrip.adapter.OrderdetailAdapter;
import com.lc.linetrip.conn.CheckZfpwdAsyPost;
import com.lc.linetrip.conn.OrderCreateAsyPost;
import com.lc.linetrip.conn.OrderPayAsyPost;
import com.lc.linetrip.conn.OrderScCreateAsyPost;
import com.lc.linetrip.conn.OrderScPayAsyPost;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.dialog.JmpayDialog;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.model.KeyboardMod;
import com.lc.linetrip.model.OrderBottomModel;
import com.lc.linetrip.model.ShopcartModel;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Header views showing the receiver's name and address; they are refreshed whenever
     * DataCallBack receives a new AddressMod.
     */
    private TextView tvName, tvAddress;
    private XRecyclerView xrv_main;
    private OrderdetailAdapter orderdetailAdapter;
    /**
     * Entry mode: 1 = single goods purchase, 2 = pay an existing order, 3 = cart purchase;
     * defaults to 1 when the extra is absent.
     */
    private int type;
    private String shrName, shrAddress, addressId, goodsid, orderId, size, num, jinmi, shipcartId, orderStr, goodsId;//商品详情过来需要传入以下参数
    /**
     * Digits of the payment password typed so far; the keypad handler keeps it between 0 and 6
     * entries.
     */
    private ArrayList<String> zfpwdList = new ArrayList<>(6);
    private PopupWindow popWindow;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    /**
     * Count of payment responses that returned "401"; once it reaches 5, the confirm button shows
     * a dialog instead of sending any request.
     */
    private int worngTime;
    /**
     * True once an order-create request has been sent, so repeated confirm clicks skip creation
     * and go straight to the password check. It is reset on create failure or when the address id
     * changes.
     */
    private boolean isCreateOrder;
    private String leaveMsg;
    private JmOrderBottomMod jmOBMod;//支持留言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_orderdetail, R.string.order_detail);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        // Address extras may be null; the block below then falls back to the saved default address
        // unless the preference holds "-1".
        shrAddress = intent.getStringExtra("address");
        addressId = intent.getStringExtra("addressid");
        shrName = intent.getStringExtra("addressnp");
        jinmi = intent.getStringExtra("toprice");
        goodsid = intent.getStringExtra("goodsid");
        size = intent.getStringExtra("size");
        num = intent.getStringExtra("num");

        if (shrAddress == null) {
            String address = BaseApplication.BasePreferences.getUserAddress();
            if (!address.equals("-1")) {
                shrAddress = address;
                addressId = BaseApplication.BasePreferences.getUserAddressID();
                shrName = BaseApplication.BasePreferences.getUserAddressNamePhone();
            }
        }
        // Item rows come ready-made from the caller and go straight to the adapter; this screen
        // does not build them.
        ArrayList list = (ArrayList) intent.getSerializableExtra("list");
        if (type == 2) {
            orderId = intent.getStringExtra("oid");//点击订单过来准备付款
        } else if (type == 3) {
            shipcartId = intent.getStringExtra("scid");//管理点击订单过来准备付款
            goodsId = intent.getStringExtra("goodsid");//管理点击订单过来准备付款
            orderStr = intent.getStringExtra("order");//管理点击订单过来准备付款
        }

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // Leave-message taps only open the editor in modes 1 and 3. The tapped bottom row is
        // stored so onData(String) can write the returned text back into it.
        orderdetailAdapter = new OrderdetailAdapter(OrderDetailActivity.this) {
            @Override
            public void onLeaveMsgClick(int position, JmOrderBottomMod jmOrderBottomMod) {
                if (type == 1 || type == 3) {
                    jmOBMod = jmOrderBottomMod;
                    Intent intent = new Intent(context, LeaveamsgActivity.class);
                    startActivity(intent);
                }
            }
        };
        xrv_main.setLayoutManager(orderdetailAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(orderdetailAdapter);
        // The header is inflated without a parent and added to XRecyclerView, so it scrolls above
        // the item rows.
        View headerview = getLayoutInflater().inflate(R.layout.activity_orderdetail_header, null);
        xrv_main.addHeaderView(headerview);
        // Paging and pull-to-refresh are off because the list is fixed for the life of the screen.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);

        initHeaderview(headerview);
        orderdetailAdapter.setList(list);

        ((TextView) findViewById(R.id.tv_price)).setText("需要支付" + jinmi + "积分");
        // Registers the callback with the base activity, which makes it reachable by class lookup,
        // the same way ShoppingCartActivity's callback is fetched after a cart order is created.
        setAppCallBack(new DataCallBack());
        initZfpwdPopupwindow();
    }

    public class DataCallBack implements AppCallBack {

        /**
         * Applies a chosen address. If an id was already set and differs, the created order no
         * longer matches, so isCreateOrder is cleared and the next confirm creates a new order
         * with the new address.
         */
        void onData(AddressMod mod) {
            if(addressId !=null && !addressId.equals(mod.id)){
                isCreateOrder = false;
            }
            shrAddress = mod.province + mod.address;
            addressId = mod.id;
            shrName = mod.people + " " + mod.phonenum;
            tvName.setText(shrName);
            tvAddress.setText(shrAddress);
        }

        /**
         * Stores the leave-message text both for the next create request and in the bottom row
         * captured by onLeaveMsgClick, then redraws the list.
         */
        void onData(String str) {
            Log.i(TAG, "Leave Message", str);
            leaveMsg = str;
            jmOBMod.message = leaveMsg;
            orderdetailAdapter.notifyDataSetChanged();
        }

    }

    private void initHeaderview(View headerview) {
        tvName = (TextView) headerview.findViewById(R.id.tv_name);
        tvAddress = (TextView) headerview.findViewById(R.id.tv_address);
        tvName.setText(shrName);
        tvAddress.setText(shrAddress);
        // Tapping the address header opens address management with type 2, but only in modes 1 and
        // 3; in mode 2 the order already exists and its address is fixed.
        headerview.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1 || type == 3) {
                    Intent intent = new Intent(OrderDetailActivity.this, AddressManageActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headerview);
    }

    /**
     * Builds two sample goods rows plus a bottom total row and replaces the adapter's list with
     * them.
     */
    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        ShopcartModel orderDetailMod1 = new ShopcartModel();
        orderDetailMod1.title = "骆驼帐篷 （Campel）";
        orderDetailMod1.price = "266";
        orderDetailMod1.amount = 2;
        orderDetailMod1.picurl = "http://images.example/userpic/shop/4045092009514103929.jpg";

        ShopcartModel orderDetailMod2 = new ShopcartModel();
        orderDetailMod2.title = "格勒特 户外急救包";
        orderDetailMod2.price = "289";
        orderDetailMod2.amount = 3;
        orderDetailMod2.picurl = "http://pic21.nipic.com/20120517/7810730_004137059000_2.jpg";

        OrderBottomModel orderBottomModel = new OrderBottomModel();
        orderBottomModel.price = "688";
        orderBottomModel.yunfei = getString(R.string.myunfei);
        list.add(orderDetailMod1);
        list.add(orderDetailMod2);
        list.add(orderBottomModel);
        orderdetailAdapter.setList(list);
    }


    @Override
    public void onButtonClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            // A null address blocks all requests, including in mode 2.
            if (shrAddress == null) {
                UtilToast.show(R.string.to_addressnotnull);
            } else {
                if (worngTime < 5) {
                    // Mode 1 creates the order first; its success callback stores the returned id
                    // in orderId and then starts the password check itself.
                    if (type == 1) {
                        // The flag is set before the request runs, so a second tap while the
                        // request is pending goes to the password check instead of creating a
                        // duplicate order.
                        if (!isCreateOrder) {
                            isCreateOrder = true;
                            orderCreateAsyPost.user_id = getUserId_2();
                            orderCreateAsyPost.address_id = addressId;
                            orderCreateAsyPost.goods_id = goodsid;
                            orderCreateAsyPost.size = size;
                            orderCreateAsyPost.leave_word = leaveMsg;
                            orderCreateAsyPost.num = num;
                            orderCreateAsyPost.execute(context);
                        } else {
                            checkZfpwdAsyPost.user_id = getUserId_2();
                            checkZfpwdAsyPost.execute(context);
                        }
                    } else if (type == 2) {//点击订单后从订单跳过来付款
                        checkZfpwdAsyPost.user_id = getUserId_2();
                        checkZfpwdAsyPost.execute(context);
                    } else if (type == 3) {
                        if (!isCreateOrder) {
                            isCreateOrder = true;
                            orderScCreateAsyPost.user_id = getUserId_2();
                            orderScCreateAsyPost.address_id = addressId;
                            orderScCreateAsyPost.cart_goods_id = goodsId;
                            orderScCreateAsyPost.cart_id = shipcartId;
                            orderScCreateAsyPost.order = orderStr;
                            orderScCreateAsyPost.leave_word = leaveMsg;
                            orderScCreateAsyPost.execute(context);
                        } else {
                            checkZfpwdAsyPost.user_id = getUserId_2();
                            checkZfpwdAsyPost.execute(context);
                        }
                    }
                } else {
                    JmpayDialog jmpayDialog = new JmpayDialog(OrderDetailActivity.this);
                    jmpayDialog.setTitlename(R.string.dg_pwdwrongtime);
                    jmpayDialog.show();
                }
            }
        }
    }

    //////////////////////////////////////////////////////
    ///////////////////////////////支付密码
    //////////////////////////////////////////////////////
    private OrderCreateAsyPost orderCreateAsyPost=new OrderCreateAsyPost(new AsyCallBack<JmOrderMod>() {
        @Override
        public void onSuccess(String toast, int type, JmOrderMod m) throws Exception {
            orderId = m.id;
            checkZfpwdAsyPost.user_id = getUserId_2();
            checkZfpwdAsyPost.execute(context);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            isCreateOrder = false;
        }
    });
    private OrderPayAsyPost orderPayAsyPost = new OrderPayAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            UtilToast.show(toast);

            // A "401" result counts one more wrong attempt and keeps the screen open. Any other
            // successful result closes this screen and opens PaySuccessActivity with the receiver
            // and point total.
            if (t.equals("401")) {
                worngTime++;
            } else {
                finish();
                Intent intent = new Intent(OrderDetailActivity.this, PaySuccessActivity.class);
                intent.putExtra("name", shrName);
                intent.putExtra("address", shrAddress);
                intent.putExtra("jm", jinmi);
                startActivity(intent);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
        }
    });
    /**
     * Callback for cart-order creation, which may return several orders.
     */
    private OrderScCreateAsyPost orderScCreateAsyPost=new OrderScCreateAsyPost(new AsyCallBack<ArrayList<JmOrderMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<JmOrderMod> list) throws Exception {
            // Joins the returned order ids with commas and drops the trailing comma, e.g. ids 12
            // and 15 become "12,15". This joined string is later sent as order_id for cart
            // payment.
            StringBuilder stringBuilder = new StringBuilder();
            for (JmOrderMod orderMod : list) {
                stringBuilder.append(orderMod.id);
                stringBuilder.append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
            orderId =stringBuilder.toString();
            checkZfpwdAsyPost.user_id = getUserId_2();
            checkZfpwdAsyPost.execute(context);
            try {
                // Tells the shopping cart screen to refresh if its callback is registered;
                // exceptions from the lookup or cast are only printed, so payment continues either
                // way.
                ShoppingCartActivity.DataCallBack shoppingCart = (ShoppingCartActivity.DataCallBack) getAppCallBack(ShoppingCartActivity.class);
                if(shoppingCart != null){
                    shoppingCart.onData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            isCreateOrder = false;
        }
    });
    /**
     * Payment callback for cart orders; it handles results the same way as the single-order
     * payment callback.
     */
    private OrderScPayAsyPost orderScPayAsyPost = new OrderScPayAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            UtilToast.show(toast);

            if (t.equals("401")) {
                worngTime++;
            } else {
                finish();
                Intent intent = new Intent(OrderDetailActivity.this, PaySuccessActivity.class);
                intent.putExtra("name", shrName);
                intent.putExtra("address", shrAddress);
                intent.putExtra("jm", jinmi);
                startActivity(intent);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
        }
    });
    private CheckZfpwdAsyPost checkZfpwdAsyPost = new CheckZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            // A "201" result asks the user to set a payment password first. Confirming the dialog
            // opens EditPwdActivity with type 2, and the keypad is not shown.
            if (TextUtils.equals(t, "201")) {//需要设置支付密码
                ClearDialog logoutDialog = new ClearDialog(context);
                logoutDialog.setTitlename(R.string.dg_zfpwd);
                logoutDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View view) {
                        Intent intent = new Intent(context, EditPwdActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
                logoutDialog.show();
            } else {//无需设置密码
                // Clears any digits left from an earlier attempt before showing the keypad, so
                // each payment starts from an empty password.
                rsetZfpwdUI();
                showPwFromBottom(popWindow);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    //支付密码弹框
    private void initZfpwdPopupwindow() {
        // Creates the payment popup once and keeps references to its six digit boxes. The keypad
        // click handler and rsetZfpwdUI write to these boxes.
        popWindow = initPopWindowFromBototm(R.layout.pw_zfpwd);
        View popView = popWindow.getContentView();

        tv1 = (TextView) popView.findViewById(R.id.tv_1);
        tv2 = (TextView) popView.findViewById(R.id.tv_2);
        tv3 = (TextView) popView.findViewById(R.id.tv_3);
        tv4 = (TextView) popView.findViewById(R.id.tv_4);
        tv5 = (TextView) popView.findViewById(R.id.tv_5);
        tv6 = (TextView) popView.findViewById(R.id.tv_6);


        // Builds the 12-key grid in order: positions 0 to 8 are digits 1 to 9, 9 is delete, 10 is
        // digit 0 and 11 is enter. The click handler relies on these positions.
        ArrayList<KeyboardMod> mlist = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            KeyboardMod km = new KeyboardMod();
            km.type = 1;
            km.title = i + "";
            mlist.add(km);
        }
        KeyboardMod keyboardMod = new KeyboardMod();
        keyboardMod.type = 2;
        keyboardMod.resid = R.mipmap.deleteicon;

        KeyboardMod keyboardMod0 = new KeyboardMod();
        keyboardMod0.type = 1;
        keyboardMod0.title = "0";

        KeyboardMod keyboardMod1 = new KeyboardMod();
        keyboardMod1.type = 2;
        keyboardMod1.resid = R.mipmap.entericon;

        mlist.add(keyboardMod);
        mlist.add(keyboardMod0);
        mlist.add(keyboardMod1);

        GridView gridview = (GridView) popView.findViewById(R.id.gv_keyboard);
        final GvZfpwdAdapter hyAdpter = new GvZfpwdAdapter(OrderDetailActivity.this, mlist);
        gridview.setAdapter(hyAdpter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Digit keys append only while fewer than six digits exist. Other positions map to
                // position + 1, e.g. position 4 adds "5", and position 10 adds "0".
                if (position != 9 && position != 11 && zfpwdList.size() < 6) {
                    if (position == 10) {
                        zfpwdList.add("0");
                    } else {
                        zfpwdList.add((position + 1) + "");
                    }
                }

                // Delete removes the last digit and does nothing when the list is empty.
                if (position == 9) {
                    if (zfpwdList.size() > 0) {
                        zfpwdList.remove(zfpwdList.size() - 1);
                    }
                } else if (position == 11) {
                    // Enter submits only with exactly six digits. It closes the popup and
                    // concatenates the digits, e.g. 1,2,3,4,5,6 gives "123456". Mode 3 sends this
                    // through the cart payment request and the other modes through the
                    // single-order request, both with the current orderId.
                    if (zfpwdList.size() == 6) {
                        popWindow.dismiss();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String s : zfpwdList) {
                            stringBuilder.append(s);
                        }
                        String pwd = stringBuilder.toString();
                        if(type == 3){
                            orderScPayAsyPost.pay_pwd = pwd;
                            orderScPayAsyPost.user_id = getUserId_2();
                            orderScPayAsyPost.order_id = orderId;
                            orderScPayAsyPost.execute(context);
                        }else{
                            orderPayAsyPost.pwd = pwd;
                            orderPayAsyPost.user_id = getUserId_2();
                            orderPayAsyPost.order_id = orderId;
                            orderPayAsyPost.execute(context);
                        }
                    } else {
                        UtilToast.show(R.string.to_zfpwdnull);
                    }
                }
                // Redraws the masked boxes after every key, including ignored presses.
                zfpwdInputUIAction(tv1, tv2, tv3, tv4, tv5, tv6);
            }
        });
    }

    /**
     * Expects exactly six views. The first zfpwdList.size() boxes show "*" and the rest are
     * blanked from the last box down, e.g. with 3 digits, tv1 to tv3 show "*" and tv4 to tv6 are
     * empty. With 6 digits the second loop does not run.
     */
    private void zfpwdInputUIAction(TextView... views) {
        for (int i = 0; i < zfpwdList.size(); i++) {
            views[i].setText("*");
        }
        for (int i = 5; i >= zfpwdList.size(); i--) {
            views[i].setText("");
        }
    }

    //重置支付密码框
    private void rsetZfpwdUI() {
        zfpwdList.clear();
        zfpwdInputUIAction(tv1, tv2, tv3, tv4, tv5, tv6);
    }
}
