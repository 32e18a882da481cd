/*
 * Shows an order confirmation or an existing order's details in a RecyclerView, and takes the user
 * through ordering and payment. onCreate reads the "tjtype" extra and sends one of several
 * confirmation or detail requests. Each success callback fills the adapter and the shared price,
 * address and order-number fields. The pay button (goPayAction) asks the request matching tjType
 * for an order number, and most of those callbacks then open the bottom payment popup, whose
 * Alipay, WeChat and wallet rows pay against ordernum. For tjType 10 the screen shows an existing
 * order, and orType picks the title, the visible buttons and what each button does. Closing the
 * payment popup finishes the activity.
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
import com.lc.linetrip.adapter.OrderTjdetailAdapter;
import com.lc.linetrip.conn.CheckZfpwdAsyPost;
import com.lc.linetrip.conn.DfCreateOnumAsyPost;
import com.lc.linetrip.conn.DfOrderQrAsyPost;
import com.lc.linetrip.conn.DfPriceAsyPost;
import com.lc.linetrip.conn.LjbuyCreateOnumAsyPost;
import com.lc.linetrip.conn.NewPayJFAsyPost;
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
import com.lc.linetrip.dialog.PasswordDialog;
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
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTjDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Group order id from the "pid" extra, read only for tjType 5. It is sent as order_id when a
     * group order number is created for tjType 4 or 5.
     */
    private String ctId = "";
    /**
     * Static flags set in showzfPop: startFromThis each time the payment popup opens, neesRefresh
     * only for tjType 4 or 5. Both stay set until onDestroy clears them.
     */
    public static boolean neesRefresh;
    public static boolean startFromThis;
    /**
     * Countdown started by the order detail callback when a group order still has time left.
     * onDestroy cancels it.
     */
    private Timer timer;
    private OrderTjdetailAdapter orderTjdetailAdapter;
    /**
     * Per-merchant cart data from the cart confirmation request (tjType 3). fillJsonData
     * serializes it when the order number is created.
     */
    public ArrayList<ShopcartJsonMod> jsonList;
    /**
     * Entry mode from the "tjtype" extra. Values 0 to 5 confirm a new order through different
     * requests, and 10 shows an existing order. It picks the load request, the order-creation
     * request, the body type and which list slot the address callback replaces.
     */
    private int tjType;
    /**
     * Used only for tjType 10, from the "ortype" extra. It decides the title, which bottom buttons
     * show, and what btn_qxorder, btn_friendmoney, btn_payleft, btn_yqfriend and the share row do.
     */
    private int orType;
    /**
     * Existing order id from the "id" extra (tjType 10). It is used for the detail, cancel,
     * delete, receipt, refund, review and remaining-price requests.
     */
    private String ornumId;
    private TextView tv_price;

    /**
     * Bottom model of a single-goods confirmation. Its message is sent as content when the order
     * is created.
     */
    private JmOBtmMod jmOBtmMod;
    /**
     * Prices from the confirmation response: toPrice is the full total, dxjeStr the total with the
     * offset applied, and dxJm the amount sent as jinmi. currentPrice holds whichever total is in
     * force.
     */
    private String toPrice;
    private String dxjeStr;
    private String dxJm;
    /**
     * Filled by the tjType 1 confirmation. The created order number is written into it before it
     * is passed to DfOrderSucActivity.
     */
    private DfOrderMod dfOrderMod;
    /**
     * Adapter item list kept so the address callback can swap one entry in place and re-submit the
     * list.
     */
    private ArrayList<AppRecyclerAdapter.Item> appitemArrayList;
    /**
     * Selected delivery address. It starts from the confirmation response and is replaced through
     * DataCallBack, and its id is sent as address_id.
     */
    private AddressMod addressMod;
    /**
     * Order number the payment channels pay against. The order-creation callbacks set it for new
     * orders and the detail callbacks for existing ones.
     */
    private String ordernum;
    private String goodsid, goodsnum, goodsize;
    private PasswordDialog passwordDialog;
    private OrPtModel orPtModel;
    private String title;
    private String thum;
    private Bitmap bitmap;
    /**
     * Wallet payment request, filled and sent by setPwdListener. On success it dismisses the
     * payment popup, whose dismiss listener finishes the activity. onEnd runs after either
     * outcome: it shows the server message and closes the password dialog.
     */
    private NewPayJFAsyPost newPayJFAsyPost = new NewPayJFAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, Object o, String result) throws Exception {
            super.onSuccess(msg, code, o, result);
            popWindow.dismiss();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
        }

        @Override
        public void onEnd(String msg, int code) throws Exception {
            super.onEnd(msg, code);
            UtilToast.show(msg);
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
        }
    });
    /**
     * Static so it can be reached without a reference to this activity. It is assigned in onCreate
     * and cleared in onDestroy.
     */
    public static SetPwdListener setPwdListener;
    /**
     * Payment popup (popWindow) and share popup (popWindow2), both built in initPopupwindow.
     */
    private PopupWindow popWindow;
    private PopupWindow popWindow2;
    //钱包支付相关
    private TextView tvPwPrice;
    /**
     * Amount shown in tv_price and in the popup, and sent as pay_money or total_money. Each load
     * callback resets it to toPrice, the check view toggles it, and dfPriceAsyPost overwrites it
     * for a remaining payment.
     */
    private String currentPrice;
    /**
     * Last state of the adapter's check view. For tjType 0 and 3 it is sent as jinmi_status: "1"
     * when on, "2" when off.
     */
    private boolean jmdxEnable;
    /**
     * Built during field setup on the main thread, so the share call made after the background
     * thumbnail download runs on the main looper. Returning false passes the message on to the
     * default handleMessage, which does nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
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
     * Confirmation load for tjType 2. The callbacks for tjType 0, 2, 4 and 5 store the same set of
     * fields: the list, the bottom model, the three price strings and the default address. Each
     * then shows the full total.
     */
    private RushOrderQrAsyPost rushOrderQrAsyPost = new RushOrderQrAsyPost(new AsyCallBack<RushOrderItemDTO>() {
        @Override
        public void onSuccess(String msg, int code, RushOrderItemDTO itemDTO) throws Exception {
            orderTjdetailAdapter.setList(itemDTO.itemArrayList);
            appitemArrayList = itemDTO.itemArrayList;
            jmOBtmMod = itemDTO.jmOBtmMod;
            toPrice = itemDTO.toPrice;
            dxjeStr = itemDTO.dxjeStr;
            dxJm = itemDTO.dxJm;
            addressMod = itemDTO.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });


    private NorOrderQrAsyPost norOrderQrAsyPost = new NorOrderQrAsyPost(new AsyCallBack<RushOrderItemDTO>() {
        @Override
        public void onSuccess(String msg, int code, RushOrderItemDTO itemDTO) throws Exception {
            orderTjdetailAdapter.setList(itemDTO.itemArrayList);
            appitemArrayList = itemDTO.itemArrayList;
            jmOBtmMod = itemDTO.jmOBtmMod;
            toPrice = itemDTO.toPrice;
            dxjeStr = itemDTO.dxjeStr;
            dxJm = itemDTO.dxJm;
            addressMod = itemDTO.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Confirmation for tjType 1. Unlike the others it keeps dfOrderMod and sets neither dxjeStr
     * nor dxJm.
     */
    private DfOrderQrAsyPost dfOrderQrAsyPost = new DfOrderQrAsyPost(new AsyCallBack<DfOrderItemDTO>() {
        @Override
        public void onSuccess(String msg, int code, DfOrderItemDTO itemDTO) throws Exception {
            orderTjdetailAdapter.setList(itemDTO.itemArrayList);
            appitemArrayList = itemDTO.itemArrayList;
            jmOBtmMod = itemDTO.jmOBtmMod;
            dfOrderMod = itemDTO.dfOrderMod;
            toPrice = itemDTO.toPrice;
            addressMod = itemDTO.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    private PtOrderQrAsyPost ptOrderQrAsyPost = new PtOrderQrAsyPost(new AsyCallBack<RushOrderItemDTO>() {
        @Override
        public void onSuccess(String msg, int code, RushOrderItemDTO itemDTO) throws Exception {
            orderTjdetailAdapter.setList(itemDTO.itemArrayList);
            appitemArrayList = itemDTO.itemArrayList;
            jmOBtmMod = itemDTO.jmOBtmMod;
            toPrice = itemDTO.toPrice;
            dxjeStr = itemDTO.dxjeStr;
            dxJm = itemDTO.dxJm;
            addressMod = itemDTO.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    private PtOrderCanQrAsyPost ptOrderCanQrAsyPost = new PtOrderCanQrAsyPost(new AsyCallBack<PtOrderCanItemDTO>() {
        @Override
        public void onSuccess(String msg, int code, PtOrderCanItemDTO itemDTO) throws Exception {
            orderTjdetailAdapter.setList(itemDTO.itemArrayList);
            appitemArrayList = itemDTO.itemArrayList;
            jmOBtmMod = itemDTO.jmOBtmMod;
            toPrice = itemDTO.toPrice;
            dxjeStr = itemDTO.dxjeStr;
            dxJm = itemDTO.dxJm;
            addressMod = itemDTO.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Confirmation for tjType 3. It keeps jsonList for fillJsonData instead of jmOBtmMod, because
     * each merchant's message is read from its own jsonList entry.
     */
    private ShopCartOrderQrAsyPost shopCartOrderQrAsyPost = new ShopCartOrderQrAsyPost(new AsyCallBack<ShopCartOIDTO>() {
        @Override
        public void onSuccess(String msg, int code, ShopCartOIDTO itemDTO) throws Exception {
            orderTjdetailAdapter.setList(itemDTO.itemArrayList);
            appitemArrayList = itemDTO.itemArrayList;
            jsonList = itemDTO.jsonList;
            toPrice = itemDTO.toPrice;
            dxjeStr = itemDTO.dxjeStr;
            dxJm = itemDTO.dxJm;
            addressMod = itemDTO.am;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });


    /**
     * Order-number creation for tjType 0. On success the number is stored for payment and the
     * payment popup opens.
     */
    private LjbuyCreateOnumAsyPost ljbuyCreateOnumAsyPost = new LjbuyCreateOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String msg_id) throws Exception {
            ordernum = msg_id;
            showzfPop();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Same flow as the previous request, for tjType 2.
     */
    private XsqgCreateOnumAsyPost xsqgCreateOnumAsyPost = new XsqgCreateOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String msg_id) throws Exception {
            ordernum = msg_id;
            showzfPop();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });


    /**
     * Order creation for tjType 3. After opening the popup it calls ShoppingCart2Activity's
     * registered callback, if there is one. A failing cast or callback is only logged, and the
     * popup stays open.
     */
    private ShopcartOnumAsyPost shopcartOnumAsyPost = new ShopcartOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String msg_id) throws Exception {
            ordernum = msg_id;
            showzfPop();
            try {
                ShoppingCart2Activity.DataCallBack appCallBack = (ShoppingCart2Activity.DataCallBack) getAppCallBack(ShoppingCart2Activity.class);
                if (appCallBack != null) {
                    appCallBack.onData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Order creation shared by tjType 4 and 5.
     */
    private PtOnumAsyPost ptOnumAsyPost = new PtOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String msg_id) throws Exception {
            ordernum = msg_id;
            showzfPop();

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * tjType 1 goes to DfOrderSucActivity instead of the payment popup. The new number is written
     * into dfOrderMod, which is passed on, and this screen closes.
     */
    private DfCreateOnumAsyPost dfCreateOnumAsyPost = new DfCreateOnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String msg_id) throws Exception {
            dfOrderMod.ordernum = msg_id;
            Intent intent = new Intent(context, DfOrderSucActivity.class);
            intent.putExtra("dfmod", dfOrderMod);
            startActivity(intent);
            finish();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Detail load for an existing order when "dftype" is 3. Besides the list and prices it sets
     * ordernum, which the payment channels need.
     */
    private OrderDeDfAsyPost orderDeDfAsyPost = new OrderDeDfAsyPost(new AsyCallBack<DfOrderItemDTO>() {
        @Override
        public void onSuccess(String msg, int code, DfOrderItemDTO itemDTO) throws Exception {
            orderTjdetailAdapter.setList(itemDTO.itemArrayList);
            appitemArrayList = itemDTO.itemArrayList;
            ordernum = itemDTO.ordernum;
            toPrice = itemDTO.toPrice;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * The cancel, delete and confirm-receipt requests all end the same way on success: a toast, a
     * reload request to the order list, then refreshLastData closes the screen.
     */
    private OrderDel2AsyPost orderDel2AsyPost = new OrderDel2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String infm) throws Exception {
            UtilToast.show(msg);
            refreshLastData();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Detail load for every other existing order. It stores the title, thumbnail and goods id for
     * sharing. If the response carries a group model, it either starts a once-a-second countdown
     * or, when no time is left, disables btn_yqfriend.
     */
    private OrderDetailAsyPost orderDetailAsyPost = new OrderDetailAsyPost(new AsyCallBack<OrderDetailDTO>() {
        @Override
        public void onSuccess(String msg, int code, OrderDetailDTO itemDTO) throws Exception {
            orderTjdetailAdapter.setList(itemDTO.itemArrayList);
            ordernum = itemDTO.ordernum;
            toPrice = itemDTO.toPrice;
            title = itemDTO.title;
            thum = itemDTO.thumb;
            goodsid = itemDTO.goodsId;
            tv_price.setText("¥ " + toPrice);
            currentPrice = toPrice;
            orPtModel = itemDTO.orPtModel;
            if (orPtModel != null) {
                if (orPtModel.leftimeL > 0) {
                    timer = new Timer();
                    // The task runs on the Timer's own thread, so each tick posts to the UI thread
                    // before touching the model and views. The first run is immediate, then one
                    // every 1000 ms.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: with leftimeL 3 the first two ticks show 2 s and
                                    // then 1 s. The third tick shows the ended text and disables
                                    // the button. Item 0 is re-bound on every tick to show the new
                                    // text.
                                    if (orPtModel.leftimeL > 1) {
                                        orPtModel.leftimeL = orPtModel.leftimeL - 1;
                                        orPtModel.leftime = Utils.ms2HourMinSecsColon(orPtModel.leftimeL * 1000);
                                    } else {
                                        orPtModel.leftime = "拼团已结束";
                                        Button btnYqFriend = (Button) findViewById(R.id.btn_yqfriend);
                                        btnYqFriend.setEnabled(false);
                                    }
                                    orderTjdetailAdapter.notifyItemChanged(0);
                                }
                            });
                        }
                    }, 0, 1000);
                } else {
                    Button btnYqFriend = (Button) findViewById(R.id.btn_yqfriend);
                    btnYqFriend.setEnabled(false);
                }
            }

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });
    private OrderQrshAsyPost qrshAsyPost = new OrderQrshAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String infm) throws Exception {
            UtilToast.show(msg);
            refreshLastData();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    private OrderDeleteAsyPost orderDeleteAsyPost = new OrderDeleteAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String infm) throws Exception {
            UtilToast.show(msg);
            refreshLastData();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Remaining-amount lookup for an existing order (orType 1). The returned price replaces
     * currentPrice before the payment popup opens, so both the popup and the payment use it.
     */
    private DfPriceAsyPost dfPriceAsyPost = new DfPriceAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String price) throws Exception {
            currentPrice = price;
            showzfPop();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_ordertjdetail, R.string.order_detail);
        Intent intent = getIntent();
        // A missing extra gives 0, the first confirmation mode.
        tjType = intent.getIntExtra("tjtype", 0);
        RecyclerView rvMain = (RecyclerView) findViewById(R.id.rv_main);
        // Address taps open AddressManageActivity with type 2. This screen takes a new address
        // only through DataCallBack.onData and reads no activity result.
        orderTjdetailAdapter = new OrderTjdetailAdapter(context) {
            @Override
            public void onAddressItemClick(AddressMod addressMod) {
                Intent intent = new Intent(context, AddressManageActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void onCheckviewChanged(boolean onoff) {
                jmdxEnable = onoff;
                currentPrice = onoff ? dxjeStr : toPrice;
                tv_price.setText("¥ " + currentPrice);
            }
        };
        rvMain.setAdapter(orderTjdetailAdapter);
        rvMain.setLayoutManager(orderTjdetailAdapter.verticalLayoutManager(context));
        ((SimpleItemAnimator) rvMain.getItemAnimator()).setSupportsChangeAnimations(false);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // Each new-order mode hides the cancel button and sends one confirmation request built
        // from the extras. tjType 3 sends cart ids instead of goods extras. A tjType outside the
        // listed cases sends no request, so the list stays empty.
        switch (tjType) {
            case 0:
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                norOrderQrAsyPost.user_id = getUserId_2();
                norOrderQrAsyPost.goods_id = goodsid;
                norOrderQrAsyPost.attr = goodsize;
                norOrderQrAsyPost.num = goodsnum;
                norOrderQrAsyPost.execute(context);
                break;
            case 1:
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                Button btnGoPay = (Button) findViewById(R.id.btn_gopay);
                btnGoPay.setText(R.string.qrtz);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                dfOrderQrAsyPost.user_id = getUserId_2();
                dfOrderQrAsyPost.goods_id = goodsid;
                dfOrderQrAsyPost.attr = goodsize;
                dfOrderQrAsyPost.number = goodsnum;
                dfOrderQrAsyPost.execute(context);
                break;
            case 2:
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                rushOrderQrAsyPost.user_id = getUserId_2();
                rushOrderQrAsyPost.goods_id = goodsid;
                rushOrderQrAsyPost.attr = goodsize;
                rushOrderQrAsyPost.num = goodsnum;
                rushOrderQrAsyPost.execute(context);
                break;
            case 3:
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                shopCartOrderQrAsyPost.user_id = getUserId_2();
                shopCartOrderQrAsyPost.cart_id = intent.getStringExtra("ids");
                shopCartOrderQrAsyPost.cart_id = intent.getStringExtra("ids");
                shopCartOrderQrAsyPost.execute(context);
                break;
            case 4:
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                ptOrderQrAsyPost.user_id = getUserId_2();
                ptOrderQrAsyPost.goods_id = goodsid;
                ptOrderQrAsyPost.attr = goodsize;
                ptOrderQrAsyPost.num = goodsnum;
                ptOrderQrAsyPost.execute(context);
                break;
            case 5:
                findViewById(R.id.btn_cancelorder).setVisibility(View.GONE);
                goodsid = intent.getStringExtra("goodsid");
                goodsnum = intent.getStringExtra("num");
                goodsize = intent.getStringExtra("size");
                ctId = intent.getStringExtra("pid");
                ptOrderCanQrAsyPost.id = ctId;
                ptOrderCanQrAsyPost.user_id = getUserId_2();
                ptOrderCanQrAsyPost.goods_id = goodsid;
                ptOrderCanQrAsyPost.attr = goodsize;
                ptOrderCanQrAsyPost.num = goodsnum;
                ptOrderCanQrAsyPost.execute(context);
                break;
            case 10:
                // For existing orders, adapter editing is turned off and rl_bottom is hidden
                // unless orType is 0. btn_yqfriend is relabelled per state, and for orType 0, 1
                // and 4 its visibility is left as laid out.
                orderTjdetailAdapter.isEnable = false;
                orType = intent.getIntExtra("ortype", 0);
                int dftype = intent.getIntExtra("dftype", 0);
                ornumId = intent.getStringExtra("id");
                Log.i(TAG,"orType",orType);
                Log.w(TAG,"ornumId",ornumId);
                findViewById(R.id.rl_bottom).setVisibility(View.GONE);
                Button btnYqfriend = (Button) findViewById(R.id.btn_yqfriend);
                switch (orType) {
                    case 0:
                        setTitleName(R.string.orderwait);
                        findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        setTitleName(R.string.orderwait);
                        findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        setTitleName(R.string.orderdct);
                        btnYqfriend.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        setTitleName(R.string.orderdfh);
                        btnYqfriend.setVisibility(View.GONE);
                        btnYqfriend.setText(R.string.btn_applytk);
                        break;
                    case 4:
                        setTitleName(R.string.orderdsh);
                        findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                        Button btnQxOrder = (Button) findViewById(R.id.btn_qxorder);
                        Button btnFriendmoney = (Button) findViewById(R.id.btn_friendmoney);
                        Button btnPayleft = (Button) findViewById(R.id.btn_payleft);
                        btnQxOrder.setVisibility(View.GONE);
                        btnQxOrder.setText(R.string.btn_applytk);
                        btnFriendmoney.setText(R.string.btn_checkwl);
                        btnPayleft.setText(R.string.btn_qrsh);
                        break;
                    case 5:
                        setTitleName(R.string.orderdpj);
                        btnYqfriend.setVisibility(View.VISIBLE);
                        btnYqfriend.setText(R.string.btn_gopj);
                        break;
                    case 6:
                        setTitleName(R.string.orderthtk);
                        btnYqfriend.setVisibility(View.GONE);
                        btnYqfriend.setText(R.string.btn_qrth);
                        break;
                    case 7:
                        setTitleName(R.string.orderfinished);
                        btnYqfriend.setVisibility(View.VISIBLE);
                        btnYqfriend.setText(R.string.btn_delorder);
                        break;
                }

                // Orders with dftype 3 load through a different detail request, which also returns
                // the order number.
                if (dftype == 3) {
                    orderDeDfAsyPost.order_id = ornumId;
                    orderDeDfAsyPost.execute(context);
                } else {
                    orderDetailAsyPost.id = ornumId;
                    orderDetailAsyPost.execute(context);
                }
                break;
        }
        // Must run before showzfPop can be reached, because showzfPop writes into tvPwPrice, which
        // is created here.
        initPopupwindow();
        passwordDialog = new PasswordDialog(this);
        // The caller of setPwd supplies the typed password. The request then pays the current
        // ordernum from the wallet.
        setPwdListener = new SetPwdListener() {
            @Override
            public void setPwd(String pay_pwd) {
                newPayJFAsyPost.number_order = ordernum;
                newPayJFAsyPost.pay_pwd = pay_pwd;
                newPayJFAsyPost.user_id = getUserId_2();
                newPayJFAsyPost.execute();
            }
        };

        // Registers DataCallBack so other screens can reach this one through getAppCallBack.
        setAppCallBack(new DataCallBack());
    }

    /**
     * Receives a chosen address and swaps it into the displayed list.
     */
    public class DataCallBack implements AppCallBack {

        /**
         * The address sits at index 1 for tjType 5 and at index 0 otherwise. For example, a tjType
         * 2 order replaces item 0 and re-submits the list. appitemArrayList must already have been
         * filled by a confirmation callback.
         */
        void onData(AddressMod mod) {
            addressMod = mod;
            Log.i(TAG,"tjType",tjType);
            if (tjType == 5){
                appitemArrayList.set(1,addressMod);
            }else {
                appitemArrayList.set(0,addressMod);
            }
            orderTjdetailAdapter.setList(appitemArrayList);
        }
    }

    /**
     * Asks OrderListActivity's registered callback to reload, then closes. finish runs inside the
     * try, so if the lookup or cast throws, the screen stays open.
     */
    private void refreshLastData() {
        try {
            OrderListActivity.DataCallBack appCallBack = (OrderListActivity.DataCallBack) getAppCallBack(OrderListActivity.class);
            if (appCallBack != null) {
                appCallBack.onData();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the payment popup and the share popup once, and this activity's onClick handles every
     * row registered here. Any dismissal of the payment popup restores the background and finishes
     * the activity, so closing it with rl_cha also leaves this screen.
     */
    private void initPopupwindow() {
        popWindow = initPopWindowFromBototm(R.layout.pw_payfs_jifen);
        View contentView = popWindow.getContentView();
        contentView.findViewById(R.id.rl_cha).setOnClickListener(this);
        contentView.findViewById(R.id.rl_zfb).setOnClickListener(this);
        contentView.findViewById(R.id.rl_weixin).setOnClickListener(this);
        contentView.findViewById(R.id.rl_jifen).setOnClickListener(this);
        tvPwPrice = (TextView) contentView.findViewById(R.id.tv_price);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blurredBackground(1.0f);
                finish();
            }
        });
        popWindow2 = initPopWindowFromBototm(R.layout.pw_sharef);
        View contentView1 = popWindow2.getContentView();
        contentView1.findViewById(R.id.iv_wxf).setOnClickListener(this);
        contentView1.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * For orType 1 the bottom-row ids mean cancel, share and pay remaining. In other states the
     * same ids mean refund, logistics and confirm receipt.
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancelorder:
                cancelOrderAction();
                break;
            case R.id.btn_gopay:
                goPayAction();
                break;
            case R.id.btn_qxorder:
                if (orType == 1) {
                    cancelOrderAction();
                } else {
                    Intent intent = new Intent(context, RefundmentApply2Activity.class);
                    intent.putExtra("oid", ornumId);
                    startActivity(intent);
                }
                break;
            case R.id.btn_friendmoney:
                if (orType == 1) {
                    showPwFromBottom(popWindow2);
                } else {
                    Intent intent = new Intent(context, Logistics2Activity.class);
                    intent.putExtra("num", ordernum);
                    intent.putExtra("come_from", "1");
                    startActivity(intent);
                }
                break;
            case R.id.btn_payleft:
                if (orType == 1) {
                    // The price is fetched first, and dfPriceAsyPost's callback opens the popup.
                    dfPriceAsyPost.order_id = ornumId;
                    dfPriceAsyPost.execute(context);
                } else {
                    Clear2Dialog qrshDialog = new Clear2Dialog(context);
                    qrshDialog.setTitlename(R.string.dg_qdsh);
                    qrshDialog.setButtonname(R.string.dg_qrsh, R.string.dg_zdd);
                    qrshDialog.setOnItemClick(new Clear2Dialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View v) {
                            qrshAsyPost.id = ornumId;
                            qrshAsyPost.execute(context);
                        }
                    });
                    qrshDialog.show();
                }
                break;
            case R.id.btn_yqfriend:
                // States not listed here, for example orType 6, do nothing on tap.
                switch (orType) {
                    case 2:
                        showPwFromBottom(popWindow2);
                        break;
                    case 3:
                        Intent rfintent = new Intent(context, RefundmentApply2Activity.class);
                        rfintent.putExtra("oid", ornumId);
                        startActivity(rfintent);
                        break;
                    case 5:
                        Intent intent = new Intent(context, FbPjActivity.class);
                        intent.putExtra("id", ornumId);
                        startActivity(intent);
                        break;
                    case 7:
                        ClearDialog delOrderDialog = new ClearDialog(context);
                        delOrderDialog.setTitlename(R.string.dg_delorder);
                        delOrderDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                            @Override
                            public void onOkItemClick(View v) {
                                orderDeleteAsyPost.id = ornumId;
                                orderDeleteAsyPost.execute(context);
                            }
                        });
                        delOrderDialog.show();
                        break;
                }
                break;
        }
    }

    /**
     * Reached from btn_cancelorder and from btn_qxorder when orType is 1. The cancel request is
     * sent only after the dialog's OK.
     */
    private void cancelOrderAction() {
        ClearDialog delDialog = new ClearDialog(context);
        delDialog.setTitlename(R.string.dg_cancelorder);
        delDialog.setOnItemClick(new ClearDialog.OnItemClick() {
            @Override
            public void onOkItemClick(View v) {
                orderDel2AsyPost.id = ornumId;
                orderDel2AsyPost.execute(context);
            }
        });
        delDialog.show();
    }

    /**
     * New orders need an address whose id is not "-1", and every mode needs the bound-city
     * preference, otherwise BandCityActivity opens and nothing is sent. tjType then picks the
     * creation request, whose callback leads on to payment.
     */
    private void goPayAction() {
        if (tjType != 10 && (addressMod == null || TextUtils.equals(addressMod.id, "-1"))) {
            UtilToast.show(R.string.to_addressnotnull);
            return;
        }
        if (!BaseApplication.BasePreferences.getBandCity()) {
            startVerifyActivity(BandCityActivity.class);
            return;
        }
        switch (tjType) {
            case 0:
                ljbuyCreateOnumAsyPost.user_id = getUserId_2();
                ljbuyCreateOnumAsyPost.goods_id = goodsid;
                ljbuyCreateOnumAsyPost.address_id = addressMod.id;
                ljbuyCreateOnumAsyPost.jinmi = dxJm;
                ljbuyCreateOnumAsyPost.pay_money = currentPrice;
                ljbuyCreateOnumAsyPost.num = goodsnum;
                ljbuyCreateOnumAsyPost.attr = goodsize;
                ljbuyCreateOnumAsyPost.content = jmOBtmMod.message;
                ljbuyCreateOnumAsyPost.jinmi_status = jmdxEnable ? "1" : "2";
                ljbuyCreateOnumAsyPost.execute(context);
                break;
            case 1:
                // tjType 1 asks for confirmation before creating the order, and its callback skips
                // the popup.
                Clear2Dialog daifuDialog = new Clear2Dialog(context);
                daifuDialog.setTitlename(R.string.dg_daifu);
                daifuDialog.setOnItemClick(new Clear2Dialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View v) {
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
                daifuDialog.show();
                break;
            case 2:
                xsqgCreateOnumAsyPost.user_id = getUserId_2();
                xsqgCreateOnumAsyPost.goods_id = goodsid;
                xsqgCreateOnumAsyPost.address_id = addressMod.id;
                xsqgCreateOnumAsyPost.jinmi = dxJm;
                xsqgCreateOnumAsyPost.pay_money = currentPrice;
                xsqgCreateOnumAsyPost.num = goodsnum;
                xsqgCreateOnumAsyPost.attr = goodsize;
                xsqgCreateOnumAsyPost.content = jmOBtmMod.message;
                xsqgCreateOnumAsyPost.execute(context);
                break;
            case 3:
                shopcartOnumAsyPost.user_id = getUserId_2();
                shopcartOnumAsyPost.jinmi_status = jmdxEnable ? "1" : "2";
                shopcartOnumAsyPost.address_id = addressMod.id;
                shopcartOnumAsyPost.jsonjson = fillJsonData();
                shopcartOnumAsyPost.execute(context);
                break;
            case 4:
            case 5:
                ptOnumAsyPost.user_id = getUserId_2();
                ptOnumAsyPost.goods_id = goodsid;
                ptOnumAsyPost.address_id = addressMod.id;
                // A dxJm of null or "0" is sent as an empty string, so "0" becomes "" and "5"
                // stays "5".
                ptOnumAsyPost.jinmi = dxJm != null && !TextUtils.equals(dxJm, "0") ? dxJm : "";
                ptOnumAsyPost.pay_money = currentPrice;
                ptOnumAsyPost.num = goodsnum;
                ptOnumAsyPost.attr = goodsize;
                ptOnumAsyPost.content = jmOBtmMod.message;
                ptOnumAsyPost.order_id = ctId;
                // order_status is "1" for tjType 4 and "2" for tjType 5. order_id carries ctId,
                // which is read from the intent only for tjType 5.
                ptOnumAsyPost.order_status = tjType == 4 ? "1" : "2";
                ptOnumAsyPost.execute(context);
                break;
            case 10:
                // An existing order already has ordernum and currentPrice from its detail load, so
                // it goes straight to the popup.
                showzfPop();
                break;
        }
    }

    /**
     * Builds the cart order payload from jsonList, or returns null when the list is null or empty.
     * Example: one merchant with two goods gives an array of one object holding merchant_id,
     * content, the three totals and a goods array of two objects, each holding only an id. A
     * merchant with an empty goods list gets no goods key.
     */
    private String fillJsonData() {
        if (jsonList == null || jsonList.isEmpty()) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < jsonList.size(); i++) {
            ShopcartJsonMod json = jsonList.get(i);
            JSONObject jo = new JSONObject();
            try {
                jo.put("merchant_id", json.id);
                jo.put("content", json.jmOBtmMod.message);
                jo.put("zongjinmi", json.zongjinmi);
                jo.put("zongmoney", json.zongmoney);
                jo.put("zongfreight", json.zongfreight);
                if (!json.goodsList.isEmpty()) {
                    JSONArray ja = new JSONArray();
                    for (int j = 0; j < json.goodsList.size(); j++) {
                        JmgoodsModel jmgoodsModel = json.goodsList.get(j);
                        JSONObject joo = new JSONObject();
                        joo.put("id", jmgoodsModel.id);
                        ja.put(joo);
                    }
                    jo.put("goods", ja);
                }
                // If any put above throws, the catch skips this line, so that merchant is left out
                // of the array.
                jsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /**
     * Callback type used to hand a typed pay password to this activity.
     */
    public abstract class SetPwdListener {
        public abstract void setPwd(String pay_pwd);
    }

    /**
     * Every path to payment ends here: it sets the static flags, shows the payment popup and
     * writes currentPrice into it.
     */
    private void showzfPop() {
        startFromThis = true;
        if (tjType == 4 || tjType == 5) {
            neesRefresh = true;
        }
        showPwFromBottom(popWindow);
        tvPwPrice.setText("¥ " + currentPrice);
    }

    /**
     * Glide's get() blocks the calling thread, so the download runs on a new thread.
     */
    private void onDownLoad(String turl) {
        DownLoadImageService loadImageService = new DownLoadImageService(turl);
        new Thread(loadImageService).start();
    }

    private class DownLoadImageService implements Runnable {
        private String url;

        public DownLoadImageService(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // 1 shares with the loaded thumbnail, 2 shares without it
            boolean loaded = false;
            try {
                // Loads a 64 by 64 bitmap into the shared field, which the handler then passes to
                // the share call.
                bitmap = Glide.with(context).load(url).asBitmap().into(64, 64).get();
                loaded = bitmap != null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Sent from finally, so a share still follows when loading throws.
                handler.sendEmptyMessage(loaded ? 1 : 2);
            }
        }
    }

    /**
     * Handles clicks from both popups.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cha:
                popWindow.dismiss();
                break;
            case R.id.rl_zfb:
                String noticurl = "http://shop.example/index.php/interfaces/alipay/notifyurl";
                // On success it shows a toast, closes the popup, tells the order list to reload
                // and, for tjType 4 or 5, calls GoodsDetails2Activity's refresh. On failure,
                // status "6001" shows the paycancel text and any other status shows payfai with
                // the status. Both outcomes close the screen.
                AliPayAction aliPayAction = new AliPayAction(this) {
                    @Override
                    protected void onSuccess() {
                        UtilToast.show(R.string.paysuc);
                        popWindow.dismiss();
                        refreshLastData();
                        if (tjType == 4 || tjType == 5) {
                            try {
                                GoodsDetails2Activity.DataCallBack appCallBack = (GoodsDetails2Activity.DataCallBack) getAppCallBack(GoodsDetails2Activity.class);
                                if (appCallBack != null) {
                                    appCallBack.onPtRefresh();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        finish();
                    }

                    @Override
                    protected void onFail(String status) {
                        if (TextUtils.equals(status, "6001")) {
                            UtilToast.show(R.string.paycancel);
                        } else {
                            UtilToast.show(getString(R.string.payfai) + ":" + status);
                        }
                        popWindow.dismiss();
                        finish();
                    }
                };
                String payTitle = getString(R.string.pay_title) + "支付";
                String price = currentPrice;
                // The body is the getBodyType code plus a trailing comma, for example "5," for a
                // cart order.
                String atta = getBodyType() + ",";
                aliPayAction.pay(noticurl, payTitle, atta, ordernum, price);
                Log.i(TAG, "alipay pararm", "subject:" + payTitle + ";body:" + atta + ";onum:" + ordernum + ";price:" + price + ";notifyurl:" + noticurl);
                break;
            case R.id.rl_weixin:
                double priceD = Double.parseDouble(currentPrice);
                String wxTitle = getString(R.string.pay_title) + "支付";
                // The amount is rounded to the nearest cent after scaling: "12.50"
                // becomes 1250. parseDouble throws if currentPrice is null or not a number, so a
                // price must have loaded before this button is reachable.
                String wxPrice = Math.round(priceD * 100) + "";
                String wxAtt = getBodyType() + ",";
                Log.i(TAG, "wxpay pararm", "body:" + wxTitle + ";ordernum:" + ordernum + ";price:" + wxPrice + ";attch:" + wxAtt);
                BaseApplication.wxPayAction.pay(wxTitle, wxAtt, ordernum, wxPrice);
                break;
            case R.id.rl_jifen:
                // Wallet payment first checks whether a pay password exists. The password dialog
                // opens only if one does.
                checkZfpwdAsyPost.user_id = getUserId_2();
                checkZfpwdAsyPost.execute();
                break;
            case R.id.iv_wxf:
                // orType 1 shares a link carrying the order id. orType 2 shares the title,
                // downloading the thumbnail first when there is one. Other states only close the
                // share popup.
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
        }
    }

    /**
     * Maps the mode to the code sent with both payment channels, defaulting to "6". Existing
     * orders map by orType: 0 gives "6", 1 gives "8", 2 gives "7", and other values keep "6". New
     * orders map by tjType: 0 and 2 give "6", 1 gives "8", 3 gives "5", 4 and 5 give "7". Example:
     * tjType 10 with orType 4 gives "6".
     */
    private String getBodyType() {
        String depotType = "6";
        if (tjType == 10) {
            switch (orType) {
                case 0:
                    depotType = "6";
                    break;
                case 1:
                    depotType = "8";
                    break;
                case 2:
                    depotType = "7";
                    break;
            }
        } else {
            switch (tjType) {
                case 0:
                case 2:
                    depotType = "6";
                    break;
                case 1:
                    depotType = "8";
                    break;
                case 3:
                    depotType = "5";
                    break;
                case 4:
                case 5:
                    depotType = "7";
                    break;
            }
        }
        return depotType;
    }

    /**
     * A result of "201" sends the user to EditPwdActivity with type 2 to set a password. Otherwise
     * a dialog that is already showing is dismissed and shown again.
     */
    private CheckZfpwdAsyPost checkZfpwdAsyPost = new CheckZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String infm) throws Exception {
            if (TextUtils.equals(infm, "201")) {
                UtilToast.show("暂无支付密码，请先设置");
                startActivity(new Intent(OrderTjDetailsActivity.this, EditPwdActivity.class).putExtra("type", 2));
            } else {
                if (passwordDialog != null && passwordDialog.isShowing()) {
                    passwordDialog.dismiss();
                }
                passwordDialog.show();
            }

        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Stops the countdown so its UI task no longer posts after the screen is gone. It also clears
     * the static flags and listener so the next instance starts with them unset.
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
        setPwdListener = null;
        super.onDestroy();
    }
}
