/*
 * Builds the account page. Cached name and avatar from BaseApplication.BasePreferences show at
 * once. A profile request then refreshes them, writes non-empty fields back to preferences and
 * recolors the header for VIP or regular users. A grid of shortcuts and a set of header buttons
 * open further screens, most through startVerifyActivity. A customer-service list is fetched in
 * the background and fills arrayList, from which a picker is built. The grid reads that list and
 * the isVIP flag set by the profile reply, and arrayList must exist before the customer-service
 * request runs because its reply appends into it.
 */
package com.lc.linetrip.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.BuyVIPActivity;
import com.lc.linetrip.activity.EvaluateActivity;
import com.lc.linetrip.activity.HotelOrderListActivity;
import com.lc.linetrip.activity.MyAgentActivity;
import com.lc.linetrip.activity.MyEwmActivity;
import com.lc.linetrip.activity.MyFavoriteActivity;
import com.lc.linetrip.activity.MyFootprintActivity;
import com.lc.linetrip.activity.MyJinmiActivity;
import com.lc.linetrip.activity.MyProfileActivity;
import com.lc.linetrip.activity.MyYuyueActivity;
import com.lc.linetrip.activity.MyvipsActivity;
import com.lc.linetrip.activity.OrderListActivity;
import com.lc.linetrip.activity.PayDaodianActivity;
import com.lc.linetrip.activity.PayJinmiActivity;
import com.lc.linetrip.activity.SettingsActivity;
import com.lc.linetrip.activity.ShoppingCart2Activity;
import com.lc.linetrip.activity.SignActivity;
import com.lc.linetrip.activity.TravelOrderActivity;
import com.lc.linetrip.activity.WanshanInfoActivity;
import com.lc.linetrip.adapter.GvMyAdapter;
import com.lc.linetrip.conn.CheckInfoAsyPost;
import com.lc.linetrip.conn.MyInfoAsyPost;
import com.lc.linetrip.conn.SerCallAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.ShareUtils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 我的
 */
public class FourFragment extends BaseFragment {
	@BoundView(R.id.iv_tx)
	private ImageView ivTx;
	@BoundView(R.id.tv_name)
	private TextView tvNickname;
	private PopupWindow popWindow, popWindow2;
	private TextView tvCallnum;
	/**
	 * Built only inside the customer-service reply, so it stays null until that request succeeds.
	 */
	private OptionsPickerView agePicker;// 联系客服
	private ArrayList<CityMod> arrayList;
	/**
	 * Set from the last profile reply and false until one arrives, so the VIP grid entry offers
	 * purchase until then.
	 */
	private boolean isVIP;

	/**
	 * On success, appends the returned entries to arrayList and builds the picker over them;
	 * choosing entry options1 dials that entry's firstChar value.
	 */
	private SerCallAsyPost serCallAsyPost = new SerCallAsyPost(new AsyCallBack<ArrayList<CityMod>>() {

		@Override
		public void onSuccess(String toast, int what, ArrayList<CityMod> cityMods) throws Exception {
			arrayList.addAll(cityMods);

			agePicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					UtilApp.call(arrayList.get(options1).firstChar);
				}
			}).build();
			agePicker.setPicker(arrayList, null, null);
		}

		@Override
		public void onFail(String toast, int what) throws Exception {
			super.onFail(toast, what);
		}

	});

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every id listed here has a matching case in onClick below.
		setBtnOnClick(R.id.iv_settings, R.id.iv_ewm, R.id.iv_tx, R.id.ll_jmorder, R.id.ll_travlorder, R.id.ll_myyy,
				R.id.tv_qd, R.id.ll_hotelorder);
		// Cached values are shown first so the header is not blank while myInfoAsyPost is in
		// flight.
		tvNickname.setText(BaseApplication.BasePreferences.getUserName());

		String avatar = BaseApplication.BasePreferences.getUseAvatar();
		if (!TextUtils.isEmpty(avatar)) {
			ImageUtils.glideLoaderCropCircle(getActivity(), avatar, ivTx);
		}

		GridView gv = (GridView) rootView.findViewById(R.id.gv_home);
		// Titles and icon ids are paired by index, so both arrays must keep the same order and
		// length; a missing icon resource yields 0.
		String[] homes = getResources().getStringArray(R.array.home_array);
		TypedArray typedArray = getResources().obtainTypedArray(R.array.homeicon_array);
		ArrayList<BannerMod> list = new ArrayList<>();
		for (int i = 0; i < homes.length; i++) {
			BannerMod bannerMod = new BannerMod();
			bannerMod.title = homes[i];
			bannerMod.resid = typedArray.getResourceId(i, 0);
			list.add(bannerMod);
		}
		// The TypedArray is handed back once the ids are copied out and must not be read after
		// this.
		typedArray.recycle();
		gv.setAdapter(new GvMyAdapter(getActivity(), list));
		gv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				// Positions follow the order of home_array, so reordering that resource changes
				// which action each cell runs.
				switch (position) {
				case 0:
					startVerifyActivity(MyJinmiActivity.class);
					break;
				case 1:
					startVerifyActivity(MyFavoriteActivity.class);
					break;
				case 2:
					startVerifyActivity(MyFootprintActivity.class);
					break;
				case 3:
					startVerifyActivity(ShoppingCart2Activity.class);
					break;
				case 4:
					// arrayList only fills from the customer-service reply, which also builds
					// agePicker. An empty list therefore means the picker may not exist yet, and
					// the tap is ignored.
					if (!arrayList.isEmpty())
						agePicker.show();
					break;
				case 5:
					startVerifyActivity(MyAgentActivity.class);
					break;
				case 6:
					intent = new Intent(getActivity(), EvaluateActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					break;
				case 7:
					intent = new Intent(getActivity(), PayJinmiActivity.class);
					intent.putExtra("type", 2);
					startActivity(intent);
					break;
				case 8:
					if (isVIP)
						UtilToast.show(R.string.to_vipnotbuy);
					else
						startVerifyActivity(BuyVIPActivity.class);
					break;
				case 9:
					// The share link carries the current user id as referrer_id.
					showPwFromBottom(ShareUtils.getSharePop(getActivity(),
							"http://app.example//index.php/interfaces/share/register?referrer_id=" + getUserId()));
					break;
				case 10:
					startVerifyActivity(MyvipsActivity.class);
					break;
				case 11:
					startVerifyActivity(MyEwmActivity.class);
					break;

				default:
					break;
				}
			}
		});

		// myInfoAsyPost is declared further down, but field initializers run when the fragment is
		// constructed, so it already exists here.
		myInfoAsyPost.id = getUserId();
		myInfoAsyPost.execute(getActivity(), false);

		// DataCallBack reacts to codes 1, 2 and 3 by redrawing the name, redrawing the avatar, or
		// rerunning the profile request.
		setAppCallBack(new DataCallBack());
		// CALL_PHONE is requested here because both the service picker and the tv_callnum popup
		// dial through UtilApp.call.
		applyPermissions("android.permission.CALL_PHONE");// 权限
		initPopupwindow();
		// Must be assigned before the next line: the customer-service reply appends into this
		// list, and grid position 4 reads it.
		arrayList = new ArrayList<>();
		serCallAsyPost.execute(getContext(), false);// 联系客服
	}

	/**
	 * Both popups rise from the bottom and send their clicks to onClick; each has its own
	 * tv_cancel view, and both share one case there.
	 */
	private void initPopupwindow() {
		popWindow = initPopWindowFromBototm(R.layout.pw_callme);
		View contentView = popWindow.getContentView();
		tvCallnum = (TextView) contentView.findViewById(R.id.tv_callnum);
		TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		tvTitle.setText("拨打客服电话");

		tvCallnum.setOnClickListener(this);
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

		popWindow2 = initPopWindowFromBototm(R.layout.pw_sharef);
		View contentView2 = popWindow2.getContentView();// 分享弹窗
		contentView2.findViewById(R.id.iv_wxf).setOnClickListener(this);
		contentView2.findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_settings:
			startVerifyActivity(SettingsActivity.class);
			break;
		case R.id.iv_ewm:
			startVerifyActivity(PayDaodianActivity.class);
			break;
		case R.id.iv_tx:
			startVerifyActivity(MyProfileActivity.class);
			break;

		case R.id.ll_jmorder:
			startVerifyActivity(OrderListActivity.class);
			break;
		case R.id.ll_hotelorder:
			startVerifyActivity(HotelOrderListActivity.class);
			break;
		case R.id.ll_travlorder:
			startVerifyActivity(TravelOrderActivity.class);
			break;
		case R.id.ll_myyy:
			startVerifyActivity(MyYuyueActivity.class);
			break;

		case R.id.tv_qd:// 签到
			// Request code 1 marks this as the sign-in tap; the reply uses it to decide whether to
			// open SignActivity.
			checkInfoAsyPost.user_id = getUserId();
			checkInfoAsyPost.execute(getContext(), 1);
			break;

		case R.id.tv_callnum:
			// Dials the service number last saved from a profile reply's sphonenum.
			UtilApp.call(BaseApplication.BasePreferences.getSerPhonenum());
			popWindow.dismiss();
			break;

		case R.id.iv_wxf:
			ShareUtils.shareHdWeixin(getContext(), getUserId());
			popWindow2.dismiss();
			break;

		// Both popups use the id tv_cancel, so this shared case dismisses both and whichever one
		// was open closes.
		case R.id.tv_cancel:
			popWindow.dismiss();
			popWindow2.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Registered through setAppCallBack in onActivityCreated; codes other than 1 to 3 are ignored.
	 */
	public class DataCallBack implements AppCallBack {

		public void onData(int what) {
			switch (what) {
			case 1:
				tvNickname.setText(BaseApplication.BasePreferences.getUserName());
				break;

			case 2:
				ImageUtils.glideLoaderCropCircle(getActivity(), BaseApplication.BasePreferences.getUseAvatar(), ivTx);
				break;
			case 3:
				// Reuses the user id already set on myInfoAsyPost in onActivityCreated.
				myInfoAsyPost.execute(getActivity(), false);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Each text field is written to preferences only when non-empty, so a blank value in the reply
	 * never erases a cached one; isVIP, by contrast, is always overwritten.
	 */
	private MyInfoAsyPost myInfoAsyPost = new MyInfoAsyPost(new AsyCallBack<User>() {
		@Override
		public void onSuccess(String toast, int what, User t) throws Exception {
			if (!TextUtils.isEmpty(t.nickname)) {
				BaseApplication.BasePreferences.putUserName(t.nickname);
				tvNickname.setText(t.nickname);
			}
			if (!TextUtils.isEmpty(t.avatar)) {
				BaseApplication.BasePreferences.putUserAvatar(t.avatar);
				ImageUtils.glideLoaderCropCircle(getActivity(), t.avatar, ivTx);
			}
			if (!TextUtils.isEmpty(t.mobile)) {
				BaseApplication.BasePreferences.putUserMobile(t.mobile);
			}
			if (!TextUtils.isEmpty(t.birth_date)) {
				BaseApplication.BasePreferences.putUserBirthday(t.birth_date);
			}
			if (!TextUtils.isEmpty(t.sex)) {
				BaseApplication.BasePreferences.putUserSex(t.sex);
			}
			if (!TextUtils.isEmpty(t.sphonenum)) {
				BaseApplication.BasePreferences.putSerPhonenum(t.sphonenum);
			}
			isVIP = t.vip;

			// 会员背景
			View rlBg = rootView.findViewById(R.id.rl_bg);
			TextView tvVip = (TextView) rootView.findViewById(R.id.tv_vip);
			TextView tvVipinfo = (TextView) rootView.findViewById(R.id.tv_vipinfo);
			TextView tvQd = (TextView) rootView.findViewById(R.id.tv_qd);
			// Example: vip true with vipdays 12 shows the yellow VIP badge and the line VIP剩余：12天;
			// vip false hides that line with GONE so it takes no space.
			if (isVIP) {
				rlBg.setBackgroundResource(R.mipmap.vipbg);
				tvVip.setText("VIP用户");
				tvVip.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
				tvVip.setBackgroundResource(R.drawable.shape_yellow2_circle_big);
				tvQd.setBackgroundResource(R.mipmap.qd1);
				tvVipinfo.setVisibility(View.VISIBLE);
				tvVipinfo.setText("VIP剩余：" + t.vipdays + "天");
			} else {
				rlBg.setBackgroundResource(R.mipmap.ptbj);
				tvVip.setText("普通用户");
				tvVip.setTextColor(ContextCompat.getColor(getContext(), R.color.red9a));
				tvVip.setBackgroundResource(R.drawable.shape_yellow_circle_big);
				tvQd.setBackgroundResource(R.mipmap.wd_qd);
				tvVipinfo.setVisibility(View.GONE);
			}

			TextView tvQdinfo = (TextView) rootView.findViewById(R.id.tv_qdinfo);
			// qdays 5 gives 连续签到5天, shown for VIP and regular users alike.
			tvQdinfo.setText("连续签到" + t.qdays + "天");
		}
	});

	@Override
	protected int layoutId() {
		return R.layout.fragment_four;
	}

	private CheckInfoAsyPost checkInfoAsyPost = new CheckInfoAsyPost(new AsyCallBack<String>() {

		@Override
		public void onSuccess(String toast, int what, String status) throws Exception {
			// A status of 201 takes precedence over the request code and opens WanshanInfoActivity
			// with type 3 instead of signing in.
			if (TextUtils.equals(status, "201")) {// 这里的签到用type3
				Intent intent = new Intent(getActivity(), WanshanInfoActivity.class);
				intent.putExtra("type", 3);
				startActivity(intent);
			} else if (what == 1) {
				startVerifyActivity(SignActivity.class);
			}
		}

		@Override
		public void onFail(String toast, int what) throws Exception {
			// Failure only shows the server's message; nothing else changes.
			UtilToast.show(toast);

		}

	});
}
