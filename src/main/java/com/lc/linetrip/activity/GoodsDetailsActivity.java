/*
 * Shows one product's details and runs its cart, buy, favourite and contact actions. onCreate
 * requests the goods record and posts a footprint. The goods callback fills the header (banner,
 * price, address, web description, latest review), the grid of recommended goods and the spec list
 * inside a bottom popup. When the goods have spec groups, the cart and buy actions go through that
 * popup: the chosen specs are joined into ggSize, a price request returns the price for that
 * combination, and btntype decides whether the reply leads to a cart post or to the order screen.
 * Favourite state, buy quantity and the delivery address live in fields that these handlers share.
 */
package com.lc.linetrip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.CartggListAdapter;
import com.lc.linetrip.adapter.GoodsdetailAdapter;
import com.lc.linetrip.conn.CartaddAsyPost;
import com.lc.linetrip.conn.GoodPriceAsyPost;
import com.lc.linetrip.conn.GoodsdetailAsyPost;
import com.lc.linetrip.conn.MyFavGoodsAddAsyPost;
import com.lc.linetrip.conn.MyFavGoodsDelAsyPost;
import com.lc.linetrip.conn.MyFootprintGoodsAddAsyPost;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CartggMod;
import com.lc.linetrip.model.GoodsdetailMod;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.ShareUtils;
import com.lc.linetrip.widget.HomeBannerView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Upper limit for buyNum; the plus button stops at 99.
	 */
	private int maxNum = 99;
	/**
	 * Quantity shown in the spec popup, kept between 1 and maxNum by the minus and plus handlers;
	 * it is sent as num to both the cart post and the order screen.
	 */
	private int buyNum = 1;

	private View headView;
	private XRecyclerView xrv_main;
	private ImageView ivFav;
	private TextView tvFav;

	private PopupWindow popWindow;

	private ListView lvPop;

	private PopupWindow popWindow2;

	private TextView tvCallnum;

	/**
	 * Shop id copied from the goods record; it stays null until the goods request succeeds, so the
	 * ll_shop button sends null if tapped earlier.
	 */
	private String shopId;

	// 选择快递地址
	public class DataCallBack implements AppCallBack {

		/**
		 * Builds the delivery text from province plus address, and the contact from name plus
		 * phone. It replaces any address loaded from preferences in initHeaderview, and these
		 * fields gate buying in onClick and ljBuyAction.
		 */
		void onData(AddressMod model) {
			addressStr = model.province + model.address;
			addressId = model.id;
			namePhone = model.people + " " + model.phonenum;
			tvAddress.setText("送至：" + addressStr);
		}
	}

	private String addressStr;
	private String addressId;
	private String namePhone;
	/**
	 * Support phone number from the goods record; it is shown in the call popup and dialled by
	 * tv_callnum.
	 */
	private String zxPhonenum;

	private GoodsdetailAdapter goodsdetailAdapter;
	private TextView tvAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initContenViewAndBack(R.layout.activity_goodsdetail, R.string.goodsdetails);

		ivFav = (ImageView) findViewById(R.id.iv_fav);
		tvFav = (TextView) findViewById(R.id.tv_fav);
		xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
		// Tapping a recommended item finishes this screen before opening a new detail screen for
		// that item's id, so going back from the new screen does not return here.
		goodsdetailAdapter = new GoodsdetailAdapter(this) {

			@Override
			public void onItemClick(int position, JmgoodsModel jmMod) {
				finish();
				Intent intent = new Intent(GoodsDetailsActivity.this, GoodsDetailsActivity.class);
				intent.putExtra("id", jmMod.id);
				startActivity(intent);
			}
		};
		// Recommended goods are laid out in two columns.
		xrv_main.setLayoutManager(goodsdetailAdapter.gridLayoutManager(this, 2));
		xrv_main.setAdapter(goodsdetailAdapter);
		// The list is fixed: it has neither pull-to-refresh nor load-more.
		xrv_main.setLoadingMoreEnabled(false);
		xrv_main.setPullRefreshEnabled(false);

		// The header is inflated and attached before the request starts, because initHeaderview
		// looks up all of its views under headView.
		headView = getLayoutInflater().inflate(R.layout.activity_goodsdetail_header, null);
		xrv_main.addHeaderView(headView);
		ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);

		// Both popups are built before the goods request is sent, so lvPop and tvGgprice already
		// exist when the goods and price callbacks use them.
		initPopupwindow();

		goodsId = getIntent().getStringExtra("id");

		goodsdetailAsyPost.user_id = getUserId_2();
		goodsdetailAsyPost.id = goodsId;
		goodsdetailAsyPost.execute(context);

		myFootprintGoodsAddAsyPost.user_id = getUserId_2();
		myFootprintGoodsAddAsyPost.id = goodsId;
		// The footprint reply is only logged.
		myFootprintGoodsAddAsyPost.execute(context, false);

		setAppCallBack(new DataCallBack());
		applyPermissions("android.permission.CALL_PHONE");
	}

	/**
	 * Chooses what the price reply in goodPriceAsyPost continues with: 1 adds to the cart, 2 buys
	 * now. It starts at 0, and with 0 the reply only updates gdMod.price.
	 */
	private int btntype;
	/**
	 * Mirrors the server's favourite flag. ll_fav chooses between the delete and add posts by this
	 * flag, and each success callback flips it.
	 */
	private boolean isFav;

	private View btnOK;

	private TextView tvNum;

	/**
	 * Chosen spec titles joined by commas, for example "Red,L". It stays null while nothing is
	 * resolved, which includes goods without specs.
	 */
	private String ggSize;

	private TextView tvGgprice;

	/**
	 * True when the goods have spec groups; then the cart and buy actions open the popup first
	 * instead of posting directly. It stays true until the goods reply says otherwise.
	 */
	private boolean isGuige = true;

	/**
	 * Last goods record received; goodPriceAsyPost overwrites its price with the price of the
	 * chosen spec.
	 */
	private GoodsdetailMod gdMod;

	private String goodsId;

	/**
	 * Each spec tap asks for the price of the current combination so that the popup can show it.
	 */
	private CartggListAdapter.OnSelectedListener onSelectedListener = new CartggListAdapter.OnSelectedListener() {

		@Override
		public void onSelected(CartggMod.GuigeChild guigeChild) {
			Log.i(TAG, "guigeChild.title", guigeChild.title);
			ggPriceAction();
		}
	};

	/**
	 * Spec groups of the goods; assigned only when the server list is non-empty.
	 */
	private ArrayList<CartggMod> cartggModArrayList;

	private void initPopupwindow() {
		popWindow = initPopWindowFromBototm(R.layout.pw_selgg);
		// The popup height is scaled from 676 design units.
		popWindow.setHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(676));
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undoes the background effect with blurredBackground(1) whenever the spec popup
				// closes, however it was dismissed.
				blurredBackground(1);
			}
		});

		View view = popWindow.getContentView();

		// Every control in both popups routes to onClick.
		view.findViewById(R.id.iv_cha).setOnClickListener(this);
		view.findViewById(R.id.iv_plus).setOnClickListener(this);
		view.findViewById(R.id.iv_minus).setOnClickListener(this);
		view.findViewById(R.id.btn_addcartp).setOnClickListener(this);
		view.findViewById(R.id.btn_ljbuyp).setOnClickListener(this);
		tvNum = (TextView) view.findViewById(R.id.tv_buynum);
		btnOK = view.findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(this);
		tvGgprice = (TextView) view.findViewById(R.id.tv_ggprice);
		lvPop = (ListView) view.findViewById(R.id.lv_main);

		// The second popup shows the support number; tapping the number dials it.
		popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
		view = popWindow2.getContentView();
		tvCallnum = (TextView) view.findViewById(R.id.tv_callnum);
		tvCallnum.setOnClickListener(this);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.callkf);
	}

	private GoodsdetailAsyPost goodsdetailAsyPost = new GoodsdetailAsyPost(new AsyCallBack<GoodsdetailMod>() {
		@Override
		public void onSuccess(String toast, int type, GoodsdetailMod mod) throws Exception {
			// The record and its phone and shop id are stored before the header is built, so later
			// handlers can read them.
			gdMod = mod;
			zxPhonenum = mod.kfPhonenum;
			shopId = mod.shopid;
			initHeaderview(mod);
			goodsdetailAdapter.setList(mod.goodsArrayList);

			// An empty spec list switches the cart and buy actions to their direct paths, and the
			// popup list is left without an adapter.
			if(mod.cartggModArrayList.isEmpty()){
				isGuige = false;
			}else{
				isGuige = true;
				cartggModArrayList = mod.cartggModArrayList;
				CartggListAdapter cartggListAdapter = new CartggListAdapter(context,cartggModArrayList);
				cartggListAdapter.setOnSelectedListener(onSelectedListener);
				lvPop.setAdapter(cartggListAdapter);
			}
			

			// The icon and label come from the server's favourite flag.
			isFav = mod.isFavriote;
			ivFav.setImageResource(isFav ? R.mipmap.orev_c : R.mipmap.collect);
			tvFav.setText(isFav ? R.string.alreadyfav : R.string.my_2);
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
		}
	});

	@SuppressLint("SetJavaScriptEnabled")
	private void initHeaderview(GoodsdetailMod gdMod) {
		HomeBannerView hbv_home = (HomeBannerView) headView.findViewById(R.id.hbv_home);
		// Banner clicks are only logged.
		hbv_home.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
			@Override
			public void onCarouselItemClick(BannerMod bm) {
				Log.e(TAG, "bm.url", bm.url);
			}
		});
		hbv_home.setItemList(gdMod.bannerModArrayList);
		TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
		TextView tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
		TextView tv_price = (TextView) headView.findViewById(R.id.tv_price);
		TextView tv_salesvolume = (TextView) headView.findViewById(R.id.tv_salesvolume);
		tvAddress = (TextView) headView.findViewById(R.id.tv_address);
		tvAddress.setOnClickListener(this);
		WebView wv_detail = (WebView) headView.findViewById(R.id.wv_detail);
		TextView tvPj = (TextView) headView.findViewById(R.id.tv_pj);
		TextView tv_goodpj = (TextView) headView.findViewById(R.id.tv_goodpj);
		TextView tv_name = (TextView) headView.findViewById(R.id.tv_name);
		TextView tv_hp = (TextView) headView.findViewById(R.id.tv_hp);
		TextView tv_date = (TextView) headView.findViewById(R.id.tv_date);
		TextView tv_content = (TextView) headView.findViewById(R.id.tv_content);

		ImageView iv_tx = (ImageView) headView.findViewById(R.id.iv_tx);
		ImageView iv_star1 = (ImageView) headView.findViewById(R.id.iv_star1);
		ImageView iv_star2 = (ImageView) headView.findViewById(R.id.iv_star2);
		ImageView iv_star3 = (ImageView) headView.findViewById(R.id.iv_star3);
		ImageView iv_star4 = (ImageView) headView.findViewById(R.id.iv_star4);
		ImageView iv_star5 = (ImageView) headView.findViewById(R.id.iv_star5);
		ImageView iv_eva1 = (ImageView) headView.findViewById(R.id.iv_eva1);
		ImageView iv_eva2 = (ImageView) headView.findViewById(R.id.iv_eva2);
		ImageView iv_eva3 = (ImageView) headView.findViewById(R.id.iv_eva3);
		View llPics = headView.findViewById(R.id.ll_pics);

		View rlEvalute = headView.findViewById(R.id.rl_evalute);
		headView.findViewById(R.id.btn_checkallpj).setOnClickListener(this);
		headView.findViewById(R.id.ll_share).setOnClickListener(this);
		// 商品选择规格
		headView.findViewById(R.id.rl_selcpgg).setOnClickListener(this);
		// 数据
		tvTitle.setText(gdMod.title);
		tv_desc.setText(gdMod.desc);
		tv_price.setText(" " + gdMod.price);
		tv_salesvolume.setText("销量" + gdMod.sales);

		String addressMain = BaseApplication.BasePreferences.getUserAddress();
		// A saved address of "-1" means none is stored; addressStr then stays null, which blocks
		// buying until an address comes through DataCallBack.
		if (addressMain.equals("-1")) {
			tvAddress.setText("请选择送货地址");
		} else {
			tvAddress.setText("送至" + "：" + addressMain);
			addressStr = addressMain;
			addressId = BaseApplication.BasePreferences.getUserAddressID();
			namePhone = BaseApplication.BasePreferences.getUserAddressNamePhone();
		}

		WebSettings webSettings = wv_detail.getSettings();
		// The description page from gdMod.detail loads in this WebView with JavaScript on; setting
		// a plain WebViewClient keeps link navigation inside the WebView instead of handing it to
		// a browser.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
		wv_detail.setWebViewClient(new WebViewClient());
		wv_detail.loadUrl(gdMod.detail);
		tvPj.setText("评价(" + gdMod.pjnum + ")");
		// goodpj is read as a fraction and truncated to a whole percent: "0.957" becomes 95 and
		// shows "好评95%". If parsing fails, 0% is shown.
		int parseFloat = 0;
		try {
			parseFloat = (int) (Float.parseFloat(gdMod.goodpj) * 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_goodpj.setText("好评" + parseFloat + "%");

		// A review without an id hides the whole review block.
		if (gdMod.evamodel.id == null) {
			rlEvalute.setVisibility(View.GONE);
		} else {
			tv_name.setText(gdMod.evamodel.name);
			tv_hp.setText("好评");
			tv_date.setText(gdMod.evamodel.date);
			tv_content.setText(gdMod.evamodel.content);
			ImageUtils.glideLoaderCropCircle(context, gdMod.evamodel.txurl, iv_tx); 
			// All five stars are reset first. The switch then falls through from star n down to
			// star 1, so a rating of 3 enters at case 3 and lights stars 3, 2 and 1. A value
			// outside 1 to 5 leaves every star unlit.
			iv_star1.setImageResource(R.mipmap.ev_nch);
			iv_star2.setImageResource(R.mipmap.ev_nch);
			iv_star3.setImageResource(R.mipmap.ev_nch);
			iv_star4.setImageResource(R.mipmap.ev_nch);
			iv_star5.setImageResource(R.mipmap.ev_nch);
			switch (gdMod.evamodel.star) {
			case 5:
				iv_star5.setImageResource(R.mipmap.ev_ch);
			case 4:
				iv_star4.setImageResource(R.mipmap.ev_ch);
			case 3:
				iv_star3.setImageResource(R.mipmap.ev_ch);
			case 2:
				iv_star2.setImageResource(R.mipmap.ev_ch);
			case 1:
				iv_star1.setImageResource(R.mipmap.ev_ch);
				break;
			}

			if (gdMod.evamodel.picsurlList.isEmpty()) {
				llPics.setVisibility(View.GONE);
			} else {
				// At most three review pictures are shown. The second and third views are hidden
				// first and made visible only for the URLs that exist, so a list of two shows eva1
				// and eva2, and URLs past the third are ignored.
				llPics.setVisibility(View.VISIBLE);
				iv_eva2.setVisibility(View.GONE);
				iv_eva3.setVisibility(View.GONE);

				String s;
				int listSize = gdMod.evamodel.picsurlList.size();
				for (int i = 0; i < listSize; i++) {
					s = gdMod.evamodel.picsurlList.get(i);
					switch (i) {
					case 0:
						ImageUtils.glideLoader(s, iv_eva1);
						break;
					case 1:
						iv_eva2.setVisibility(View.VISIBLE);
						ImageUtils.glideLoader(s, iv_eva2);
						break;
					case 2:
						iv_eva3.setVisibility(View.VISIBLE);
						ImageUtils.glideLoader(s, iv_eva3);
						break;
					default:
						break;
					}
				}

			}
		}

	}

	/**
	 * 记录足迹
	 */
	private MyFootprintGoodsAddAsyPost myFootprintGoodsAddAsyPost = new MyFootprintGoodsAddAsyPost(new AsyCallBack<String>() {
		// Footprint replies are only logged.
		@Override
		public void onSuccess(String toast, int type, String t) throws Exception {
			Log.i(TAG, "myFootprintGoodsAddAsyPost", toast);
		}
	});
	private CartaddAsyPost cartaddAsyPost = new CartaddAsyPost(new AsyCallBack<String>() {
		@Override
		public void onSuccess(String toast, int type, String t) throws Exception {
			// The cart reply is toasted on both success and failure.
			UtilToast.show(toast);
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
		}
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 立即购买，加入购物车，弹窗
		case R.id.btn_addcartp:
			// The popup's cart and buy buttons need a login and a delivery address. They set
			// btntype, start spec resolution and close the popup; the action itself runs when the
			// price reply arrives.
			if (loginAction(6)) {
				if (addressStr == null) {
					UtilToast.show(R.string.to_addressnotnull);
				} else {
					btntype = 1;
					ggAction();
					popWindow.dismiss();
				}
			}
			break;
		case R.id.btn_ljbuyp:
			if (loginAction(6)) {
				if (addressStr == null) {
					UtilToast.show(R.string.to_addressnotnull);
				} else {
					btntype = 2;
					ggAction();
					popWindow.dismiss();
				}
			}
			break;
		case R.id.tv_callnum:
			// 呼叫客服
			UtilApp.call(zxPhonenum);
			popWindow2.dismiss();
			break;
		case R.id.tv_cancel:
			popWindow2.dismiss();
			break;
		// 分享
		case R.id.ll_share:
			// Opens the share popup with a link to the goods page that carries the goods id and
			// user id.
			showPwFromBottom(ShareUtils.getSharePop(this, "http://shop.example//index.php/mobile/shop_new/goodsdetail.html?id=" + goodsId + "&user_id=" + getUserId_2() + "&access_type=app"));
			break;
		// 选择快递地址
		case R.id.tv_address:
			// Address management opens only for logged-in users.
			if (loginAction(6)) {
				Intent intent = new Intent(this, AddressManageActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
			break;
		// 选择规格
		case R.id.rl_selcpgg:
			// Opened from the header, the popup hides btn_ok so specs can be browsed, but its own
			// cart and buy buttons stay available.
			if (isGuige) {
				btnOK.setVisibility(View.GONE);
				showPwFromBottom(popWindow);
			}
			break;
		case R.id.btn_ok:
			// btn_ok relies on the btntype set by the bottom-bar button that opened the popup.
			ggAction();
			popWindow.dismiss();
			break;

		case R.id.btn_checkallpj:
			Intent intent = new Intent(this, EvaluateActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("id", goodsId);
			startActivity(intent);
			break;
		case R.id.iv_cha:
			popWindow.dismiss();
			break;
		case R.id.iv_minus:
			// The prefix operators change buyNum before it is shown, so pressing plus at 1 shows
			// 2. Minus stops at 1 and plus stops at maxNum.
			if (buyNum > 1) {
				tvNum.setText("" + --buyNum);
			}
			break;
		case R.id.iv_plus:
			if (buyNum < maxNum) {
				tvNum.setText("" + ++buyNum);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 立即购买
	 */
	private void ljBuyAction() {
		// The no-spec path from onButtonClick reaches this method without the popup's address
		// check, so the address is checked again here.
		if (addressStr == null) {
			UtilToast.show(R.string.to_addressnotnull);
			return;
		}
		// The list holds the item row followed by the total row and goes to the order screen as a
		// single extra.
		ArrayList list = new ArrayList();

		JmOrderMod orderMod = new JmOrderMod();
		orderMod.title = gdMod.title;
		orderMod.price = gdMod.price;
		orderMod.goodnum = "" + buyNum;
		orderMod.imgurl = gdMod.thumb;
		// gdMod.price is read as a decimal number. The total is unit price times quantity, so "30"
		// times 3 gives 90. The same figure goes to the order list and to the "toprice" extra.
		String parseInt = new BigDecimal(gdMod.price).multiply(BigDecimal.valueOf(buyNum)).toPlainString();
		JmOrderBottomMod omModel = new JmOrderBottomMod();
		omModel.price = parseInt + "";
		list.add(orderMod);
		list.add(omModel);

		Log.w(TAG, "shopcartModel.price", orderMod.price);
		Log.w(TAG, "totalPrice + \"\"", parseInt + "");

		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("address", addressStr);
		intent.putExtra("addressid", addressId);
		intent.putExtra("addressnp", namePhone);
		intent.putExtra("goodsid", goodsId);
		// For goods without specs, ggSize is still null here.
		intent.putExtra("size", ggSize);
		intent.putExtra("num", buyNum + "");
		intent.putExtra("toprice", parseInt + "");
		intent.putExtra("list", list);
		startActivity(intent);
	}

	private void addcartAction() {
		// Sends the current ggSize and buyNum, so with specs this must follow spec resolution.
		cartaddAsyPost.user_id = getUserId_2();
		cartaddAsyPost.goods_id = goodsId;
		cartaddAsyPost.size = ggSize;
		cartaddAsyPost.num = "" + buyNum;
		cartaddAsyPost.execute(context);
	}

	private void ggAction() {

		// For each spec group, only the first selected tag index is taken. A group with no
		// selection sets isOk to false, but the loop still goes on through the remaining groups.
		StringBuilder selectedSet = new StringBuilder();
		boolean isOk = true;
		for (CartggMod cartggMod : cartggModArrayList) {
			Iterator<Integer> iterator = cartggMod.tagFlowLayout.getSelectedList().iterator();
			if (iterator.hasNext()) {
				int next = iterator.next();
				String title = cartggMod.ggList.get(next).title;
				Log.i(TAG, "selectedSet", cartggMod.title + ":" + title);
				selectedSet.append(title);
				selectedSet.append(",");
			} else {
				isOk = false;
			}
		}
		Log.i(TAG, "buyNum", buyNum);
		if (!isOk) {
			UtilToast.show(R.string.to_ggnotnull);
		} else {

			// The trailing comma is dropped: "Red,L," becomes "Red,L".
			ggSize = selectedSet.deleteCharAt(selectedSet.length() - 1).toString();
			Log.i(TAG, "ggSize", ggSize);
			goodPriceAsyPost.goods_id = goodsId;
			goodPriceAsyPost.size = ggSize;

			// The reply goes to goodPriceAsyPost, which continues according to btntype.
			goodPriceAsyPost.execute(context);
		}
	}

	private void ggPriceAction() {
		StringBuilder selectedSet = new StringBuilder();
		// Uses the selection string stored on each group and returns as soon as any group is
		// unset, so a price is requested only once every group has a choice.
		for (CartggMod cartggMod : cartggModArrayList) {
			if(cartggMod.ggSelecedStr==null){
				return;
			}
			selectedSet.append(cartggMod.ggSelecedStr);
			selectedSet.append(",");
		}
		ggSize = selectedSet.deleteCharAt(selectedSet.length() - 1).toString();
		Log.i(TAG, "ggSize", ggSize);
		goodPriceAsyPostgg.goods_id = goodsId;
		goodPriceAsyPostgg.size = ggSize;
		// The reply goes to goodPriceAsyPostgg, which only displays the price.
		goodPriceAsyPostgg.execute(context,false);
	}

	@Override
	public void onButtonClick(View v) {
		switch (v.getId()) {
		// 立即购买
		case R.id.btn_ljbuy:
			if (loginAction(6)) {
				// With specs, the popup opens with btn_ok visible and btntype preset; without
				// specs, the purchase runs at once.
				if (isGuige) {
					btntype = 2;
					btnOK.setVisibility(View.VISIBLE);
					showPwFromBottom(popWindow);
				} else {
					ljBuyAction();
				}
			}
			break;
		// 加入购物车
		case R.id.btn_shopcart:
			if (loginAction(6)) {
				if (isGuige) {
					btntype = 1;
					btnOK.setVisibility(View.VISIBLE);
					showPwFromBottom(popWindow);
				} else {
					addcartAction();
				}
			}
			break;
		// 进入店铺
		case R.id.ll_shop:
			Intent intent = new Intent(this, LmSellerShopActivity.class);
			intent.putExtra("id", shopId);
			startActivity(intent);
			break;
		// 联系客服
		case R.id.ll_kf:
			// The number is set just before the popup opens, since zxPhonenum is known only after
			// the goods reply.
			tvCallnum.setText(zxPhonenum);
			showPwFromBottom(popWindow2);
			break;
		// 我的关注
		case R.id.ll_fav:
			if (loginAction(6)) {
				// Removes the favourite if it is set and adds it otherwise; the UI changes only in
				// the success callbacks.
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
		// 返回顶部
		case R.id.iv_fhtop:
			// Scrolls the list back to its first position, which is the header.
			xrv_main.smoothScrollToPosition(0);
			break;

		default:
			break;
		}
	}

	private MyFavGoodsDelAsyPost myFavGoodsDelAsyPost = new MyFavGoodsDelAsyPost(new AsyCallBack<String>() {
		@Override
		public void onSuccess(String toast, int type, String t) throws Exception {
			UtilToast.show(toast);
			isFav = false;
			ivFav.setImageResource(R.mipmap.collect);
			tvFav.setText(R.string.my_2);
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
		}
	});

	private MyFavGoodsAddAsyPost myFavGoodsAddAsyPost = new MyFavGoodsAddAsyPost(new AsyCallBack<String>() {
		@Override
		public void onSuccess(String toast, int type, String t) throws Exception {
			UtilToast.show(toast);
			isFav = true;
			ivFav.setImageResource(R.mipmap.orev_c);
			tvFav.setText(R.string.alreadyfav);

		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
		}
	});
	private GoodPriceAsyPost goodPriceAsyPost = new GoodPriceAsyPost(new AsyCallBack<String>() {
		@Override
		public void onSuccess(String toast, int type, String price) throws Exception {

			// Replacing the price makes ljBuyAction total with the price of the chosen spec.
			gdMod.price = price;
			Log.i(TAG, "gdMod.price", gdMod.price);

			if (btntype == 1) {
				addcartAction();
			} else if (btntype == 2) {
				ljBuyAction();
			}
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
		}
	});
	private GoodPriceAsyPost goodPriceAsyPostgg = new GoodPriceAsyPost(new AsyCallBack<String>() {
		@Override
		public void onSuccess(String toast, int type, String price) throws Exception {
			Log.i(TAG, "s", price);
			// Only displays the price in the popup; gdMod.price is not changed here.
			tvGgprice.setText(price);
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
		}
	});
}
