/*
 * Shows a paged, pull-to-refresh list of shops for a city, under a header holding a banner
 * carousel, swipeable pages of categories, an ad image and a horizontal row of recommended shops.
 * Every load goes through the one nearbyShop3AsyPost object: its name, coordinates and page fields
 * are set first, then execute is called with a "what" code. Code 1 rebuilds the header and
 * replaces the rows, code 2 appends a page, and code 3 clears and refills the rows while leaving
 * the header alone. currentIndex is the last page requested, and totalpage, taken from each reply,
 * caps load-more. Picking a city through DataCallBack resets paging and reloads with code 1.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.FragmentVpAdapter;
import com.lc.linetrip.adapter.NearbyShop2ListAdapter;
import com.lc.linetrip.adapter.NearhorListAdapter;
import com.lc.linetrip.conn.NearbyShop3AsyPost;
import com.lc.linetrip.fragment.VpNeFragment;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.NbShopModDTO;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.widget.NearbyBannerView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearbyShop2Activity extends BaseActivity implements View.OnClickListener {

	private XRecyclerView xrv_main;
	private NearbyShop2ListAdapter nearbyShop2ListAdapter;
	private View headView;
	/**
	 * Set from the ad in initHeaderview and sent with the intent when the ad image is tapped.
	 */
	private String adId;
	private String adTitle;
	private TextView tvCity;
	/**
	 * Only onStartfrom assigns this, so until a city is picked the search intents carry a null
	 * "city" extra.
	 */
	private String selCity;

	/**
	 * One request object is shared by refresh, load-more and reload, so its page field must be set
	 * before each execute.
	 */
	private NearbyShop3AsyPost nearbyShop3AsyPost = new NearbyShop3AsyPost(new AsyCallBack<NbShopModDTO>() {
		@Override
		public void onSuccess(String toast, int what, NbShopModDTO nbShopModDTO) throws Exception {
			// totalpage is refreshed on every successful reply, appends included, so the load-more
			// cap follows the server's latest count.
			totalpage = nbShopModDTO.totalPage;
			switch (what) {
				case 1:
					// Only code 1 rebuilds the header, so its adapters and listeners are created
					// again on every pull-to-refresh and city change.
					initHeaderview(nbShopModDTO);
					nearbyShop2ListAdapter.setList((List) nbShopModDTO.arrayList);
					break;
				case 2:
					nearbyShop2ListAdapter.addList((List) nbShopModDTO.arrayList);
					break;
				case 3:
					// Clearing first and then adding replaces the rows while the header views stay
					// as they are.
					nearbyShop2ListAdapter.clear();
					nearbyShop2ListAdapter.addList((List) nbShopModDTO.arrayList);
					break;
			}
		}
		@Override
		public void onFail(String toast, int what) throws Exception {
			// Takes back the increment made in onLoadMore so the same page is asked for again on
			// the next pull. Failures for codes 1 and 3 leave currentIndex at 1.
			if (what == 2) {
				currentIndex--;
			}
			UtilToast.show(toast);
		}
		@Override
		public void onEnd(String json, int what) throws Exception {
			// Both calls are made whatever the code, so one handler stops either spinner.
			xrv_main.loadMoreComplete();
			xrv_main.refreshComplete();
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearbyshop2);
		((TextView) findViewById(R.id.et_ss)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ShopSearchActivity.class);
				intent.putExtra("city", selCity);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
		tvCity = (TextView) findViewById(R.id.tv_city);
		tvCity.setText(BaseApplication.BasePreferences.getLoCity());

		xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
		nearbyShop2ListAdapter = new NearbyShop2ListAdapter(context) {
			@Override
			public void onItemClick(int position, NearbyShopMod nearbyShopMod) {
				Intent intent = new Intent(context, ShopDetailsActivity.class);
				intent.putExtra("id", nearbyShopMod.id);
				startActivity(intent);
			}
		};

		xrv_main.setLayoutManager(nearbyShop2ListAdapter.verticalLayoutManager(this));
		xrv_main.setAdapter(nearbyShop2ListAdapter);
		xrv_main.setLoadingMoreEnabled(true);
		xrv_main.setPullRefreshEnabled(true);
		xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Restarts at page 1 with whatever name and coordinates the request holds, for
				// example a city picked earlier.
				currentIndex = 1;
				nearbyShop3AsyPost.page = "1";
				nearbyShop3AsyPost.execute(context, 1);
			}
			@Override
			public void onLoadMore() {
				// The increment comes before the check. With totalpage 3 and currentIndex 3, a
				// pull makes it 4, which is greater than 3, so no request goes out and the
				// all-loaded toast shows instead.
				currentIndex++;
				if (currentIndex > totalpage) {
					xrv_main.loadMoreComplete();
					UtilToast.show(R.string.to_alloaded);
					return;
				}
				nearbyShop3AsyPost.page = currentIndex + "";
				nearbyShop3AsyPost.execute(context, 2);
			}
		});
		// Inflated without a parent. initHeaderview fills it once the first code-1 reply arrives.
		headView = getLayoutInflater().inflate(R.layout.activity_nearbyshop_header, null);
		xrv_main.addHeaderView(headView);
		ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
		setAppCallBack(new DataCallBack());
		// The first load uses the stored location city and coordinates. The coordinates are not
		// changed again anywhere in this class.
		nearbyShop3AsyPost.name = BaseApplication.BasePreferences.getLoCity();
		nearbyShop3AsyPost.longitude = BaseApplication.BasePreferences.getLongitude();
		nearbyShop3AsyPost.latitude = BaseApplication.BasePreferences.getLatitude();
		nearbyShop3AsyPost.page = "1";
		nearbyShop3AsyPost.execute(context, 1);
	}

	public class DataCallBack implements AppCallBack {
		/**
		 * Shows the full city name, then cuts it at its last "市" before sending it. For example,
		 * "示例市" becomes "示例". Paging restarts at page 1 with code 1.
		 */
		public void onStartfrom(CityMod cityMod) {
			String cname = cityMod.cityname;
			tvCity.setText(cname);
			Log.w(TAG, "cname", cname);
			// lastIndexOf returns -1 when there is no "市", and the name is then used unchanged.
			int endIndex = cname.lastIndexOf("市");
			if (-1 != endIndex) {
				cname = cname.substring(0, endIndex);
			}
			Log.i(TAG, "startId", cname);
			selCity = cname;
			currentIndex = 1;
			nearbyShop3AsyPost.name = cname;
			nearbyShop3AsyPost.page = "1";
			nearbyShop3AsyPost.execute(context, 1);
		}
	}

	public String getCity() {
		// Null until a city has been picked through DataCallBack.
		return selCity;
	}

	/**
	 * Fills the header from one reply. The views and lists that hold indicators and listeners are
	 * reset first, so running this on every refresh does not stack them.
	 */
	private void initHeaderview(NbShopModDTO dto) {
		final TextView tvBanner1 = (TextView) headView.findViewById(R.id.tv_b1);
		TextView tvBanner2 = (TextView) headView.findViewById(R.id.tv_b2);
		tvBanner1.setText("1");
		// The counter starts as "1 / n", n being the banner count. Selecting a carousel item
		// rewrites the left part as its zero-based index plus one.
		tvBanner2.setText(" / " + dto.bannerModArrayList.size());
		NearbyBannerView ll_ad = (NearbyBannerView) headView.findViewById(R.id.hbv_home);
		ll_ad.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
			@Override
			public void onCarouselItemSelected(int arg0, BannerMod arg1) throws Exception {
				tvBanner1.setText((arg0 + 1) + "");
			}
			@Override
			public void onCarouselItemClick(BannerMod mod) {

			}
		});
		ll_ad.setItemList(dto.bannerModArrayList);

		// Categories are cut into pages of 10, one VpNeFragment each. For example, 23 categories
		// give pages of 10, 10 and 3.
		ArrayList splitListlist = splitList(dto.classifyModArrayList, 10);
		// splitList returns null for an empty list
		final int vpsize = splitListlist == null ? 0 : splitListlist.size();
		final ViewPager vp_home = (ViewPager) headView.findViewById(R.id.vp_home);
		ArrayList<VpNeFragment> fragmentList = new ArrayList<VpNeFragment>();
		for (int i = 0; i < vpsize; i++) {
			VpNeFragment fragment = new VpNeFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", (Serializable) splitListlist.get(i));
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
		}
		final LinearLayout ll_indicator = (LinearLayout) headView.findViewById(R.id.ll_indicator);
		// Removes the dots from an earlier load, so that the dot count always equals vpsize.
		ll_indicator.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < vpsize; i++) {
			View view = inflater.inflate(R.layout.item_indicator, null);
			ll_indicator.addView(view);
			// The first dot starts blue to match page 0, which the pager shows first.
			if (i == 0) {
				view.findViewById(R.id.v_indicator).setBackgroundResource(R.drawable.shape_bluee_circle);
			}
		}

		vp_home.setAdapter(new FragmentVpAdapter(getSupportFragmentManager(),fragmentList));
		// Listeners added on earlier refreshes hold an old vpsize and would stay attached
		// otherwise.
		vp_home.clearOnPageChangeListeners();
		vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Turns every dot gray and then turns the selected one blue. The index matches
				// because one dot was added per page.
				for (int i = 0; i < vpsize; i++) {
					ll_indicator.getChildAt(i).findViewById(R.id.v_indicator)
							.setBackgroundResource(R.drawable.shape_grayee_circle);
				}
				ll_indicator.getChildAt(arg0).findViewById(R.id.v_indicator)
						.setBackgroundResource(R.drawable.shape_bluee_circle);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		ImageView iv_ad = (ImageView) headView.findViewById(R.id.iv_ad);
		ImageUtils.glideLoader(dto.bmAd.imgurl, iv_ad);
		iv_ad.setOnClickListener(this);
		// Kept in fields because onClick runs after this method has returned.
		adId = dto.bmAd.mapid;
		adTitle = dto.bmAd.title;
		headView.findViewById(R.id.tv_checkall).setOnClickListener(this);
		headView.findViewById(R.id.ll_distance).setOnClickListener(this);
		headView.findViewById(R.id.ll_yuding).setOnClickListener(this);

		RecyclerView rv_hor = (RecyclerView) headView.findViewById(R.id.rv_hor);
		NearhorListAdapter nearhorListAdapter = new NearhorListAdapter(context) {
			@Override
			public void onItemClick(int position, NearbyShopMod nearbyShopMod) {
				Intent intent = new Intent(context, ShopDetailsActivity.class);
				intent.putExtra("id", nearbyShopMod.id);
				intent.putExtra("title", nearbyShopMod.title);
				startActivity(intent);
			}
		};
		rv_hor.setLayoutManager(nearhorListAdapter.horizontalLayoutManager(context));
		rv_hor.setAdapter(nearhorListAdapter);
		nearhorListAdapter.setList((List) dto.recommendArrayList);
		// Passed to the scaling helper again, as in onCreate, now that dots and other content have
		// been added to the header.
		ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
	}

	/**
	 * Returns null for a null or empty list or a size below 1. Otherwise it returns chunks of at
	 * most size items, in their original order.
	 */
	public <T> ArrayList<ArrayList<T>> splitList(List<T> originList, int size) {
		if (null == originList || originList.size() == 0 || size < 1) {
			return null;
		}
		ArrayList<ArrayList<T>> result = new ArrayList<>();
		// 获取被拆分的数组个数
		int tempSize = originList.size();
		// Ceiling division: 23 items with size 10 give (23 + 9) / 10 = 3 chunks.
		for (int i = 0; i < ((tempSize + size - 1) / size); i++) {
			// 当前子列表的起止下标
			int fromIndex = i * size;
			int toIndex = (i + 1) * size;

			// 避免数组越界
			if (toIndex > tempSize) {
				toIndex = originList.size();
			}

			List<T> list = originList.subList(fromIndex, toIndex);
			// subList is only a view of originList. Copying into an ArrayList gives each chunk its
			// own storage, which the Serializable cast for the fragment bundle needs.
			ArrayList<T> childList = new ArrayList<>();
			childList.addAll(list);

			result.add(childList);
		}
		return result;
	}

	@Override
	public void onButtonClick(View view) {
		// iv_back closes the screen. ll_city opens StartfromSearchActivity through
		// startVerifyActivity.
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_city:
				startVerifyActivity(StartfromSearchActivity.class);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The "type" extra tells ShopSearchActivity where it was opened from: 1 is the search box,
		// 2 is the ad (with its id and title) and 3 is "check all" (with id "0").
		switch (v.getId()) {
			case R.id.iv_ad:
				Intent intent = new Intent(context, ShopSearchActivity.class);
				intent.putExtra("id", adId);
				intent.putExtra("title", adTitle);
				intent.putExtra("city", selCity);
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			case R.id.tv_checkall:
				Intent intent2 = new Intent(context, ShopSearchActivity.class);
				intent2.putExtra("title", "精选商家");
				intent2.putExtra("city", selCity);
				intent2.putExtra("type", 3);
				intent2.putExtra("id", "0");
				startActivity(intent2);
				break;
			case R.id.ll_distance:
				// ll_distance and ll_yuding both reload page 1 with code 3 and do not change any
				// other request field, so the rows are replaced and the header is kept.
				currentIndex = 1;
				nearbyShop3AsyPost.page = "1";
				nearbyShop3AsyPost.execute(context, 3);
				break;
			case R.id.ll_yuding:
				currentIndex = 1;
				nearbyShop3AsyPost.page = "1";
				nearbyShop3AsyPost.execute(context, 3);
				break;
		}
	}
}
