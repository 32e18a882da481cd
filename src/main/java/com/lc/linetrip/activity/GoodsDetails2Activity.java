/*
 * Shows one shop product's detail page and drives its purchase flows. onCreate reads the product
 * kind and id from the intent and sends one of four detail requests; each of their success
 * callbacks stores the model in shared fields, builds the header through initHeaderview, fills the
 * recommendation grid, then requests the product's specs, which fill the bottom spec popup. In
 * that popup every spec selection rebuilds the chosen spec string and asks the server for its
 * price, and the confirm buttons route through ggAction either to add-to-cart or to a
 * kind-specific buy path that opens the order screen. Group-buy products also load joinable groups
 * into a flipping list with per-second countdowns, and one Timer field backs whichever countdown
 * is running until onDestroy cancels it.
 */
package com.lc.linetrip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.CartggList2Adapter;
import com.lc.linetrip.adapter.GoodsDetailsAdapter;
import com.lc.linetrip.conn.Cartadd2AsyPost;
import com.lc.linetrip.conn.CheckRushGoodsAsyPost;
import com.lc.linetrip.conn.CtQrAsyPost;
import com.lc.linetrip.conn.DfGoodsdetailAsyPost;
import com.lc.linetrip.conn.GoodPrice2AsyPost;
import com.lc.linetrip.conn.GoodsGuigeAsyPost;
import com.lc.linetrip.conn.Goodsdetail2AsyPost;
import com.lc.linetrip.conn.KtQrAsyPost;
import com.lc.linetrip.conn.MyFavGoodsAddAsyPost;
import com.lc.linetrip.conn.MyFavGoodsDelAsyPost;
import com.lc.linetrip.conn.MyFootprintGoodsAddAsyPost;
import com.lc.linetrip.conn.PtGoodsdetailAsyPost;
import com.lc.linetrip.conn.PtGroupAsyPost;
import com.lc.linetrip.conn.RushGoodsdetailAsyPost;
import com.lc.linetrip.dialog.CantuanDialog;
import com.lc.linetrip.dialog.CtListDialog;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CartggMod;
import com.lc.linetrip.model.GoodsdetailMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.PtqgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.ShareUtils;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.HomeBannerView2;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品详情
 */
public class GoodsDetails2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "type" intent extra with default 0; besides the four listed kinds, 4 is also
     * handled and loads like kind 0, but hides the add-to-cart button. It selects the detail
     * request, the header layout, the share type and the buy path.
     */
    private int                 type;//0=普通商品 1=限时抢购 2=拼团 3=大分拼团
    /**
     * Latest detail model; the spec callback reads title, price and thumb from it, and the spec
     * price callback overwrites its price, so it must be set before either of those requests
     * answers.
     */
    private GoodsdetailMod      gdMod;
    private boolean             isFav;
    /**
     * Only meaningful for kind 1: false means the flash sale has not started, so spec selection is
     * blocked and the detail request and share link send is_underway "2" instead of "1".
     */
    private boolean             isRush;
    private XRecyclerView       xrv_main;
    private GoodsDetailsAdapter goodsDetailsAdapter;
    private View                headView;
    private TextView            tvLeftime;
    /**
     * Shared by the flash-sale countdown in initHeaderview and the group countdown in the group
     * callback; only one runs for a given kind, and onDestroy cancels whichever is set.
     */
    private Timer               timer;
    /**
     * Seconds left in the flash sale, taken from the detail model and decremented once per timer
     * tick.
     */
    private long                leftime;
    /**
     * Filled only by DataCallBack.onData when an address comes back; addressStr is also seeded
     * from the detail model in initHeaderview.
     */
    private String              addressId;
    private String              addressStr;
    private String              namePhone;
    private TextView            tvAddress;
    /**
     * Flash-sale session id from the "timeid" intent extra, sent with the rush detail request and
     * put into the share link.
     */
    private String              timeid;
    /**
     * popWindow is the spec/quantity sheet, popWindow2 the call-customer-service sheet; both are
     * built once in initPopupwindow.
     */
    private PopupWindow         popWindow, popWindow2;
    //接收商品id
    private String goodsId;
    private ImageView   ivFav;
    private TextView    tvFav;
    private CtListDialog ctListDialog;
    private AddressMod  addressMod;
    private boolean     isGuige   = false;//是否有规格
    /**
     * Upper bound for buyNum in the plus handler; with minus stopping at 1 the quantity always
     * stays within 1 to 99.
     */
    private int         maxNum    = 99;//最大购买数量
    private int         buyNum    = 1;//购买数量
    /**
     * Which action the spec sheet's confirm performs in ggAction: 1 adds to cart, 2 buys now. Set
     * when the sheet is opened or by the sheet's own buttons.
     */
    private int         btntype;
    /**
     * True only between confirming a join in cyPintuanAciton and the spec sheet being dismissed;
     * ljBuyAction reads it to choose joining an existing group over opening a new one.
     */
    private boolean     isCantuan = false;
    /**
     * Id of the group being joined, sent as ctQrAsyPost.id and passed as the "pid" extra to the
     * order screen.
     */
    private String      pid;
    private TextView    tvCallnum;
    private String      zxPhonenum;
    private String      shopId;
    /**
     * Copied from the detail model for sharing; thum decides whether the share first downloads an
     * image.
     */
    private String      title, desc, thum;
    /**
     * Written by the download thread and read by the handler on the main thread when the share
     * sheet is built.
     */
    private Bitmap      bitmap;
    /**
     * Spec groups returned for this product; ggPriceAction walks them to build ggSize and to test
     * whether every group has a choice.
     */
    private ArrayList<CartggMod> cartggModArrayList;
    //以下是规格选择弹窗控件
    private String    ggInfo;  //规格信息，请选择商品规格...(未选择时)
    private String    ggSize;  //已选择的规格
    private String    gzWeb;   //规则详情网址
    private ImageView ivGgpic; //商品规格弹窗商品图片
    private TextView  tvGgtitle, tvGginfo, tvGgprice, tvNum;
    private Button    btnOK;
    private ListView  lvPop;
    /**
     * Group list from the last group request; its indexes match ptTextviewList one to one, which
     * the countdown loop relies on.
     */
    private ArrayList<PtqgoodsModel> ptUserList;
    /**
     * True once every spec group has a selection, or at once when the product has no specs; all
     * three confirm buttons refuse to act while it is false.
     */
    private boolean   isGgSelAll; //是否已选择所有商品规格...
    /**
     * Countdown labels of the flipper rows, appended in the same order as the users, so entry i
     * always belongs to ptUserList entry i.
     */
    private ArrayList<TextView> ptTextviewList; //拼团列表

    /**
     * 初次进入商品详情json（//0=普通商品）
     */
    private Goodsdetail2AsyPost goodsdetail2AsyPost = new Goodsdetail2AsyPost(new AsyCallBack<GoodsdetailMod>() {
        // Kind 0 and 4 detail. gdMod is assigned before the spec request is sent because that
        // request's callback reads gdMod's title, price and thumb.
        @Override
        public void onSuccess(String toast, int type, GoodsdetailMod gdMod_) throws Exception {
            gdMod = gdMod_;
            zxPhonenum = gdMod_.kfPhonenum;
            shopId = gdMod_.shopid;
            title = gdMod_.title;
            desc = gdMod_.desc;
            thum = gdMod_.thumb;
            initHeaderview(gdMod_);
            goodsDetailsAdapter.setList(gdMod_.goodsArrayList);
            goodsGuigeAsyPost.execute(context, false);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * 代付商品详情json（//3=代付）
     */
    private DfGoodsdetailAsyPost dfGoodsdetailAsyPost = new DfGoodsdetailAsyPost(new AsyCallBack<GoodsdetailMod>() {
        // Kind 3 detail; unlike kinds 0 and 1 it also keeps the rules page address that the rules
        // row opens.
        @Override
        public void onSuccess(String toast, int type, GoodsdetailMod gdMod_) throws Exception {
            gdMod = gdMod_;
            zxPhonenum = gdMod_.kfPhonenum;
            shopId = gdMod_.shopid;
            gzWeb = gdMod_.dfgzWeb;
            title = gdMod_.title;
            desc = gdMod_.desc;
            thum = gdMod_.thumb;
            initHeaderview(gdMod_);
            goodsDetailsAdapter.setList(gdMod_.goodsArrayList);
            goodsGuigeAsyPost.execute(context, false);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * 限时抢购商品详情json（//1=限时抢购）
     */
    private RushGoodsdetailAsyPost rushGoodsdetailAsyPost = new RushGoodsdetailAsyPost(new AsyCallBack<GoodsdetailMod>() {
        // Kind 1 detail; same steps as the ordinary detail, the flash-sale header parts are chosen
        // by type inside initHeaderview.
        @Override
        public void onSuccess(String toast, int type, GoodsdetailMod gdMod_) throws Exception {
            gdMod = gdMod_;
            zxPhonenum = gdMod_.kfPhonenum;
            shopId = gdMod_.shopid;
            title = gdMod_.title;
            desc = gdMod_.desc;
            thum = gdMod_.thumb;
            initHeaderview(gdMod_);
            goodsDetailsAdapter.setList(gdMod_.goodsArrayList);
            goodsGuigeAsyPost.execute(context, false);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * 去拼团商品详情json（//2=拼团）
     */
    private PtGoodsdetailAsyPost ptGoodsdetailAsyPost = new PtGoodsdetailAsyPost(new AsyCallBack<GoodsdetailMod>() {
        // Kind 2 detail; after the header is built it asks for the joinable groups, so
        // ctListDialog, which initHeaderview creates for this kind, exists before the group
        // callback uses it.
        @Override
        public void onSuccess(String toast, int type, GoodsdetailMod gdMod_) throws Exception {
            gdMod = gdMod_;
            zxPhonenum = gdMod_.kfPhonenum;
            shopId = gdMod_.shopid;
            gzWeb = gdMod_.dfgzWeb;
            title = gdMod_.title;
            desc = gdMod_.desc;
            thum = gdMod_.thumb;
            initHeaderview(gdMod_);
            goodsDetailsAdapter.setList(gdMod_.goodsArrayList);
            goodsGuigeAsyPost.execute(context, false);
            //关于拼团——可以参加的拼团（走这里）
            ptGroupAsyPost.goods_id = goodsId;
            // Also reached again through DataCallBack.onPtRefresh, which re-runs this detail
            // request and so reloads the group list.
            ptGroupAsyPost.execute(context);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * 拼团用户信息json（//2=拼团）
     */
    private PtGroupAsyPost ptGroupAsyPost = new PtGroupAsyPost(new AsyCallBack<ArrayList<PtqgoodsModel>>() {
        // Packs the joinable groups two per flipper page, wires each row and the "view all" row to
        // the join dialog, and restarts the one-second countdown over the rows.
        @Override
        public void onSuccess(String toast, int type, ArrayList<PtqgoodsModel> userList) throws Exception {
            ViewFlipper scroll = (ViewFlipper) headView.findViewById(R.id.view_flipper);
            scroll.setVisibility(View.VISIBLE);
            scroll.removeAllViews();
            // Placeholder only: index 0 always inflates a fresh page before anything is bound, so
            // this view is never added.
            View scrollItem = getLayoutInflater().inflate(R.layout.item_pingtuan_scroll, null);
            //查看全部，按钮/点击查看所有——可以参团
            View rl_ptitle = headView.findViewById(R.id.rl_ptitle);
            rl_ptitle.setVisibility(View.VISIBLE);
            // "View all" lists the product's groups in ctListDialog; choosing one goes through the
            // same join dialog as tapping a flipper row.
            rl_ptitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击查看所有——依然可以参团
                    ctListDialog.setListData(goodsId);
                    ctListDialog.setOnItemClick(new CtListDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(PtqgoodsModel bean) {
                            cyPintuanAciton(bean);
                        }
                    });
                    ctListDialog.show();
                }
            });
            //进入商品详情就开始滚动的参团列表，也可以点击参团
            ptTextviewList = new ArrayList<>();
            // Both lists are replaced on every load so the countdown never reads rows from an
            // earlier reload.
            ptUserList = userList;
            int size = userList.size();
            for (int i = 0; i < size; i++) {
                //根据ptqgoodsModel设置拼团用户参团信息
                final PtqgoodsModel ptqgoodsModel = userList.get(i);
                // Even indexes start a new page and fill its left slot; odd indexes fill the right
                // slot of that page and add it. With three users, users 0 and 1 share page one and
                // user 2 gets page two alone.
                if (i % 2 == 0) {
                    scrollItem = getLayoutInflater().inflate(R.layout.item_pingtuan_scroll, null);
                    ImageView iv_left = (ImageView) scrollItem.findViewById(R.id.iv_left);
                    TextView tv_name = (TextView) scrollItem.findViewById(R.id.tv_name);
                    TextView tv_num = (TextView) scrollItem.findViewById(R.id.tv_num);
                    TextView tv_leftime = (TextView) scrollItem.findViewById(R.id.tv_leftime);
                    ptTextviewList.add(tv_leftime);
                    ImageUtils.glideLoaderCropCircle(context, ptqgoodsModel.picurl, iv_left);
                    tv_name.setText(ptqgoodsModel.title);
                    tv_num.setText(Utils.getHtmlTextview(context, R.color.yellowf1, "还差", ptqgoodsModel.price, "人成团"));
                    tv_leftime.setText(ptqgoodsModel.desc);
                    scrollItem.findViewById(R.id.rl_root)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //参与拼团
                                    cyPintuanAciton(ptqgoodsModel);
                                }
                            });
                    // The last user on an even index has no partner, so its page is added here
                    // with the empty right slot hidden.
                    if (i == size - 1) {
                        scroll.addView(scrollItem);
                        scrollItem.findViewById(R.id.rl_root2)
                                .setVisibility(View.GONE);
                    }
                } else {
                    // Fills the second slot of the page inflated one step earlier, which is still
                    // held in scrollItem.
                    ImageView iv_left = (ImageView) scrollItem.findViewById(R.id.iv_left2);
                    TextView tv_name = (TextView) scrollItem.findViewById(R.id.tv_name2);
                    TextView tv_num = (TextView) scrollItem.findViewById(R.id.tv_num2);
                    TextView tv_leftime = (TextView) scrollItem.findViewById(R.id.tv_leftime2);
                    ptTextviewList.add(tv_leftime);
                    ImageUtils.glideLoaderCropCircle(context, ptqgoodsModel.picurl, iv_left);
                    tv_name.setText(ptqgoodsModel.title);
                    tv_num.setText(Utils.getHtmlTextview(context, R.color.yellowf1, "还差", ptqgoodsModel.price, "人成团"));
                    tv_leftime.setText(ptqgoodsModel.desc);
                    scrollItem.findViewById(R.id.rl_root2)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //参与拼团
                                    cyPintuanAciton(ptqgoodsModel);
                                }
                            });
                    scroll.addView(scrollItem);
                }
                //按屏幕缩放
                ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup) scrollItem));
            }
            // The flipper cycles through its items so every group can be reached.
            scroll.startFlipping();
            //每秒刷新拼团剩余时间
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Fires at once, then every 1000 ms; the TimerTask runs on the timer's own thread, so
            // label updates are posted to the UI thread.
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (ptTextviewList == null || ptTextviewList.isEmpty()) {
                                               return;
                                           }
                                           for (int i = 0; i < ptTextviewList.size(); i++) {
                                               TextView tvLeftime_itm = ptTextviewList.get(i);
                                               PtqgoodsModel ptqgoodsModel = ptUserList.get(i);
                                               if (tvLeftime_itm != null) {
                                                   // leftime is in seconds and is passed as
                                                   // milliseconds; for example 120 becomes 119 and is
                                                   // shown as 119000 ms. At 1 or below the row shows
                                                   // that the session has ended, and the timer keeps
                                                   // running.
                                                   if (ptqgoodsModel.leftime > 1) {
                                                       ptqgoodsModel.leftime = ptqgoodsModel.leftime - 1;
                                                       tvLeftime_itm.setText("剩余" + Utils.ms2HourMinSecsColon(ptqgoodsModel.leftime * 1000) + "结束");
                                                   } else {
                                                       tvLeftime_itm.setText("本场已结束");
                                                   }
                                               }
                                           }
                                       }
                                   });
                               }
                           }, 0,
                    1000);
                  }

        @Override public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);  }
                  });
    /**
     * 验证当前那限时抢购商品能不能购买json
     */
    private CheckRushGoodsAsyPost checkRushGoodsAsyPost = new CheckRushGoodsAsyPost(new AsyCallBack<String>() {
        // A result of "201" only shows the server's message; any other result opens the order
        // screen with tjtype 2 and the current spec and quantity.
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            if (TextUtils.equals(result, "201")) {
                UtilToast.show(toast);
            } else {
                Intent intent = new Intent(context, OrderTjDetailsActivity.class);
                intent.putExtra("tjtype", 2);
                intent.putExtra("goodsid", goodsId);
                intent.putExtra("size", ggSize);
                intent.putExtra("num", buyNum + "");
                startActivity(intent);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * 获取商品规格json
     */
    private GoodsGuigeAsyPost goodsGuigeAsyPost = new GoodsGuigeAsyPost(new AsyCallBack<ArrayList<CartggMod>>() {
        // An empty list means the product has no specs: the sheet shows title, price and thumb and
        // isGgSelAll is set at once, so confirming works with ggSize still null.
        @Override
        public void onSuccess(String toast, int type, ArrayList<CartggMod> cartggModArrayList1) throws Exception {
            if (cartggModArrayList1.isEmpty()) {
                isGuige = false;
                tvGgtitle.setText(gdMod.title);
                tvGginfo.setText("");
                tvGgprice.setText("¥ " + gdMod.price);
                isGgSelAll = true;
                ImageUtils.glideLoader(gdMod.thumb, ivGgpic);
            } else {
                // With specs, a new adapter reports each choice to onSelectedListener, and the
                // prompt lists every group title; groups "Color" and "Size" give "请选择 Color Size
                // ".
                isGuige = true;
                cartggModArrayList = cartggModArrayList1;
                CartggList2Adapter cartggListAdapter = new CartggList2Adapter(context, cartggModArrayList);
                cartggListAdapter.setOnSelectedListener(onSelectedListener);
                lvPop.setAdapter(cartggListAdapter);
                //未选择之前的初始化规格提示信息
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cartggModArrayList.size(); i++) {
                    sb.append(cartggModArrayList.get(i).title).append(" ");
                }
                tvGgtitle.setText(gdMod.title);
                ggInfo = "请选择 " + sb.toString();
                tvGginfo.setText(ggInfo);
                tvGgprice.setText("¥ " + gdMod.price);
                ImageUtils.glideLoader(gdMod.thumb, ivGgpic);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            Log.e(TAG, "GoodsGuigeAsyPost", toast);
        }
    });
    /**
     * 足迹json
     */
    private MyFootprintGoodsAddAsyPost myFootprintGoodsAddAsyPost = new MyFootprintGoodsAddAsyPost(new AsyCallBack<String>() {
        // Records this product in the user's footprint on every open; success is only logged.
        @Override public void onSuccess(String toast, int type, String s) throws Exception {
            Log.i(TAG, "myFootprintGoodsAddAsyPost", toast);    }
                  });
    /**
     * 取消收藏商品json
     */
    private MyFavGoodsDelAsyPost myFavGoodsDelAsyPost = new MyFavGoodsDelAsyPost(new AsyCallBack<String>() {
        // Removing a favourite flips the state and icon only after the server answers; a failure
        // keeps the old state.
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            isFav = false;
            ivFav.setImageResource(R.mipmap.xq_x3);
            tvFav.setText(R.string.my_2);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Adding a favourite mirrors the removal callback, switching to the filled icon and "already
     * favourited" text.
     */
    private MyFavGoodsAddAsyPost myFavGoodsAddAsyPost = new MyFavGoodsAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            isFav = true;
            ivFav.setImageResource(R.mipmap.sc2);
            tvFav.setText(R.string.alreadyfav);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * 获取所选规格的价格json
     */
    private GoodPrice2AsyPost goodPriceAsyPostgg = new GoodPrice2AsyPost(new AsyCallBack<String>() {
        // Overwrites gdMod.price with the price of the chosen spec; only the sheet's price label
        // is refreshed, while the header price keeps the value set by initHeaderview.
        @Override
        public void onSuccess(String toast, int type, String price) throws Exception {
            Log.i(TAG, "s", price);
            gdMod.price = price;
            tvGgprice.setText("¥ " + gdMod.price);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * 添加(加入)到购物车json
     */
    private Cartadd2AsyPost cartadd2AsyPost = new Cartadd2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    //——开团json——//
    private KtQrAsyPost ktQrAsyPost = new KtQrAsyPost(new AsyCallBack<String>() {
        // Opening a new group is checked by the server first; only on success does the order
        // screen open with tjtype 4.
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            Intent intent = new Intent(context, OrderTjDetailsActivity.class);
            intent.putExtra("tjtype", 4);
            intent.putExtra("goodsid", goodsId);
            intent.putExtra("size", ggSize);
            intent.putExtra("num", buyNum + "");
            startActivity(intent);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    //——参团——, isCantuan为true
    private CtQrAsyPost ctQrAsyPost = new CtQrAsyPost(new AsyCallBack<String>() {
        // Joining a group opens the order screen with tjtype 5 and the pid of the group chosen in
        // cyPintuanAciton.
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            Intent intent = new Intent(context, OrderTjDetailsActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("tjtype", 5);
            intent.putExtra("goodsid", goodsId);
            intent.putExtra("size", ggSize);
            intent.putExtra("num", buyNum + "");
            startActivity(intent);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Created while the activity is constructed on the main thread, so messages from the download
     * thread are handled there. What 1 means the thumbnail loaded, 2 that it failed; both open the
     * same share sheet using whatever the bitmap field holds.
     */
    private Handler handler         = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showPwFromBottom(ShareUtils.getSharePop2(GoodsDetails2Activity.this, "http://shop.example//index.php/mobile/shop_new/goodsdetail.html?goods_id=" + goodsId + "&type=" + getShareUrl(), title, "超值商品-" + desc + "-好物商城!", bitmap));
                    break;
                case 2:
                    showPwFromBottom(ShareUtils.getSharePop2(GoodsDetails2Activity.this, "http://shop.example//index.php/mobile/shop_new/goodsdetail.html?goods_id=" + goodsId + "&type=" + getShareUrl(), title, "超值商品-" + desc + "-好物商城!", bitmap));
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The popups are built before any request is sent because the spec and price callbacks
        // write into the spec sheet's views.
        setContentView(R.layout.activity_goodsdetail2);
        //其他界面点击商品item跳转详情、接收type和id、
        // 0=普通商品 1=限时抢购 2=拼团 3=大分拼团
        type = getIntent().getIntExtra("type", 0);
        // Product id from the "id" extra, reused by every request, the share link and the intents
        // this page starts.
        goodsId = getIntent().getStringExtra("id");
        addressMod = new AddressMod();
        initPopupwindow();
        ivFav = (ImageView) findViewById(R.id.iv_fav);
        tvFav = (TextView) findViewById(R.id.tv_fav);
        // Tapping a recommended product opens another copy of this page without a "type" extra, so
        // it loads as an ordinary product.
        goodsDetailsAdapter = new GoodsDetailsAdapter(context) {
            @Override
            public void onItemClick(int position, JmgoodsModel jmgoodsModel) {
                Intent intent = new Intent(context, GoodsDetails2Activity.class);
                intent.putExtra("id", jmgoodsModel.id);
                context.startActivity(intent);
            }
        };
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // Two-column grid for the recommendations, with the product detail added as a header and
        // refresh and load-more turned off.
        xrv_main.setLayoutManager(goodsDetailsAdapter.gridLayoutManager(this, 2));
        xrv_main.setAdapter(goodsDetailsAdapter);
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        //详情
        headView = getLayoutInflater().inflate(R.layout.activity_gdetail_header, null);
        // The header view has to exist before any detail callback runs, since initHeaderview and
        // the group callback look up their views in it.
        xrv_main.addHeaderView(headView);
        ScaleScreenHelperFactory.getInstance()
                .loadViewGroup(((ViewGroup) headView));
        //接收地址、拼团刷新的回调
        setAppCallBack(new DataCallBack());
        applyPermissions("android.permission.CALL_PHONE");//权限
        // Maps the page kind to the spec type the price request expects: 0 and 4 give "3", 1 gives
        // "1", 2 gives "2", 3 gives "4".
        String attrType = "3";//规格类型（1=限时抢购 2=拼团 3=普通 4=大分代拼）
        switch (type) {
            case 0://普通商品
            case 4://普通商品
                goodsdetail2AsyPost.goods_id = goodsId;
                goodsdetail2AsyPost.user_id = getUserId_2();
                goodsdetail2AsyPost.execute(context);
                break;
            case 1://限时抢购商品
                // Flash-sale extras are read only for kind 1; other kinds leave isRush false and
                // timeid null.
                isRush = getIntent().getBooleanExtra("isrush", false);//是否正在进行中
                timeid = getIntent().getStringExtra("timeid");
                attrType = "1";//规格类型（1=限时抢购 2=拼团 3=普通 4=大分代拼）
                rushGoodsdetailAsyPost.goods_id = goodsId;
                rushGoodsdetailAsyPost.user_id = getUserId_2();
                rushGoodsdetailAsyPost.is_underway = isRush ? "1" : "2";
                rushGoodsdetailAsyPost.time_id = timeid;
                rushGoodsdetailAsyPost.execute(context);
                break;
            case 2://拼团商品
                attrType = "2";//规格类型（1=限时抢购 2=拼团 3=普通 4=大分代拼）
                ptGoodsdetailAsyPost.goods_id = goodsId;
                ptGoodsdetailAsyPost.user_id = getUserId_2();
                ptGoodsdetailAsyPost.execute(context);
                break;
            case 3://代付商品
                attrType = "4";//规格类型（1=限时抢购 2=拼团 3=普通 4=大分代拼）
                dfGoodsdetailAsyPost.goods_id = goodsId;
                dfGoodsdetailAsyPost.user_id = getUserId_2();
                dfGoodsdetailAsyPost.execute(context);
                break;
        }
        // Set here for the spec request that each detail callback sends, and for the price request
        // that every spec selection sends.
        goodsGuigeAsyPost.goods_id = goodsId;   //商品规格
        goodPriceAsyPostgg.goods_id = goodsId;  //商品价格(规格选择)
        goodPriceAsyPostgg.attr_type = attrType;
        myFootprintGoodsAddAsyPost.user_id = getUserId_2();
        myFootprintGoodsAddAsyPost.id = goodsId;
        // The footprint request is sent for every kind, independent of which detail request was
        // chosen above.
        myFootprintGoodsAddAsyPost.execute(context, false);
    }

    // 弹窗
    private void initPopupwindow() {

        //——规格选择弹窗(初始化)——//
        popWindow = initPopWindowFromBototm(R.layout.pw_selgg2);
        // Sheet height is given in design units and scaled to the screen by the helper.
        popWindow.setHeight(ScaleScreenHelperFactory.getInstance()
                .getWidthHeight(950));
        // Closing the sheet in any way ends a pending join, so a later plain buy opens a new group
        // instead of joining the old one.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                isCantuan = false;
                blurredBackground(1);
            }
        });
        View pw_sel = popWindow.getContentView();
        pw_sel.findViewById(R.id.iv_cha)
                .setOnClickListener(this);
        pw_sel.findViewById(R.id.iv_plus)
                .setOnClickListener(this);
        pw_sel.findViewById(R.id.iv_minus)
                .setOnClickListener(this);
        pw_sel.findViewById(R.id.btn_addcartp)
                .setOnClickListener(this);
        pw_sel.findViewById(R.id.btn_ljbuyp)
                .setOnClickListener(this);
        //规格选择初始化
        ivGgpic = (ImageView) pw_sel.findViewById(R.id.iv_left);
        tvGgtitle = (TextView) pw_sel.findViewById(R.id.tv_title);
        tvGginfo = (TextView) pw_sel.findViewById(R.id.tv_gginfo);
        tvNum = (TextView) pw_sel.findViewById(R.id.tv_buynum);
        // One confirm button shared by all flows; its label and visibility are set each time the
        // sheet opens, and its action comes from btntype.
        btnOK = (Button) pw_sel.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(this);
        tvGgprice = (TextView) pw_sel.findViewById(R.id.tv_price);
        lvPop = (ListView) pw_sel.findViewById(R.id.lv_main);

        //——联系客服弹窗(初始化)——//
        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        View pw_callme = popWindow2.getContentView();
        // Tapping the number dials zxPhonenum, which is filled from the detail model.
        tvCallnum = (TextView) pw_callme.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        pw_callme.findViewById(R.id.tv_cancel)
                .setOnClickListener(this);
        ((TextView) pw_callme.findViewById(R.id.tv_title)).setText(R.string.callkf);
    }

    /**
     * 详情头部初始化(根据Type)
     *
     * @param gdMod
     */
    @SuppressWarnings("deprecation")
    private void initHeaderview(GoodsdetailMod gdMod) {

        // Re-stores the model so the header, the spec callbacks and the share data all read the
        // same object.
        this.gdMod = gdMod;
        //商品顶部轮播图
        HomeBannerView2 hbv_home = (HomeBannerView2) headView.findViewById(R.id.hbv_home);
        hbv_home.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod bm) { Log.e(TAG, "bm.url", bm.url);  }
        });
        hbv_home.setZwt(R.mipmap.zw1);
        hbv_home.setItemList(gdMod.bannerModArrayList);

        //初始化地址、默认地址
        tvAddress = (TextView) headView.findViewById(R.id.tv_address);
        // Address text starts from the detail model's default address and is replaced when
        // DataCallBack.onData delivers a chosen address.
        TextView tv_yf = (TextView) headView.findViewById(R.id.tv_yf);//快递费
        TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
        TextView tv_price = (TextView) headView.findViewById(R.id.tv_price);
        TextView tv_price_y = (TextView) headView.findViewById(R.id.tv_price_y);
        WebView wv_detail = (WebView) headView.findViewById(R.id.wv_detail);
        //评价
        TextView tv_pj = (TextView) headView.findViewById(R.id.tv_pj);
        TextView tv_goodpj = (TextView) headView.findViewById(R.id.tv_goodpj);
        //评价详情
        TextView tv_name = (TextView) headView.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) headView.findViewById(R.id.tv_content);
        TextView tv_shopname = (TextView) headView.findViewById(R.id.tv_shopname);
        ImageView iv_tx = (ImageView) headView.findViewById(R.id.iv_tx);
        ImageView iv_eva1 = (ImageView) headView.findViewById(R.id.iv_eva1);
        ImageView iv_eva2 = (ImageView) headView.findViewById(R.id.iv_eva2);
        ImageView iv_eva3 = (ImageView) headView.findViewById(R.id.iv_eva3);
        ImageView iv_eva4 = (ImageView) headView.findViewById(R.id.iv_eva4);
        ImageView iv_shop = (ImageView) headView.findViewById(R.id.iv_shop);
        //店铺
        tv_shopname.setText(gdMod.shopname);
        ImageUtils.glideLoader(gdMod.shopicurl, iv_shop);
        //——4——组(普通，限时抢购，拼团，大分代拼)——底部按钮
        Button btn_shopcart = (Button) findViewById(R.id.btn_shopcart);
        Button btn_ljbuy = (Button) findViewById(R.id.btn_ljbuy);
        // Kind-specific header parts and bottom buttons; anything not touched here keeps its
        // layout default.
        switch (type) {

            case 0://普通商品
                tv_price_y.setVisibility(View.GONE);
                break;

            case 1://——限时抢购——1=限时抢购;
                // Flash sale: shows the countdown block, hides add-to-cart, relabels the buy
                // button and draws the stock bar.
                tvLeftime = (TextView) headView.findViewById(R.id.tv_leftime);
                //进行中剩余UI，距离结速时间
                headView.findViewById(R.id.rl_xsqg).setVisibility(View.VISIBLE);
                //底部样式
                btn_shopcart.setVisibility(View.GONE);
                btn_ljbuy.setText(R.string.xsqg);
                //原价
                tv_price_y.setText(gdMod.pricey);
                //库存进度条
                View v_left = headView.findViewById(R.id.v_left);
                //限时抢购库存描述
                TextView tv_rushinfo = (TextView) headView.findViewById(R.id.tv_rushinfo);
                //库存数量显示
                TextView tv_left = (TextView) headView.findViewById(R.id.tv_left);
                //按剩余库存比例设置进度条宽度
                try {
                    // total 0 would divide by zero, so the bar is left untouched. Otherwise its
                    // width is 213 design units times left/total; 30 left of 60 gives about 106.
                    if (gdMod.total != 0) {
                        int ptl = (int) Utils.div(gdMod.left * 213, gdMod.total, 0);
                        ScaleScreenHelperFactory.getInstance()
                                .loadViewWidthHeight(v_left, ptl, 0);
                    }
                } catch (Exception e) { ThrowableExtension.printStackTrace(e);  }
                //库存描述、数量
                tv_rushinfo.setText(gdMod.rushInfo);
                tv_left.setText(gdMod.leftdesc);
                //剩余时间(返回时间戳leftime)
                if (gdMod.timeleft == 0) {
                    tvLeftime.setText(gdMod.startime);
                    btn_ljbuy.setEnabled(false);
                } else {
                    leftime = gdMod.timeleft;
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                                       @Override
                                       public void run() {
                                           runOnUiThread(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 if (tvLeftime == null) {
                                                                     return;
                                                                 }
                                                                 // Same countdown rule as the group rows: seconds
                                                                 // decremented per tick and shown as milliseconds,
                                                                 // with an ended message once the value is 1 or less.
                                                                 if (leftime > 1) {
                                                                     leftime--;
                                                                     tvLeftime.setText("距结束还有" + Utils.ms2HourMinSecsColon(leftime * 1000));
                                                                 } else {
                                                                     tvLeftime.setText("本场已结束");
                                                                 }
                                                             }
                                                         });
                                       }
                                   }, 0,
                            1000);
                }
                break;

            // Group buy: ctListDialog is created here and the group callback uses it, which works
            // because that request is only sent after this method returns.
            case 2://——拼团——2=拼团
                tv_price.setTextColor(ContextCompat.getColor(context, R.color.redd1));
                tv_price_y.setTextColor(ContextCompat.getColor(context, R.color.gray99));
                //底部样式
                btn_shopcart.setVisibility(View.GONE);
                btn_ljbuy.setText(R.string.wykt);//点击底部——开团/参团——/
                ctListDialog = new CtListDialog(context);
                //拼团规则(直接显示)
                headView.findViewById(R.id.rl_gztitle).setVisibility(View.VISIBLE);//规则说明
                headView.findViewById(R.id.ll_gz).setVisibility(View.VISIBLE);//规则
                //初始化规则数据
                TextView tv_gztitle = (TextView) headView.findViewById(R.id.tv_gztitle);
                TextView tv_gz1 = (TextView) headView.findViewById(R.id.tv_gz1);
                TextView tv_gz2 = (TextView) headView.findViewById(R.id.tv_gz2);
                TextView tv_gz3 = (TextView) headView.findViewById(R.id.tv_gz3);
                TextView tv_gzinfo = (TextView) headView.findViewById(R.id.tv_gzinfo);
                tv_gztitle.setText(R.string.ptgztitle);
                tv_gz1.setText(R.string.ptgz1);
                tv_gz2.setText(R.string.ptgz2);
                tv_gz3.setText(R.string.ptgz3);
                tv_gzinfo.setVisibility(View.VISIBLE);
                tv_gzinfo.setText(R.string.ptgzinfo);

                break;

            // Shows the rules block and relabels the buy button; kind 3 has no add-to-cart and no
            // original price.
            case 3:// —— 大分代拼(查看详情)——
                tv_price.setTextColor(ContextCompat.getColor(context, R.color.redd1));
                tv_price_y.setTextColor(ContextCompat.getColor(context, R.color.gray99));
                tv_price_y.setVisibility(View.GONE);
                //底部样式
                btn_shopcart.setVisibility(View.GONE);
                btn_ljbuy.setText(R.string.cytz);
                //规则
                headView.findViewById(R.id.rl_gztitle).setVisibility(View.VISIBLE);//规则说明
                headView.findViewById(R.id.ll_gz).setVisibility(View.VISIBLE);//规则
                headView.findViewById(R.id.tv_gzinfo).setVisibility(View.VISIBLE);
                break;

            // Kind 4 is sold without a cart: add-to-cart is hidden and buying goes straight
            // through the spec sheet.
            case 4:// —— 普通商品(直接购买)——
                tv_price_y.setVisibility(View.GONE);
                //底部样式
                btn_shopcart.setVisibility(View.GONE);
                break;

        }

        //商品名称、描述、现价、原价
        tv_title.setText(gdMod.title);
        tv_desc.setText(gdMod.desc);
        tv_price.setText("¥ " + gdMod.price);
        // The original price is struck through for every kind; kinds 0, 3 and 4 hide it anyway.
        tv_price_y.setText("¥ " + gdMod.pricey);
        tv_price_y.getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//原价中间横线
        //默认收货地址
        addressStr = gdMod.address;
        // Header address text; onData later rewrites this same view with the chosen address.
        tvAddress.setText("送至 " + gdMod.address);
        // 快递费
        tv_yf.setText("快递费：" + gdMod.yunfei);
        //商品详情
        initWebView(wv_detail, gdMod.detail);
        //评价(评价，好评率)
        tv_pj.setText("评价(" + gdMod.pjnum + ")");
        tv_goodpj.setText("好评" + gdMod.goodpj);
        //评价详情
        View rl_evalute = headView.findViewById(R.id.rl_evalute);
        View ll_pics = headView.findViewById(R.id.ll_pics);
        // A null review id means there is no review to show, so the whole review block is hidden.
        if (gdMod.evamodel.id == null) {
            rl_evalute.setVisibility(View.GONE);
        } else {
            tv_name.setText(gdMod.evamodel.name);
            tv_content.setText(gdMod.evamodel.content);
            ImageUtils.glideLoaderCropCircle(context, gdMod.evamodel.txurl, iv_tx);
            if (gdMod.evamodel.picsurlList.isEmpty()) {
                ll_pics.setVisibility(View.GONE);
            } else {
                ll_pics.setVisibility(View.VISIBLE);
                // Only the first four review pictures have image views; further entries match no
                // case and are skipped.
                int size = gdMod.evamodel.picsurlList.size();
                for (int i = 0; i < size; i++) {
                    String thum = gdMod.evamodel.picsurlList.get(i);
                    switch (i) {
                        case 0:
                            iv_eva1.setVisibility(View.VISIBLE);
                            ImageUtils.glideLoader(thum, iv_eva1);break;
                        case 1:iv_eva2.setVisibility(View.VISIBLE);ImageUtils.glideLoader(thum, iv_eva2);
                            break;
                        case 2:iv_eva3.setVisibility(View.VISIBLE);ImageUtils.glideLoader(thum, iv_eva3);
                            break;
                        case 3:iv_eva4.setVisibility(View.VISIBLE);ImageUtils.glideLoader(thum, iv_eva4);
                            break;
                    }
                }
            }
        }

        //加载收藏状态
        isFav = gdMod.isFavriote;
        // Icon and label follow the favourite flag from the model; the two favourite callbacks
        // later switch them when the user toggles.
        ivFav.setImageResource(isFav ? R.mipmap.sc2 : R.mipmap.xq_x3);
        tvFav.setText(isFav ? R.string.alreadyfav : R.string.my_6);
    }

    /**
     * 拼团详情——参与拼团
     * 【这里的参团 比较特殊，type还是2=拼团】
     */
    @SuppressWarnings("all")
    private void cyPintuanAciton(final PtqgoodsModel ptqgoodsModel) {
        // Confirms joining the chosen group; "price" carries the number of open places and "desc"
        // the extra text shown in the dialog.
        CantuanDialog cantuanDialog = new CantuanDialog(context);
        cantuanDialog.setTitlename("参与" + ptqgoodsModel.title + "的拼单", "仅剩" + ptqgoodsModel.price + "个名额，" + ptqgoodsModel.desc);
        cantuanDialog.setImgurl(ptqgoodsModel.picurl);
        cantuanDialog.setOnItemClick(new CantuanDialog.OnItemClick() {
            @Override
            public void onOkItemClick(View v) {
                // isCantuan must be true before the buy sheet opens, and pid is set before the
                // user can confirm, so ljBuyAction takes the join branch with the right group id.
                isCantuan = true;
                onButtonClick(findViewById(R.id.btn_ljbuy));    //当前确定->立即购买
                pid = ptqgoodsModel.id; //在确认订单时用
                if (ctListDialog != null) {
                    ctListDialog.dismiss(); //关闭查看全部
                }
            }
        });
        cantuanDialog.show();
    }

    /**
     * 点击(详情点击处理)
     */

    @Override
    public void onButtonClick(View v) {
        // Handles taps on the page and header views; the spec sheet's own buttons go to onClick
        // instead.
        switch (v.getId()) {

            case R.id.rl_selcpgg://选择规格
                // A flash sale that has not started does nothing here, so no spec can be chosen
                // and no purchase started.
                if (type == 1 && !isRush) {
                    //未开始的限时抢购不能选择规格
                } else {
                    //其他情况，弹窗选择规格
                    showGuigePop();
                }
                break;

            case R.id.ll_shop://店铺(加入对应店铺详情)
            case R.id.btn_goshop:
                // An empty stored user id sends the user to login instead of the shop page.
                if (BaseApplication.BasePreferences.getUserId().equals("")) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Intent intent = new Intent(context, ShopDetails2Activity.class);
                    intent.putExtra("id", shopId);//商铺ID!!
                    startActivity(intent);
                }
                break;

            case R.id.iv_back://返回
                finish();
                break;

            case R.id.iv_fhtop://返回顶部
                xrv_main.smoothScrollToPosition(0);
                break;

            case R.id.ll_kf://联系客服
                // The service sheet opens only after a detail request has filled zxPhonenum.
                if (zxPhonenum != null) {
                    tvCallnum.setText(zxPhonenum);
                    showPwFromBottom(popWindow2);
                }
                break;

            case R.id.iv_shopcart://购物车右上角
                if (loginAction(5)) {
                    startVerifyActivity(ShoppingCart2Activity.class);
                }
                break;

            case R.id.ll_share://分享
                // Without a thumbnail the share sheet opens at once with no image; otherwise the
                // thumbnail is downloaded first and the handler opens the sheet.
                if (thum == null) {//不需要Glide，直接分享
                    showPwFromBottom(ShareUtils.getSharePop2(this,
                            "http://shop.example//index.php/mobile/shop_new/goodsdetail.html?goods_id=" + goodsId + "&type=" + getShareUrl(), title, "超值商品-" + desc + "-好物商城!", null));
                } else {//加载Glide、分享
                    onDownLoad(thum);
                }
                break;

            case R.id.ll_fav://收藏
                if (loginAction(6)) {
                    // Chooses add or remove from the current flag; the flag changes only in the
                    // callbacks once the server answers.
                    if (isFav) {
                        myFavGoodsDelAsyPost.user_id = getUserId_2();
                        myFavGoodsDelAsyPost.other_id = goodsId;
                        myFavGoodsDelAsyPost.execute(context);
                    } else {
                        myFavGoodsAddAsyPost.user_id = getUserId_2();
                        myFavGoodsAddAsyPost.other_id = goodsId;
                        myFavGoodsAddAsyPost.execute(context);
                    }
                }
                break;

            case R.id.rl_gztitle://规则/规则说明
                // Opens gzWeb, which only the kind 2 and kind 3 detail callbacks fill.
                startWebviewActivity("详情规则", gzWeb);
                break;

            case R.id.btn_checkallpj://查看所有评价
                Intent intent = new Intent(context, EvaluateActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", goodsId);
                startActivity(intent);
                break;

            case R.id.btn_ljbuy://0=普通+、1=限时抢购+、2=拼团+、3=代付
                if (loginAction(6)) {
                    // needSelAddress always returns false, so this check never stops the flow.
                    if (needSelAddress()) {//检测是否需要选择地址
                        UtilToast.show(R.string.to_addressnotnull); return; }
                    // The bottom buy button always opens the sheet with a visible confirm that
                    // buys; the cart button below does the same with btntype 1.
                    btntype = 2;
                    btnOK.setVisibility(View.VISIBLE);
                    btnOK.setText(R.string.ok);
                    showPwFromBottom(popWindow);
                }
                break;

            case R.id.btn_shopcart://加入购物车
                if (loginAction(6)) {
                    if (needSelAddress()) {
                        UtilToast.show(R.string.to_addressnotnull);
                        return;
                    }
                    btntype = 1;
                    btnOK.setVisibility(View.VISIBLE);
                    btnOK.setText(R.string.ok);
                    showPwFromBottom(popWindow);
                }
                break;

        }
    }

    /**
     * 获取分享链接
     *
     * @return
     */
    private String getShareUrl() {
        // Builds the value that follows "&type=" in the share link; type 1 with isRush true and
        // timeid "7" gives "1&is_underway=1&time_id=7". Any kind not listed returns null.
        String typeStr = null;
        switch (type) {
            case 0://普通
            case 4://普通
                typeStr = "3";
                break;
            case 1://限时抢购
                typeStr = "1&is_underway=" + (isRush ? "1" : "2") + "&time_id=" + timeid;
                break;
            case 2://拼团
                typeStr = "2";
                break;
            case 3://代付
                typeStr = "4";
                break;
        }
        return typeStr;
    }

    /**
     * 下载图片类
     *
     * @param goodPicUrl
     */
    private void onDownLoad(String goodPicUrl) {
        // Glide's get() blocks until the image is ready, so the download runs on its own thread.
        DownLoadImageService service = new DownLoadImageService(goodPicUrl);
        new Thread(service).start();
    }

    /**
     * 获取Bitmap类
     */
    private class DownLoadImageService implements Runnable {
        private String url;

        public DownLoadImageService(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            boolean success = false;
            try {
                // Asks Glide for a 64 by 64 bitmap of the thumbnail for the share sheet.
                bitmap = Glide.with((Context) context).load(url).asBitmap().into(64, 64).get();
                success = (bitmap != null);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                // A message is always sent, so the share sheet opens even when the download throws
                // or yields nothing.
                if (success) { handler.sendEmptyMessage(1);
                } else { handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * 弹出规格(type,isGuige)
     * 0=普通商品 1=限时抢购 2=拼团 3=大分拼团
     */
    private void showGuigePop() {
        // Without specs nothing opens here; the spec row only shows the sheet once the spec
        // request has returned groups.
        if (isGuige) {
            Log.i(TAG, "type", type);
            // Hidden by default so kinds 0 and 4 show only the sheet's own cart and buy buttons;
            // kinds 1 to 3 show a labelled confirm that buys.
            btnOK.setVisibility(View.GONE);
            switch (type) {
                case 0://普通进入直接隐藏确定
                    btnOK.setVisibility(View.GONE);
                    break;
                case 1:
                    btntype = 2;
                    btnOK.setVisibility(View.VISIBLE);
                    btnOK.setText("限时抢购");
                    break;
                case 2:
                    btntype = 2;
                    btnOK.setVisibility(View.VISIBLE);
                    btnOK.setText("我要开团");
                    break;
                case 3:
                    btntype = 2;
                    btnOK.setVisibility(View.VISIBLE);
                    btnOK.setText("立即挑战");
                    break;
            }
            showPwFromBottom(popWindow);
        }
    }

    /**
     * 加入购物车
     */
    private void addcartAction() {
        // Sends the current spec string and quantity; ggSize is null for products without specs.
        cartadd2AsyPost.merchant_id = shopId;
        cartadd2AsyPost.user_id = getUserId_2();
        cartadd2AsyPost.goods_id = goodsId;
        cartadd2AsyPost.attr = ggSize;
        cartadd2AsyPost.num = buyNum + "";
        cartadd2AsyPost.execute(context);
    }

    /**
     * 立即购买：按商品类型下单
     */
    private void ljBuyAction() {
        // Called through ggAction after the sheet's spec check; every path ends in
        // OrderTjDetailsActivity, directly or after a server check.
        switch (type) {//接上面弹窗
            case 0://普通+
                Intent intent = new Intent(context, OrderTjDetailsActivity.class);
                intent.putExtra("goodsid", goodsId);
                intent.putExtra("size", ggSize);
                intent.putExtra("num", buyNum + "");
                startActivity(intent);
                break;
            case 1://限时抢购-
                checkRushGoodsAsyPost.goods_id = goodsId;
                checkRushGoodsAsyPost.execute(context);
                break;
            case 2://——拼团+
                // isCantuan is still true here because ggAction runs before the sheet is
                // dismissed, and dismissing is what clears it.
                if (isCantuan) {//参团
                    ctQrAsyPost.user_id = getUserId_2();
                    ctQrAsyPost.goods_id = goodsId;
                    ctQrAsyPost.attr = ggSize;
                    ctQrAsyPost.num = buyNum + "";
                    ctQrAsyPost.id = pid;
                    ctQrAsyPost.execute(context);
                } else {
                    //开团
                    ktQrAsyPost.user_id = getUserId_2();
                    ktQrAsyPost.goods_id = goodsId;
                    ktQrAsyPost.attr = ggSize;
                    ktQrAsyPost.num = buyNum + "";
                    ktQrAsyPost.execute(context);
                }
                break;
            case 3://代付+
                Intent intentdf = new Intent(context, OrderTjDetailsActivity.class);
                intentdf.putExtra("tjtype", 1);
                intentdf.putExtra("goodsid", goodsId);
                intentdf.putExtra("size", ggSize);
                intentdf.putExtra("num", buyNum + "");
                startActivity(intentdf);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the spec sheet's own buttons and the customer-service sheet.
        switch (v.getId()) {

            case R.id.iv_cha://关闭规格弹窗
                popWindow.dismiss();
                break;

            case R.id.iv_plus://加号+
                // Plus stops at maxNum and minus at 1, so the quantity sent to cart or order stays
                // within 1 to 99.
                if (buyNum < maxNum) {//限购数量判断
                    buyNum += 1;
                    tvNum.setText(buyNum + "");
                }
                break;

            case R.id.iv_minus://减号-
                if (buyNum > 1) {//最少购买一件
                    buyNum -= 1;
                    tvNum.setText(buyNum + "");
                }
                break;

            //——按钮——/加入购物车
            case R.id.btn_addcartp:
                // The sheet's cart button fixes btntype to 1 whatever the sheet was opened with.
                if (loginAction(6)) {
                    if (needSelAddress()) {//检测是否需要选择地址
                        UtilToast.show(R.string.to_addressnotnull);
                        return;
                    }
                    btntype = 1;
                    // The action runs before dismiss so that a pending join is still flagged when
                    // ljBuyAction reads isCantuan.
                    if (isGgSelAll) {//规格全选，就下加入购物车的动作
                        ggAction();
                        popWindow.dismiss();
                    } else {
                        UtilToast.show(R.string.to_ggnotnull);
                    }
                }
                break;

            //——按钮——/立即购买
            //btntype：1=加入购物车 2=立即购买
            case R.id.btn_ljbuyp:
                if (loginAction(6)) {
                    if (needSelAddress()) {//检测是否需要选择地址
                        UtilToast.show(R.string.to_addressnotnull);
                        return;
                    }
                    btntype = 2;
                    if (isGgSelAll) {//规格全选
                        ggAction();
                        popWindow.dismiss();
                    } else {//有规格但是没有全选
                        UtilToast.show(R.string.to_ggnotnull);
                    }
                }
                break;

            // Confirm runs whatever btntype was set when the sheet was opened.
            case R.id.btn_ok:
                if (isGgSelAll) {//规格全选才执行对应动作
                    ggAction();
                    popWindow.dismiss();
                } else {
                    UtilToast.show(R.string.to_ggnotnull);
                }
                break;

            //——按钮——/联系客服
            case R.id.tv_callnum:
                // Dials the customer-service number that the detail request filled.
                UtilApp.call(zxPhonenum);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;

        }
    }

    /**
     * 弹出对应规格(测试数据)
     * */
    private void testGgData() {
        isGuige = true;
        //set弹窗内容、图片数据
        tvGgtitle.setText(gdMod.title);
        tvGgprice.setText("¥ " + gdMod.price);
        ImageUtils.glideLoader("http://pic17.nipic.com/20111110/1350329_154558725000_2.jpg", ivGgpic);
        cartggModArrayList = CartggMod.testData();
        CartggList2Adapter cartggListAdapter = new CartggList2Adapter(context, cartggModArrayList);
        cartggListAdapter.setOnSelectedListener(onSelectedListener);
        lvPop.setAdapter(cartggListAdapter);
    }

    /**
     * 确定按钮加入购物车还是去购买动作
     */
    private void ggAction() {
        // Any btntype other than 1 or 2 does nothing.
        switch (btntype) {
            case 1://加入购物车
                addcartAction();
                break;
            case 2://去购买
                ljBuyAction();
                break;
        }
    }

    /**
     * 选择规格同时显示规格样式、价格数据
     */
    private void ggPriceAction() {
        // Rebuilds the chosen spec string from every group's current choice, updates the prompt
        // and the all-selected flag, then asks for the price of that combination.
        StringBuilder ggSb = new StringBuilder();//商品规格尺码(类型)
        //遍历所有的规格，拼接已选择的规格
        int selVlData = 0;
        // With groups Color and Size chosen as "red" and "L", ggSb becomes "red,L," and after
        // trimming ggSize is "red,L" with isGgSelAll true; with only "red" chosen, 1 of 2 groups
        // leaves isGgSelAll false.
        for (CartggMod cartggMod : cartggModArrayList) {
            // A group without a choice has a null string and is left out of both the string and
            // the count.
            if (cartggMod.ggSelecedStr == null) {
                continue;
            }
            ggSb.append(cartggMod.ggSelecedStr);
            ggSb.append(",");
            selVlData++;
        }
        //记录选择结果，判断是否规格全选
        if (selVlData == 0) {
            // Nothing chosen: ggSize goes back to null and the prompt listing all groups returns.
            ggSize = null;
            tvGginfo.setText(ggInfo);
            isGgSelAll = false;
        } else {
            //删除末尾多余的逗号
            ggSb.deleteCharAt(ggSb.length() - 1);
            ggSize = ggSb.toString();
            Log.e(TAG, "ggSize", ggSize);
            tvGginfo.setText("已选择 " + ggSize);
            isGgSelAll = (selVlData == cartggModArrayList.size());
        }
        // The price request is sent on every change, including a partial or empty selection with
        // attr null.
        goodPriceAsyPostgg.attr = ggSize;
        goodPriceAsyPostgg.execute(context, false);
    }

    /**
     * 规格下面列表的选择接口
     */
    private CartggList2Adapter.OnSelectedListener onSelectedListener = new CartggList2Adapter.OnSelectedListener() {
        //adapter下面每个子项的选择(onSelected)
        @Override public void onSelected(CartggMod.GuigeChild guigeChild, boolean isAllSelected) {
            //规格选择
            Log.i(TAG, "guigeChild.title", guigeChild.title);
            // Recomputes from all groups rather than from the single changed child, so a cleared
            // choice is also reflected.
            ggPriceAction();
        }
    };
    /**
     * 接收回调数据
     */
    public class DataCallBack implements AppCallBack {
        /**
         * Applies an address picked elsewhere: the header text and the stored address fields are
         * replaced.
         */
        void onData(AddressMod addressMod) {
            addressStr = addressMod.province + addressMod.address;
            addressId = addressMod.id;
            namePhone = addressMod.people + " " + addressMod.phonenum;    //人名号码
            tvAddress.setText("送至：" + addressStr);
            GoodsDetails2Activity.this.addressMod = addressMod;
        }
        //拼团详情页
        public void onPtRefresh() {
            // Re-runs the group detail request, whose callback rebuilds the header and reloads the
            // joinable groups.
            ptGoodsdetailAsyPost.execute(context);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the shared countdown so no tick writes to views after the page is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private boolean needSelAddress() {
        // Always returns false, so the address checks before buying never block.
        return false;
    }

}
