/*
 * Shows one product's detail page, where the int extra "type" picks which detail request runs (0,
 * 4 and 5 share one request with different type codes; 1, 2 and 3 each have their own). Each
 * detail success callback stores the result in gdMod, copies the phone, shop id, title,
 * description and thumbnail into fields, fills the list header through initHeaderview, and then
 * fires the spec request. The spec request fills a bottom popup list. Each spec choice rebuilds
 * ggSize and asks the server for that spec's price. The cart and buy buttons set btntype, and
 * ggAction uses it to choose between adding to the cart and ljBuyAction, which either opens an
 * order screen directly or waits for a check or confirm request to succeed first. A single Timer
 * field drives the rush or group countdowns on the UI thread, and onDestroy cancels it.
 */
package com.lc.linetrip.activity;

import android.Manifest;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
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
 *    通用的商品详情界面
 */
public class GoodsDetailsNewActivity extends BaseActivity implements View.OnClickListener {
    private PopupWindow popWindow, popWindow2;
    private XRecyclerView xrv_main;
    private ImageView ivGgpic;
    private TextView tvGgtitle, tvGginfo, tvGgprice, tvLeftime, tvFav, tvAddress, tvCallnum;
    private ListView lvPop;
    /**
     * Identity and share data copied from the detail model by each detail callback; gzWeb is
     * filled only by the type 2 and type 3 callbacks, and ggInfo holds the "please select" spec
     * prompt restored when no spec is chosen.
     */
    private String goodsId, shopId, title, desc, thum, gzWeb, ggInfo;
    private TextView tvNum;
    private ImageView ivFav;
    private boolean isFav;
    /**
     * True only after the spec request returns at least one spec group; showGuigePop does nothing
     * while it is false.
     */
    private boolean isGuige = false;
    private String zxPhonenum;
    private View headView;
    private Button btnOK;
    /**
     * btntype 1 means the next confirmed spec selection adds to the cart, and 2 means it buys;
     * buyNum is kept between 1 and maxNum by the minus and plus buttons.
     */
    private int type, maxNum = 99, buyNum = 1, btntype;
    /**
     * Set when the user confirms joining an existing group, so ljBuyAction sends the join request
     * with pid instead of opening a new group; the spec popup's dismiss listener clears it.
     */
    private boolean isCantuan = false;
    private boolean isRush;
    private String timeid;
    /**
     * Seconds remaining in a rush sale, decremented once per timer tick.
     */
    private long leftime;
    private CtListDialog ctListDialog;
    /**
     * Only one countdown timer is held at a time; the group list callback cancels any earlier one
     * before scheduling its own.
     */
    private Timer timer;
    private ArrayList<CartggMod> cartggModArrayList;
    private GoodsDetailsAdapter goodsDetailsAdapter;
    private AddressMod addressMod;
    /**
     * ptTextviewList and ptUserList are index-aligned, so text view i shows the countdown of group
     * model i.
     */
    private ArrayList<TextView> ptTextviewList;
    private ArrayList<PtqgoodsModel> ptUserList;
    /**
     * pid is the group being joined; ggSize is the comma-joined spec selection, or null when
     * nothing is chosen or the goods have no specs.
     */
    private String pid, ggSize;
    /**
     * 分享用的商品缩略图
     */
    private Bitmap bitmap;

    /**
     * Reads the type and id extras, builds the popups, list and header shell, and then starts
     * exactly one detail request chosen by type; types outside 0 to 5 start none, so the header
     * stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail_new);

        // A missing extra gives 0, which takes the plain goods path; recommended-item clicks below
        // depend on this because they pass only the id.
        type = getIntent().getIntExtra("type", 0);
        goodsId = getIntent().getStringExtra("id");
        addressMod = new AddressMod();
        // The popups must exist before any callback runs, because the spec and price callbacks
        // write into popup views.
        initPopupwindow();

        ivFav = (ImageView) findViewById(R.id.iv_fav);
        tvFav = (TextView) findViewById(R.id.tv_fav);

        // Clicking a recommended item opens a new instance of this same screen with only the goods
        // id, so that instance uses type 0.
        goodsDetailsAdapter = new GoodsDetailsAdapter(context) {
            @Override
            public void onItemClick(int position, JmgoodsModel jmgoodsModel) {
                Intent intent = new Intent(context, GoodsDetailsNewActivity.class);
                intent.putExtra("id", jmgoodsModel.id);
                context.startActivity(intent);
            }
        };

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // Two-column grid for the recommended goods below the header.
        xrv_main.setLayoutManager(goodsDetailsAdapter.gridLayoutManager(this, 2));
        xrv_main.setAdapter(goodsDetailsAdapter);
        // Paging and pull-to-refresh are off because the recommended list is set once from the
        // detail response.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);

        // The header is inflated without a parent and then passed through the scale helper so its
        // sizes match the screen-scaling used elsewhere.
        headView = getLayoutInflater().inflate(R.layout.activity_gdetail_header, null);
        xrv_main.addHeaderView(headView);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
        // DataCallBack is the object handed to setAppCallBack; its methods update the delivery
        // address and reload group details.
        setAppCallBack(new DataCallBack());
        applyPermissions(Manifest.permission.CALL_PHONE);

        // attr is the price request's attribute type: types 0, 4 and 5 keep "3", type 1 sends "1",
        // type 2 sends "2" and type 3 sends "4", which are the same codes getShareUrl puts in the
        // share link.
        String attr = "3";
        switch (type) {
            case 0://0普通商品
            case 4:
                goodsdetail2AsyPost.goods_id = goodsId;
                goodsdetail2AsyPost.user_id = getUserId_2();
                // Types 0 and 4 ask the shared detail request for code "2"; type 5 below uses the
                // same request with code "3".
                goodsdetail2AsyPost.type = "2";
                goodsdetail2AsyPost.execute(context);
                break;
            case 1://1限时抢购

                attr = "1";
                isRush = getIntent().getBooleanExtra("isrush", false);
                timeid = getIntent().getStringExtra("timeid");
                rushGoodsdetailAsyPost.goods_id = goodsId;
                rushGoodsdetailAsyPost.user_id = getUserId_2();
                // "1" asks for a rush session that is under way and "2" for one that is not, based
                // on the isrush extra.
                rushGoodsdetailAsyPost.is_underway = isRush ? "1" : "2";
                rushGoodsdetailAsyPost.time_id = timeid;
                rushGoodsdetailAsyPost.execute(context);
                break;
            case 2://2拼团商品
                attr = "2";
                ptGoodsdetailAsyPost.goods_id = goodsId;
                ptGoodsdetailAsyPost.user_id = getUserId_2();
                ptGoodsdetailAsyPost.execute(context);
                break;
            case 3:
                attr = "4";
                dfGoodsdetailAsyPost.goods_id = goodsId;
                dfGoodsdetailAsyPost.user_id = getUserId_2();
                dfGoodsdetailAsyPost.execute(context);
                break;
            case 5:
                goodsdetail2AsyPost.goods_id = goodsId;
                goodsdetail2AsyPost.user_id = getUserId_2();
                goodsdetail2AsyPost.type = "3";
                goodsdetail2AsyPost.execute(context);
                break;
        }

        // These two requests only get their ids here; the spec request runs after a detail
        // success, and the price request runs each time a spec choice changes.
        goodsGuigeAsyPost.goods_id = goodsId;
        goodPriceAsyPostgg.goods_id = goodsId;
        goodPriceAsyPostgg.attr_type = attr;
    }

    /**
     * Builds the bottom spec popup and the customer-service call popup once, wiring their buttons
     * to onClick in this activity.
     */
    private void initPopupwindow() {
        popWindow = initPopWindowFromBototm(R.layout.pw_selgg2);
        // The spec popup height is 950 units in the scale helper's design size, converted to
        // pixels for this screen.
        popWindow.setHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(950));
        // Dismissing the spec popup, by any route, clears the join-group flag so a later plain
        // purchase does not reuse the previous pid, and restores full background brightness.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isCantuan = false;
                blurredBackground(1.0f);
            }
        });
        View content = popWindow.getContentView();
        content.findViewById(R.id.iv_cha).setOnClickListener(this);
        content.findViewById(R.id.iv_plus).setOnClickListener(this);
        content.findViewById(R.id.iv_minus).setOnClickListener(this);
        content.findViewById(R.id.btn_addcartp).setOnClickListener(this);
        content.findViewById(R.id.btn_ljbuyp).setOnClickListener(this);

        ivGgpic = content.findViewById(R.id.iv_left);
        tvGgtitle = content.findViewById(R.id.tv_title);
        tvGginfo = content.findViewById(R.id.tv_gginfo);
        tvNum = content.findViewById(R.id.tv_buynum);
        btnOK = content.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(this);
        tvGgprice = content.findViewById(R.id.tv_price);
        lvPop = content.findViewById(R.id.lv_main);

        // The call popup shows the service number; tapping the number dials it and cancel just
        // closes it.
        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        View pto = popWindow2.getContentView();
        tvCallnum = pto.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        pto.findViewById(R.id.tv_cancel).setOnClickListener(this);
        ((TextView) pto.findViewById(R.id.tv_title)).setText(R.string.callkf);
    }

    /**
     * Called by every detail success callback; it can run again when a group refresh reloads
     * details. It hides the optional header sections first and then shows or restyles pieces per
     * type, sets the common texts, and starts the rush countdown for type 1.
     */
    private void initHeaderview(GoodsdetailMod gdMod) {
        this.gdMod = gdMod;
        HomeBannerView2 hbv_home = headView.findViewById(R.id.hbv_home);
        // Banner clicks only log the banner's url.
        hbv_home.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod bm) {
                Log.e(TAG, "bm.url", bm.url);
            }
        });
        hbv_home.setZwt(R.mipmap.zw1);
        hbv_home.setItemList(gdMod.bannerModArrayList);
        tvAddress = headView.findViewById(R.id.tv_address);
        TextView tv_yf = headView.findViewById(R.id.tv_yf);
        TextView tv_title = headView.findViewById(R.id.tv_title);
        TextView tv_desc = headView.findViewById(R.id.tv_desc);
        TextView tv_price = headView.findViewById(R.id.tv_price);
        TextView tv_price_y = headView.findViewById(R.id.tv_price_y);
        WebView wv_detail = headView.findViewById(R.id.wv_detail);
        TextView tv_pj = headView.findViewById(R.id.tv_pj);
        TextView tv_goodpj = headView.findViewById(R.id.tv_goodpj);
        TextView tv_name = headView.findViewById(R.id.tv_name);
        TextView tv_content = headView.findViewById(R.id.tv_content);
        TextView tv_shopname = headView.findViewById(R.id.tv_shopname);
        ImageView iv_tx = headView.findViewById(R.id.iv_tx);
        ImageView iv_eva1 = headView.findViewById(R.id.iv_eva1);
        ImageView iv_eva2 = headView.findViewById(R.id.iv_eva2);
        ImageView iv_eva3 = headView.findViewById(R.id.iv_eva3);
        ImageView iv_eva4 = headView.findViewById(R.id.iv_eva4);

        ImageView iv_shop = headView.findViewById(R.id.iv_shop);
        RelativeLayout rl_address = headView.findViewById(R.id.rl_address);
        RelativeLayout rl_selcpgg = headView.findViewById(R.id.rl_selcpgg);
        RelativeLayout rl_pj = headView.findViewById(R.id.rl_pj);
        RelativeLayout rl_dp = headView.findViewById(R.id.rl_dp);
        RelativeLayout rl_evalute = headView.findViewById(R.id.rl_evalute);
        LinearLayout ll_tjsp = headView.findViewById(R.id.ll_tjsp);
        // These sections start hidden for every type; only the evaluation block below can be shown
        // again, and only when the model carries an evaluation.
        rl_address.setVisibility(View.GONE);
        rl_selcpgg.setVisibility(View.GONE);
        rl_pj.setVisibility(View.GONE);
        rl_dp.setVisibility(View.GONE);
        rl_evalute.setVisibility(View.GONE);
        ll_tjsp.setVisibility(View.GONE);
        tv_shopname.setText(gdMod.shopname);
        ImageUtils.glideLoader(gdMod.shopicurl, iv_shop);
        // The cart and buy buttons live in the activity's bottom bar, not in the header, so they
        // are found on the activity.
        Button btn_shopcart = (Button) findViewById(R.id.btn_shopcart);
        Button btn_ljbuy = (Button) findViewById(R.id.btn_ljbuy);
        switch (type) {
            case 0://0普通商品
                tv_price_y.setVisibility(View.GONE);//原价
                break;
            case 1://1限时抢购
                tvLeftime = headView.findViewById(R.id.tv_leftime);
                headView.findViewById(R.id.rl_xsqg).setVisibility(View.VISIBLE);
                btn_shopcart.setVisibility(View.GONE);
                btn_ljbuy.setText(R.string.xsqg);
                tv_price_y.setText(gdMod.pricey);//原价
                View v_left = headView.findViewById(R.id.v_left);
                TextView tv_rushinfo = headView.findViewById(R.id.tv_rushinfo);
                TextView tv_left = headView.findViewById(R.id.tv_left);
                try {
                    // The progress bar width is left * 213 / total at scale 0. For example, 30
                    // left of 100 gives 6390 / 100, about 64 design units. A total of 0 skips
                    // sizing so there is no division by zero.
                    if (gdMod.total != 0) {
                        int width = (int) Utils.div(gdMod.left * 213, gdMod.total, 0);
                        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(v_left, width, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_rushinfo.setText(gdMod.rushInfo);
                tv_left.setText(gdMod.leftdesc);

                // A timeleft of 0 means the sale has not started: the start time is shown and
                // buying is disabled.
                if (gdMod.timeleft == 0) {
                    tvLeftime.setText(gdMod.startime);
                    btn_ljbuy.setEnabled(false);
                } else {
                    leftime = gdMod.timeleft;
                    // Ticks every 1000 ms starting at once, so the first display is already one
                    // second less than timeleft. For example, 3661 shows 3660 seconds as 3,660,000
                    // ms formatted as hours, minutes and seconds.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvLeftime != null) {
                                        // leftime never drops below 1. Once it reaches 1 every
                                        // tick shows the ended text, and the timer keeps running
                                        // until it is cancelled.
                                        if (leftime > 1) {
                                            leftime = leftime - 1;
                                            tvLeftime.setText("距结束还有" + Utils.ms2HourMinSecsColon(leftime * 1000));
                                        } else {
                                            tvLeftime.setText("本场已结束");
                                        }
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                }
                break;
            case 2://2拼团商品
                tv_price.setTextColor(ContextCompat.getColor(context, R.color.redd1));
                tv_price_y.setTextColor(ContextCompat.getColor(context, R.color.gray99));
                btn_shopcart.setVisibility(View.GONE);
                btn_ljbuy.setText(R.string.wykt);
                // The list dialog is created only for group goods; the group title click in the
                // group list callback relies on it existing.
                ctListDialog = new CtListDialog(context);

                headView.findViewById(R.id.rl_gztitle).setVisibility(View.VISIBLE);
                headView.findViewById(R.id.ll_gz).setVisibility(View.VISIBLE);
                TextView tv_gztitle = headView.findViewById(R.id.tv_gztitle);
                TextView tv_gz1 = headView.findViewById(R.id.tv_gz1);
                TextView tv_gz2 = headView.findViewById(R.id.tv_gz2);
                TextView tv_gz3 = headView.findViewById(R.id.tv_gz3);
                TextView tv_gzinfo = headView.findViewById(R.id.tv_gzinfo);
                tv_gztitle.setText(R.string.ptgztitle);
                tv_gz1.setText(R.string.ptgz1);
                tv_gz2.setText(R.string.ptgz2);
                tv_gz3.setText(R.string.ptgz3);
                tv_gzinfo.setVisibility(View.VISIBLE);
                tv_gzinfo.setText(R.string.ptgzinfo);
                break;
            case 3:
                tv_price.setTextColor(ContextCompat.getColor(context, R.color.redd1));
                tv_price_y.setTextColor(ContextCompat.getColor(context, R.color.gray99));
                tv_price_y.setVisibility(View.GONE);//原价
                btn_shopcart.setVisibility(View.GONE);
                btn_ljbuy.setText(R.string.cytz);

                headView.findViewById(R.id.rl_gztitle).setVisibility(View.VISIBLE);
                headView.findViewById(R.id.ll_gz).setVisibility(View.VISIBLE);
                headView.findViewById(R.id.tv_gzinfo).setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_price_y.setVisibility(View.GONE);//原价
                btn_shopcart.setVisibility(View.GONE);
                break;
            case 5:
                tv_price_y.setVisibility(View.GONE);//原价
                btn_shopcart.setVisibility(View.GONE);
                break;
        }
        // These run after the type switch for every type, so the original price set in the rush
        // case is replaced here by the same value with the currency prefix.
        tv_title.setText(gdMod.title);
        tv_desc.setText(gdMod.desc);
        tv_price.setText("¥ " + gdMod.price);
        tv_price_y.setText("¥ " + gdMod.pricey);
        // Strikes through the original price text.
        tv_price_y.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The model's address is the initial delivery text; DataCallBack.onData later replaces
        // both the field and the shown text.
        addressStr = gdMod.address;
        tvAddress.setText("送至 " + gdMod.address);
        tv_yf.setText("快递费：" + gdMod.yunfei);

        initWebView(wv_detail, gdMod.detail);

        tv_pj.setText("评价(" + gdMod.pjnum + ")");
        tv_goodpj.setText("好评" + gdMod.goodpj);
        View ll_pics = headView.findViewById(R.id.ll_pics);

        // The evaluation block is shown only when the model's evaluation has an id.
        if (gdMod.evamodel.id == null) {
            rl_evalute.setVisibility(View.GONE);
        } else {
            rl_evalute.setVisibility(View.VISIBLE);
            tv_name.setText(gdMod.evamodel.name);
            tv_content.setText(gdMod.evamodel.content);
            ImageUtils.glideLoaderCropCircle(context, gdMod.evamodel.txurl, iv_tx);
            if (gdMod.evamodel.picsurlList.isEmpty()) {
                ll_pics.setVisibility(View.GONE);
            } else {
                ll_pics.setVisibility(View.VISIBLE);
                int size = gdMod.evamodel.picsurlList.size();
                // Only the first four picture urls get an image view; any further urls are skipped
                // by the switch.
                for (int i = 0; i < size; i++) {
                    String url = gdMod.evamodel.picsurlList.get(i);
                    switch (i) {
                        case 0:
                            iv_eva1.setVisibility(View.VISIBLE);
                            ImageUtils.glideLoader(url, iv_eva1);
                            break;
                        case 1:
                            iv_eva2.setVisibility(View.VISIBLE);
                            ImageUtils.glideLoader(url, iv_eva2);
                            break;
                        case 2:
                            iv_eva3.setVisibility(View.VISIBLE);
                            ImageUtils.glideLoader(url, iv_eva3);
                            break;
                        case 3:
                            iv_eva4.setVisibility(View.VISIBLE);
                            ImageUtils.glideLoader(url, iv_eva4);
                            break;
                    }
                }
            }
        }

        // The favorite icon and label come from the model here; afterwards only the add and delete
        // callbacks change them.
        isFav = gdMod.isFavriote;
        ivFav.setImageResource(isFav ? R.mipmap.sc2 : R.mipmap.xq_x3);
        tvFav.setText(isFav ? R.string.alreadyfav : R.string.my_6);
    }

    /**
     * 拼团参团弹窗
     */
    private void cyPintuanAciton(PtqgoodsModel pm) {
        // The dialog text is built from pm.title, pm.price as the remaining-slots figure, and
        // pm.desc.
        CantuanDialog cantuanDialog = new CantuanDialog(context);
        cantuanDialog.setTitlename("参与" + pm.title + "的拼单", "仅剩" + pm.price + "个名额，" + pm.desc);
        cantuanDialog.setImgurl(pm.picurl);
        cantuanDialog.setOnItemClick(new CantuanDialog.OnItemClick() {
            @Override
            public void onOkItemClick(View view) {
                // The flag and pid must be set before ljBuyAction so its type 2 branch sends the
                // join request for this group.
                isCantuan = true;
                pid = pm.id;
                if (loginAction(6)) {
                    ljBuyAction();
                }

                // Closes the group list dialog whether or not login passed.
                if (ctListDialog != null) {
                    ctListDialog.dismiss();
                }
            }
        });
        cantuanDialog.show();
    }


    /**
     * Handles header and bottom-bar clicks through the base activity's button callback, switching
     * on the view id.
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_checkallpj://                查看全部
                Intent intent6 = new Intent(context, EvaluateActivity.class);
                intent6.putExtra("type", 2);
                intent6.putExtra("id", goodsId);
                startActivity(intent6);
                break;
            case R.id.btn_goshop://                进入店铺
            case R.id.ll_shop://                进入店铺
                // The shop entry checks for an empty stored user id directly instead of calling
                // loginAction, and sends the user to login when it is empty.
                if (BaseApplication.BasePreferences.getUserId().equals("")) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {

                    Intent intent1 = new Intent(context, ShopDetails2Activity.class);
                    intent1.putExtra("id", shopId);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_shopcart://                购物车
                if (loginAction(5)) {
                    startVerifyActivity(ShoppingCart2Activity.class);
                }
                break;
            case R.id.iv_back://                返回
                finish();
                break;
            case R.id.iv_fhtop://                返回顶部
                xrv_main.smoothScrollToPosition(0);
                break;
            case R.id.ll_fav://                添加/删除收藏
                if (loginAction(6)) {
                    // The request sent depends on the current isFav; the icon and label change
                    // only when the matching request succeeds.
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
            case R.id.ll_kf://                客服
                // zxPhonenum is null until a detail request succeeds, so before that the service
                // popup does not open.
                if (zxPhonenum != null) {
                    tvCallnum.setText(zxPhonenum);
                    showPwFromBottom(popWindow2);
                }
                break;
            case R.id.ll_share://                分享
                // Without a thumbnail the share popup opens at once with no image; otherwise the
                // thumbnail is fetched on a background thread and the handler opens the popup
                // afterwards.
                if (thum == null) {
                    showPwFromBottom(ShareUtils.getSharePop2(this, "http://shop.example//index.php/mobile/shop_new/goodsdetail.html?goods_id="
                            + goodsId + "&type=" + getShareUrl(), title, "超值商品-" + desc + "-示例店铺!", null));
                } else {
                    onDownLoad(thum);
                }
                break;
            case R.id.rl_gztitle://                详情规则
                startWebviewActivity("详情规则", gzWeb);
                break;
            case R.id.rl_selcpgg://                选择产品规格

                // For rush goods the spec popup opens only while the rush is under way.
                if (type == 1) {
                    if (!isRush) {
                        return;
                    }
                }
                showGuigePop();
                break;
            case R.id.btn_shopcart://                加入购物车

                if (loginAction(6)) {
                    if (needSelAddress()) {
                        UtilToast.show(R.string.to_addressnotnull);
                        return;
                    }
                    // btntype 1 makes the popup's OK button add to the cart through ggAction.
                    btntype = 1;

                    btnOK.setVisibility(View.VISIBLE);
                    btnOK.setText(R.string.ok);
                    showPwFromBottom(popWindow);

                }
                break;
            case R.id.btn_ljbuy://                立即购买

                if (loginAction(6)) {
                    if (needSelAddress()) {
                        UtilToast.show(R.string.to_addressnotnull);
                        return;
                    }
                    // Buy now from the bottom bar opens the order screen directly with the current
                    // ggSize, which may be null, and buyNum. ddType is 3 for type 5 and 2 for
                    // every other type.
                    Intent intent = new Intent(context, OrderNewDetailsActivity.class);
                    intent.putExtra("goodsid", goodsId);
                    intent.putExtra("size", ggSize);
                    intent.putExtra("num", buyNum + "");
                    intent.putExtra("ddType", type == 5 ? 3 : 2);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds the value placed after "&type=" in the share link. For example, type 1 with isRush
     * true and timeid "7" gives "1&is_underway=1&time_id=7". A type outside 0 to 5 leaves it null,
     * which string concatenation writes as "null".
     */
    private String getShareUrl() {
        String shareType = null;
        switch (type) {
            case 0:
            case 4:
            case 5:
                shareType = "3";
                break;
            case 1:
                shareType = "1&is_underway=" + (isRush ? "1" : "2") + "&time_id=" + timeid;
                break;
            case 2:
                shareType = "2";
                break;
            case 3:
                shareType = "4";
                break;
        }

        return shareType;
    }

    private void onDownLoad(String thum) {
        // The image fetch blocks, so it runs on its own thread; DownLoadImageService reports back
        // through the handler.
        Runnable runnable = new DownLoadImageService(thum);
        new Thread(runnable).start();
    }

    /**
     * Opens the spec popup only when specs exist. For types 1, 2 and 3 it shows the OK button
     * labelled for that type and sets btntype to 2. Types 0, 4 and 5 leave the OK button hidden,
     * so the popup's own cart and buy buttons, which set btntype themselves, are the only way
     * forward.
     */
    private void showGuigePop() {

        if (isGuige) {
            Log.i(TAG, "type", type);
            btnOK.setVisibility(View.GONE);
            switch (type) {
                case 0://0普通商品
                    btnOK.setVisibility(View.GONE);
                    break;
                case 1://1限时抢购
                    btntype = 2;
                    btnOK.setVisibility(View.VISIBLE);
                    btnOK.setText("限时抢购");
                    break;
                case 2://2拼团商品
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
     * Adds buyNum of this goods with the current spec string to the cart; the callback only shows
     * the server message.
     */
    private void addcartAction() {
        cartadd2AsyPost.merchant_id = shopId;
        cartadd2AsyPost.user_id = getUserId_2();
        cartadd2AsyPost.goods_id = goodsId;
        cartadd2AsyPost.attr = ggSize;
        cartadd2AsyPost.num = buyNum + "";
        cartadd2AsyPost.execute(context);
    }

    /**
     * Continues a purchase per type. Types 0 and 3 open the order screen at once, type 3 with
     * tjtype 1. Type 1 first checks the rush. Type 2 sends a join or open-group confirm whose
     * success opens the order screen. Types 4 and 5 have no case here, so nothing happens.
     */
    private void ljBuyAction() {
        switch (type) {
            case 0://0普通商品
                Intent intent = new Intent(context, OrderTjDetailsActivity.class);
                intent.putExtra("goodsid", goodsId);
                intent.putExtra("size", ggSize);
                intent.putExtra("num", buyNum + "");
                startActivity(intent);
                break;
            case 1://1限时抢购
                checkRushGoodsAsyPost.goods_id = goodsId;
                checkRushGoodsAsyPost.execute(context);
                break;
            case 2://2拼团商品
                if (isCantuan) {
                    ctQrAsyPost.user_id = getUserId_2();
                    ctQrAsyPost.goods_id = goodsId;
                    ctQrAsyPost.attr = ggSize;
                    ctQrAsyPost.num = buyNum + "";
                    ctQrAsyPost.id = pid;
                    ctQrAsyPost.execute(context);
                } else {
                    ktQrAsyPost.user_id = getUserId_2();
                    ktQrAsyPost.goods_id = goodsId;
                    ktQrAsyPost.attr = ggSize;
                    ktQrAsyPost.num = buyNum + "";
                    ktQrAsyPost.execute(context);
                }
                break;
            case 3:
                Intent intent3 = new Intent(context, OrderTjDetailsActivity.class);
                intent3.putExtra("tjtype", 1);
                intent3.putExtra("goodsid", goodsId);
                intent3.putExtra("size", ggSize);
                intent3.putExtra("num", buyNum + "");
                startActivity(intent3);
                break;
        }
    }

    /**
     * Handles clicks inside the two popups.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cha://                取消
                popWindow.dismiss();
                break;
            case R.id.btn_addcartp://                加入购物车/弹窗
                if (loginAction(6)) {
                    if (needSelAddress()) {
                        UtilToast.show(R.string.to_addressnotnull);
                        return;
                    }
                    btntype = 1;
                    // Goes ahead only when every spec group has a choice or the goods have no
                    // specs, then closes the popup; otherwise it shows a toast asking for a spec.
                    if (isGgSelAll) {
                        ggAction();
                        popWindow.dismiss();
                    } else {
                        UtilToast.show(R.string.to_ggnotnull);
                    }
                }
                break;
            case R.id.btn_ljbuyp://                立即购买/弹窗
                if (loginAction(6)) {
                    if (needSelAddress()) {
                        UtilToast.show(R.string.to_addressnotnull);
                        return;
                    }
                    btntype = 2;
                    if (isGgSelAll) {
                        ggAction();
                        popWindow.dismiss();
                    } else {
                        UtilToast.show(R.string.to_ggnotnull);
                    }
                }
                break;
            case R.id.iv_minus://                减少
                // Keeps buyNum at 1 or more; the plus branch caps it at maxNum, 99.
                if (buyNum > 1) {
                    buyNum--;
                    tvNum.setText(buyNum + "");
                }
                break;
            case R.id.iv_plus://                新增
                if (buyNum < maxNum) {
                    buyNum++;
                    tvNum.setText(buyNum + "");
                }
                break;
            case R.id.btn_ok://                确定
                // Uses whatever btntype the opening path set: 1 from the bottom-bar cart button, 2
                // from showGuigePop.
                if (isGgSelAll) {
                    ggAction();
                    popWindow.dismiss();
                } else {
                    UtilToast.show(R.string.to_ggnotnull);
                }

                break;
            case R.id.tv_callnum:
                UtilApp.call(zxPhonenum);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
        }
    }

    private void testGgData() {
        isGuige = true;
        tvGgtitle.setText(gdMod.title);
        tvGgprice.setText("¥ " + gdMod.price);
        ImageUtils.glideLoader("http://pic17.nipic.com/20111110/1350329_154558725000_2.jpg", ivGgpic);

        cartggModArrayList = CartggMod.testData();
        CartggList2Adapter cartggListAdapter = new CartggList2Adapter(context, cartggModArrayList);
        cartggListAdapter.setOnSelectedListener(onSelectedListener);
        lvPop.setAdapter(cartggListAdapter);
    }

    /**
     * btntype 1 adds to the cart and 2 runs the buy flow; any other value, such as the initial 0,
     * does nothing.
     */
    private void ggAction() {

        switch (btntype) {
            case 1:
                addcartAction();
                break;
            case 2:
                ljBuyAction();
                break;
        }

    }

    /**
     *  商品规格价格查询接口调用
     */
    private void ggPriceAction() {
        // Joins the chosen value of each spec group with commas and counts the chosen groups. For
        // example, groups with "red" and "L" chosen give "red,L" with num 2. If the list has two
        // groups, isGgSelAll becomes true; with one of two chosen it is false.
        StringBuilder stringBuilder = new StringBuilder();
        int num = 0;
        for (CartggMod cartggMod : cartggModArrayList) {
            if (cartggMod.ggSelecedStr == null) {
                continue;
            }
            stringBuilder.append(cartggMod.ggSelecedStr);
            stringBuilder.append(",");
            num++;
        }

        // With nothing chosen the prompt text comes back and ggSize is null, and the price request
        // below still runs with a null attr.
        if (num == 0) {
            ggSize = null;
            tvGginfo.setText(ggInfo);
            isGgSelAll = false;
        } else {
            // Removes the trailing comma that the loop adds after the last value.
            ggSize = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
            Log.e(TAG, "ggSize", ggSize);
            tvGginfo.setText("已选择 " + ggSize);
            isGgSelAll = num == cartggModArrayList.size();
        }
        goodPriceAsyPostgg.attr = ggSize;
        // The false argument is passed to every request started after a detail success, unlike the
        // initial calls, which pass only the context.
        goodPriceAsyPostgg.execute(context, false);
    }

    /**
     * Every selection change, whether selecting or deselecting, rebuilds the whole spec string
     * from the list; the child and flag are only logged.
     */
    private CartggList2Adapter.OnSelectedListener onSelectedListener = new CartggList2Adapter.OnSelectedListener() {
        @Override
        public void onSelected(CartggMod.GuigeChild guigeChild, boolean isSel) {
            Log.i(TAG, "guigeChild.title", guigeChild.title);

            ggPriceAction();
        }
    };

    /**
     * Callback object handed to setAppCallBack.
     */
    public class DataCallBack implements AppCallBack {

        void onData(AddressMod model) {
            // The shown address is province plus address; the id and the name-and-phone text are
            // kept in fields, and the model replaces addressMod.
            addressStr = model.province + model.address;
            addressId = model.id;
            namePhone = model.people + " " + model.phonenum;
            tvAddress.setText("送至：" + addressStr);
            addressMod = model;
        }

        /**
         * 拼团刷新
         */
        public void onPtRefresh() {
            // Reruns the group detail request with the goods and user ids set in onCreate; its
            // success reloads the header and the group list.
            ptGoodsdetailAsyPost.execute(context);
        }
    }

    /**
     * addressId and namePhone are written only by DataCallBack.onData.
     */
    private String namePhone, addressId, addressStr;

    /**
     * Detail result for types 0, 4 and 5; unlike the other detail callbacks it does not fill the
     * recommended list.
     */
    private Goodsdetail2AsyPost goodsdetail2AsyPost = new Goodsdetail2AsyPost(new AsyCallBack<GoodsdetailMod>() {
        @Override
        public void onSuccess(String toast, int what, GoodsdetailMod gdMod) throws Exception {
            GoodsDetailsNewActivity.this.gdMod = gdMod;
            zxPhonenum = gdMod.kfPhonenum;
            shopId = gdMod.shopid;
            title = gdMod.title;
            desc = gdMod.desc;
            thum = gdMod.thumb;
            initHeaderview(gdMod);
            // The spec request starts only after gdMod is set, because its callback reads gdMod's
            // title, price and thumbnail.
            goodsGuigeAsyPost.execute(context, false);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Detail result for type 3; it also keeps the rules page url and fills the recommended list.
     */
    private DfGoodsdetailAsyPost dfGoodsdetailAsyPost = new DfGoodsdetailAsyPost(new AsyCallBack<GoodsdetailMod>() {
        @Override
        public void onSuccess(String toast, int what, GoodsdetailMod gdMod) throws Exception {
            GoodsDetailsNewActivity.this.gdMod = gdMod;
            zxPhonenum = gdMod.kfPhonenum;

            shopId = gdMod.shopid;
            gzWeb = gdMod.dfgzWeb;
            title = gdMod.title;
            desc = gdMod.desc;
            thum = gdMod.thumb;
            initHeaderview(gdMod);
            goodsDetailsAdapter.setList(gdMod.goodsArrayList);
            goodsGuigeAsyPost.execute(context, false);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Detail result for type 1; it fills the recommended list but does not set gzWeb.
     */
    private RushGoodsdetailAsyPost rushGoodsdetailAsyPost = new RushGoodsdetailAsyPost(new AsyCallBack<GoodsdetailMod>() {
        @Override
        public void onSuccess(String toast, int what, GoodsdetailMod gdMod) throws Exception {
            GoodsDetailsNewActivity.this.gdMod = gdMod;
            zxPhonenum = gdMod.kfPhonenum;

            shopId = gdMod.shopid;
            title = gdMod.title;
            desc = gdMod.desc;
            thum = gdMod.thumb;
            initHeaderview(gdMod);
            goodsDetailsAdapter.setList(gdMod.goodsArrayList);
            goodsGuigeAsyPost.execute(context, false);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Detail result for type 2; besides the shared steps it keeps the rules url and then asks for
     * the open groups of this goods.
     */
    private PtGoodsdetailAsyPost ptGoodsdetailAsyPost = new PtGoodsdetailAsyPost(new AsyCallBack<GoodsdetailMod>() {
        @Override
        public void onSuccess(String toast, int what, GoodsdetailMod gdMod) throws Exception {
            GoodsDetailsNewActivity.this.gdMod = gdMod;
            zxPhonenum = gdMod.kfPhonenum;

            shopId = gdMod.shopid;
            gzWeb = gdMod.dfgzWeb;
            title = gdMod.title;
            desc = gdMod.desc;
            thum = gdMod.thumb;
            initHeaderview(gdMod);
            goodsDetailsAdapter.setList(gdMod.goodsArrayList);
            goodsGuigeAsyPost.execute(context, false);
            ptGroupAsyPost.goods_id = goodsId;
            ptGroupAsyPost.execute(context);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Shows the open groups in a flipper with two groups per page. An even index inflates a new
     * page and fills its left slot; an odd index fills the right slot and adds the page. For
     * example, 3 groups make page one from groups 0 and 1, and page two from group 2 with its
     * right slot hidden. An empty list adds no pages and gives the countdown nothing to update.
     */
    private PtGroupAsyPost ptGroupAsyPost = new PtGroupAsyPost(new AsyCallBack<ArrayList<PtqgoodsModel>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<PtqgoodsModel> ptqgoodsModels) throws Exception {
            ViewFlipper view_flipper = headView.findViewById(R.id.view_flipper);
            view_flipper.setVisibility(View.VISIBLE);
            // Clears the pages from an earlier load, for example after onPtRefresh, so groups are
            // not shown twice.
            view_flipper.removeAllViews();

            View inflate = getLayoutInflater().inflate(R.layout.item_pingtuan_scroll, null);
            View rl_ptitle = headView.findViewById(R.id.rl_ptitle);
            rl_ptitle.setVisibility(View.VISIBLE);
            // The group title opens the full group list for this goods; choosing a group there
            // opens the same join dialog as tapping a group row.
            rl_ptitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ctListDialog.setListData(goodsId);
                    ctListDialog.setOnItemClick(new CtListDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(PtqgoodsModel model) {
                            cyPintuanAciton(model);
                        }
                    });
                    ctListDialog.show();
                }
            });
            // Both lists are replaced on each load so that their indexes stay aligned with the
            // freshly built text views.
            ptTextviewList = new ArrayList<>();
            ptUserList = ptqgoodsModels;

            int size = ptqgoodsModels.size();
            for (int i = 0; i < size; i++) {
                final PtqgoodsModel pm = ptqgoodsModels.get(i);

                if (i % 2 == 0) {
                    inflate = getLayoutInflater().inflate(R.layout.item_pingtuan_scroll, null);

                    ImageView iv_left = inflate.findViewById(R.id.iv_left);
                    TextView tv_name = inflate.findViewById(R.id.tv_name);
                    TextView tv_num = inflate.findViewById(R.id.tv_num);
                    TextView tv_leftime = inflate.findViewById(R.id.tv_leftime);
                    ptTextviewList.add(tv_leftime);

                    ImageUtils.glideLoaderCropCircle(context, pm.picurl, iv_left);
                    tv_name.setText(pm.title);
                    tv_num.setText(Utils.getHtmlTextview(context, R.color.yellowf1, "还差", pm.price, "人成团"));
                    tv_leftime.setText(pm.desc);

                    inflate.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cyPintuanAciton(pm);
                        }
                    });
                    if (i == size - 1) {
                        view_flipper.addView(inflate);
                        inflate.findViewById(R.id.rl_root2).setVisibility(View.GONE);
                    }
                } else {
                    ImageView iv_left = inflate.findViewById(R.id.iv_left2);
                    TextView tv_name = inflate.findViewById(R.id.tv_name2);
                    TextView tv_num = inflate.findViewById(R.id.tv_num2);
                    TextView tv_leftime = inflate.findViewById(R.id.tv_leftime2);
                    ptTextviewList.add(tv_leftime);

                    ImageUtils.glideLoaderCropCircle(context, pm.picurl, iv_left);
                    tv_name.setText(pm.title);
                    tv_num.setText(Utils.getHtmlTextview(context, R.color.yellowf1, "还差", pm.price, "人成团"));
                    tv_leftime.setText(pm.desc);

                    inflate.findViewById(R.id.rl_root2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cyPintuanAciton(pm);
                        }
                    });
                    view_flipper.addView(inflate);
                }
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
            }
            // The flipper cycles through its pages so every group can be reached.
            view_flipper.startFlipping();

            // Cancels any earlier timer so repeated loads do not leave several timers updating the
            // same views.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ptTextviewList != null && !ptTextviewList.isEmpty()) {
                                for (int i = 0; i < ptTextviewList.size(); i++) {
                                    TextView tv_leftime = ptTextviewList.get(i);
                                    PtqgoodsModel ptqgoodsModel = ptUserList.get(i);
                                    if (tv_leftime != null) {
                                        // Each tick decrements the model's own leftime in place.
                                        // As with the rush timer, it stops at 1 and then shows the
                                        // ended text on every tick.
                                        if (ptqgoodsModel.leftime > 1) {
                                            ptqgoodsModel.leftime = ptqgoodsModel.leftime - 1;
                                            tv_leftime.setText("剩余" + Utils.ms2HourMinSecsColon(ptqgoodsModel.leftime * 1000) + "结束");
                                        } else {
                                            tv_leftime.setText("本场已结束");
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private CheckRushGoodsAsyPost checkRushGoodsAsyPost = new CheckRushGoodsAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            // The string "201" from the rush check means the purchase is refused and only the
            // server message is shown; any other result opens the order screen with tjtype 2.
            if (TextUtils.equals(s, "201")) {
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
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });


    /**
     * Shared detail model; it is written by each detail callback and read by the spec and price
     * callbacks, which run only after a detail success.
     */
    private GoodsdetailMod gdMod;

    private GoodsGuigeAsyPost goodsGuigeAsyPost = new GoodsGuigeAsyPost(new AsyCallBack<ArrayList<CartggMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<CartggMod> cartggMods) throws Exception {

            // With no spec groups the popup shows the plain title and price, and isGgSelAll is set
            // true so the cart and buy steps go ahead with a null ggSize.
            if (cartggMods.isEmpty()) {
                isGuige = false;
                tvGgtitle.setText(gdMod.title);
                tvGginfo.setText("");
                tvGgprice.setText("¥ " + gdMod.price);
                isGgSelAll = true;
                ImageUtils.glideLoader(gdMod.thumb, ivGgpic);
            } else {
                isGuige = true;
                cartggModArrayList = cartggMods;
                CartggList2Adapter cartggListAdapter = new CartggList2Adapter(context, cartggModArrayList);
                cartggListAdapter.setOnSelectedListener(onSelectedListener);
                lvPop.setAdapter(cartggListAdapter);

                // Builds the prompt from every group title followed by a space. isGgSelAll is left
                // as it was, so it stays false until every group has a choice.
                StringBuilder stringBuilder = new StringBuilder();
                int s = cartggModArrayList.size();
                for (int i = 0; i < s; i++) {
                    stringBuilder.append(cartggModArrayList.get(i).title);
                    stringBuilder.append(" ");
                }

                tvGgtitle.setText(gdMod.title);
                ggInfo = "请选择 " + stringBuilder.toString();
                tvGginfo.setText(ggInfo);
                tvGgprice.setText("¥ " + gdMod.price);
                ImageUtils.glideLoader(gdMod.thumb, ivGgpic);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A failed spec request is only logged; isGuige keeps its earlier value.
            Log.e(TAG, "GoodsGuigeAsyPost", toast);
        }
    });

    /**
     * Favorite removal and addition each update isFav, the icon and the label only on success,
     * with the server message shown both on success and failure.
     */
    private MyFavGoodsDelAsyPost myFavGoodsDelAsyPost = new MyFavGoodsDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            isFav = false;
            ivFav.setImageResource(R.mipmap.xq_x3);
            tvFav.setText(R.string.my_2);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private MyFavGoodsAddAsyPost myFavGoodsAddAsyPost = new MyFavGoodsAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            isFav = true;
            ivFav.setImageResource(R.mipmap.sc2);
            tvFav.setText(R.string.alreadyfav);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * True when the goods have no specs or every spec group has a chosen value; the popup buttons
     * check it before ggAction.
     */
    private boolean isGgSelAll;

    private GoodPrice2AsyPost goodPriceAsyPostgg = new GoodPrice2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {

            Log.i(TAG, "s", s);

            // The price for the chosen spec replaces gdMod.price, so later popup loads show it;
            // the header price text is not changed.
            gdMod.price = s;
            tvGgprice.setText("¥ " + gdMod.price);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private Cartadd2AsyPost cartadd2AsyPost = new Cartadd2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Success of the open-group confirm opens the order screen with tjtype 4 and the current spec
     * and quantity.
     */
    private KtQrAsyPost ktQrAsyPost = new KtQrAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            Intent intent = new Intent(context, OrderTjDetailsActivity.class);
            intent.putExtra("tjtype", 4);
            intent.putExtra("goodsid", goodsId);
            intent.putExtra("size", ggSize);
            intent.putExtra("num", buyNum + "");
            startActivity(intent);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Success of the join-group confirm opens the order screen with tjtype 5 and passes the joined
     * group id as pid.
     */
    private CtQrAsyPost ctQrAsyPost = new CtQrAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            Intent intent = new Intent(context, OrderTjDetailsActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("tjtype", 5);
            intent.putExtra("goodsid", goodsId);
            intent.putExtra("size", ggSize);
            intent.putExtra("num", buyNum + "");
            startActivity(intent);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onDestroy() {
        // Cancelling stops the TimerTask from posting further text updates to this activity's
        // views after it is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * 是否需要选择地址
     */
    private boolean needSelAddress() {
        // It returns false, so every address check on the cart and buy paths passes.
        return false;
    }

    /**
     * 下载分享用的缩略图
     */
    private class DownLoadImageService implements Runnable {
        /**
         * Url of the thumbnail to fetch.
         */
        private String url;

        public DownLoadImageService(final String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Glide's get() blocks until the image is ready or fails, which is why this runs on a
            // background thread; the result is held at 64 by 64 pixels in the activity's bitmap
            // field.
            boolean loaded = false;
            try {
                bitmap = Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .into(64, 64)
                        .get();
                loaded = bitmap != null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block sends exactly one message per run: 1 when a bitmap arrived, 2
                // when it failed or was null.
                handler.sendEmptyMessage(loaded ? 1 : 2);
            }
        }
    }

    /**
     * Created while the activity is being built on the main thread, so the share popup is shown on
     * the UI thread even though the download ran elsewhere.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    showPwFromBottom(ShareUtils.getSharePop2(GoodsDetailsNewActivity.this,
                            "http://shop.example//index.php/mobile/shop_new/goodsdetail.html?goods_id="
                                    + goodsId + "&type=" + getShareUrl(), title, "超值商品-" + desc
                                    + "-示例店铺!", bitmap));
                    break;
                // On failure the same share popup opens, passing the bitmap field as it stands:
                // null, or the image from an earlier successful load.
                case 2:
                    showPwFromBottom(ShareUtils.getSharePop2(GoodsDetailsNewActivity.this,
                            "http://shop.example//index.php/mobile/shop_new/goodsdetail.html?goods_id="
                                    + goodsId + "&type=" + getShareUrl(), title, "超值商品-" + desc
                                    + "-示例店铺!", bitmap));
                    break;
            }
            // Returning false also passes the message to the Handler's own handleMessage, which
            // the plain Handler leaves empty.
            return false;
        }
    });
}
