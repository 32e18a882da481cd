/*
 * Lists shops near the stored location city and coordinates in a pull-to-refresh, load-more list
 * backed by nearbyShop2AsyPost. Code 1 replaces the rows and code 2 appends a page, with
 * currentIndex and totalpage tracking the pages. Tapping a row opens a web view whose URL is the
 * shop's brief field. A row's address or phone action opens a bottom popup that hands off to map
 * navigation or a phone call.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.NearbyShopListAdapter;
import com.lc.linetrip.conn.NearbyShop2AsyPost;
import com.lc.linetrip.conn.NearbyShopAsyPost;
import com.lc.linetrip.model.NbShopModDTO;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class NearbyShopActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView xrv_main;
	private NearbyShopListAdapter nearbyShopListAdapter;
	private PopupWindow popWindow;
	private PopupWindow popWindow2;
	private TextView tvCallnum;
	/**
	 * The string passed to the last showPopupwindow call. This is the address for type 1 and the
	 * phone number for type 2. Only the call button reads it.
	 */
	private String popInfo;
	/**
	 * Set only by the address action, and read for its lat and lon by the map buttons.
	 */
	private NearbyShopMod nearbyMod;

	private NearbyShopAsyPost nearbyShopAsyPost = new NearbyShopAsyPost(new AsyCallBack<ArrayList<NearbyShopMod>>() {

		@Override
		public void onSuccess(String s, int i, ArrayList<NearbyShopMod> data) throws Exception {
			// Replaces the whole list with the returned rows.
			nearbyShopListAdapter.setList((List) data);
		}

		@Override
		public void onFail(String toast, int what) throws Exception {
		  UtilToast.show(toast);
		}
	});
	private NearbyShop2AsyPost nearbyShop2AsyPost = new NearbyShop2AsyPost(new AsyCallBack<NbShopModDTO>() {

		@Override
		public void onSuccess(String toast, int what, NbShopModDTO nbShopModDTO) throws Exception {
			// An empty load-more page is ignored. A refresh always replaces the rows and
			// totalpage, even when it returns nothing.
			if (what == 1 || !nbShopModDTO.arrayList.isEmpty()){
				totalpage = nbShopModDTO.totalPage;
				if (what == 1) {
					nearbyShopListAdapter.setList((List) nbShopModDTO.arrayList);
				}else {
					nearbyShopListAdapter.addList((List) nbShopModDTO.arrayList);
				}
			}
		}

		@Override
		public void onFail(String toast, int what) throws Exception {
		  // Undoes onLoadMore's increment so the failed page is requested again on the next pull.
		  if (what == 2) {
			  currentIndex--;
		  }
		  UtilToast.show(toast);
		}

		@Override
		public void onEnd(String json, int what) throws Exception {
			// Called for every code, so a single handler stops both the refresh and the load-more
			// spinner.
			xrv_main.loadMoreComplete();
			xrv_main.refreshComplete();
		}
	});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_nearbyshop,R.string.nearbyshop);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
		nearbyShopListAdapter = new NearbyShopListAdapter(this) {
			@Override
			public void onItemClick(int postion, NearbyShopMod mod) {
				Intent intent=new Intent(NearbyShopActivity.this,MyWebviewActivity.class);
				intent.putExtra("title",mod.title);
				intent.putExtra("url",mod.brief);
				startActivity(intent);
			}

			@Override
			public void onCallocationClick(int position,NearbyShopMod mod) {
				// Here position is an action code, not a row index: 1 is the address and 2 is the
				// phone.
				switch (position){
					case 1:
						// Saved before the map popup opens, because its buttons need this shop's
						// coordinates later.
						nearbyMod = mod;
						showPopupwindow(1,mod.address);
						break;
					case 2:
						showPopupwindow(2,mod.phonenum);
						break;
				}
			}
		};

		xrv_main.setLoadingMoreEnabled(true);
		xrv_main.setPullRefreshEnabled(true);
		xrv_main.setLayoutManager(nearbyShopListAdapter.verticalLayoutManager(this));
		xrv_main.setAdapter(nearbyShopListAdapter);
		xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				currentIndex = 1;
				nearbyShop2AsyPost.page = "1";
				nearbyShop2AsyPost.execute(context, 1);
			}

			@Override
			public void onLoadMore() {
				// With totalpage 2 and currentIndex 2, a pull makes it 3, which is greater than 2.
				// No request is sent, and a refresh sets it back to 1.
				currentIndex++;
				if (currentIndex > totalpage) {
					xrv_main.loadMoreComplete();
					UtilToast.show(R.string.to_alloaded);
					return;
				}
				nearbyShop2AsyPost.page = currentIndex + "";
				nearbyShop2AsyPost.execute(context, 2);
			}
		});
		permissionLocationMap();
		// Both popups are built before any row action can show them.
		initPopupwindow();
		nearbyShop2AsyPost.name = BaseApplication.BasePreferences.getLoCity();
		nearbyShop2AsyPost.longitude = BaseApplication.BasePreferences.getLongitude();
		nearbyShop2AsyPost.latitude = BaseApplication.BasePreferences.getLatitude();
		nearbyShop2AsyPost.page = "1";
		nearbyShop2AsyPost.execute(context, 1);

    }
	/**
	 * Builds the two bottom popups once. The activity itself handles their buttons in onClick.
	 */
	private void initPopupwindow() {
		popWindow = initPopWindowFromBototm(R.layout.pw_location);
		View pwView = popWindow.getContentView();
		pwView.findViewById(R.id.tv_map_gaode).setOnClickListener(this);
		pwView.findViewById(R.id.tv_map_baidu).setOnClickListener(this);

		popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
		View pwView2 = popWindow2.getContentView();
		tvCallnum = (TextView) pwView2.findViewById(R.id.tv_callnum);
		tvCallnum.setOnClickListener(this);
		pwView2.findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	/**
	 * Type 1 shows the map choice without any text. Type 2 writes the number into tvCallnum before
	 * showing the call popup.
	 */
	public void showPopupwindow(int type, String num) {
		this.popInfo = num;
		switch (type) {
			case 1:
				showPwFromBottom(popWindow);
				break;
			case 2:
				tvCallnum.setText(popInfo);
				showPwFromBottom(popWindow2);
				break;
		}
	}
	/**
	 * Fills the adapter with three fixed sample shops, without any request.
	 */
	private void testData(){
		ArrayList<AppRecyclerAdapter.Item> list=new ArrayList<>();
		for (int i=0;i<3;i++){
			NearbyShopMod mod=new NearbyShopMod();
			mod.title="示例省示例市示例区";
			mod.address="示例路1号示例大厦";
			mod.kilometre="<1.2km";
			mod.phonenum="13800000000";
			mod.imgurl="http://upload.wikimedia.org/wikipedia/commons/b/ba/HK_KFC.JPG";
			list.add(mod);
		}
		nearbyShopListAdapter.setList(list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_map_gaode:
				// nearbyMod is set before popWindow is shown, since only action code 1 opens this
				// popup.
				Utils.navigationAMap(context,nearbyMod.lat,nearbyMod.lon);
				popWindow.dismiss();
				break;
			case R.id.tv_map_baidu:
				Utils.navigationBaiduMap(context,nearbyMod.lat,nearbyMod.lon);
				popWindow.dismiss();
				break;
			case R.id.tv_callnum:
				// Calls the number stored when the call popup was opened, then closes it.
				UtilApp.call(popInfo);
				popWindow2.dismiss();
				break;
			case R.id.tv_cancel:
				popWindow2.dismiss();
				break;
		}

	}
}
