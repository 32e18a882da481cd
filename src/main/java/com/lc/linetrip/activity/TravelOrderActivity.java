/*
 * Shows the user's trip orders as a paged list with pull-to-refresh and load-more, filtered by an
 * order-type string chosen from a popup opened by tapping the title. Every request goes through
 * the single traOrderListAsyPost, whose page and type fields are set before execute. The what
 * argument 1 replaces the list and 2 appends to it. The inherited currentIndex and totalpage track
 * paging, and the shared callback updates the adapter and ends both loading indicators.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.XcdListAdapter;
import com.lc.linetrip.conn.TraOrderListAsyPost;
import com.lc.linetrip.model.XcdMod;
import com.lc.linetrip.model.XcdModDTO;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程订单
 */
public class TravelOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private XRecyclerView xrv_main;
	private XcdListAdapter xcdListAdapter;

	private PopupWindow popWindow;
	private ImageView ivNright;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContenViewAndBack(R.layout.activity_mainlist, R.string.orderall);

		// The right-side title image shows whether the popup is open; the title tap switches it
		// and the popup's dismiss listener restores it.
		ivNright = (ImageView) viewTitle.activateView(ViewTitle.TitleType.RNAMEIMG);
		tvTitle = viewTitle.getTitleTextView();
		tvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ivNright.setImageResource(R.mipmap.order_chose);
				popWindow.showAsDropDown(findViewById(R.id.titlebar));
			}
		});
		// Must run before any title tap, since the click listener above calls popWindow.
		initPopupwindow();

		xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
		// Tapping an order opens XcdDetailsActivity with that item's xcdetailMod under "id".
		xcdListAdapter = new XcdListAdapter(this) {
			@Override
			public void onItemClick(int position, XcdMod xcdMod) {
				Intent intent = new Intent(TravelOrderActivity.this,
						XcdDetailsActivity.class);
				intent.putExtra("id", xcdMod.xcdetailMod);
				startActivity(intent);
			}
		};
		xrv_main.setLoadingMoreEnabled(true);
		xrv_main.setPullRefreshEnabled(true);
		xrv_main.setLayoutManager(xcdListAdapter.verticalLayoutManager(this));
		xrv_main.setAdapter(xcdListAdapter);
		xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				currentIndex = 1;
				traOrderListAsyPost.page = "1";
				traOrderListAsyPost.execute(context, 1);
			}

			@Override
			public void onLoadMore() {
				// The page number goes up before the check. Once it passes totalpage, no request
				// is sent and only the footer is closed. A failed page request steps the number
				// back in onFail, so the next load-more asks for the same page.
				currentIndex++;
				if (currentIndex > totalpage) {
					xrv_main.loadMoreComplete();
					UtilToast.show(R.string.to_alloaded);
				} else {
					traOrderListAsyPost.page = currentIndex + "";
					traOrderListAsyPost.execute(context, 2);
				}
			}
		});

		// Initial load: the first page of all orders for the current user, replacing the list.
		traOrderListAsyPost.id = getUserId_2();
		traOrderListAsyPost.page = "1";
		traOrderListAsyPost.type = "0";
		traOrderListAsyPost.execute(context, 1);

		setAppCallBack(new DataCallBack());
	}

	/**
	 * Reloads the first page and keeps the type filter that is currently set.
	 */
	public class DataCallBack implements AppCallBack {
		void onData() {
			currentIndex = 1;
			traOrderListAsyPost.page = "1";
			traOrderListAsyPost.execute(context, 1);
		}
	}

	private TraOrderListAsyPost traOrderListAsyPost = new TraOrderListAsyPost(
			new AsyCallBack<XcdModDTO>() {

				@Override
				public void onSuccess(String toast, int what, XcdModDTO dto)
						throws Exception {
					// totalpage and the adapter change only when a page has items. An empty first
					// page clears the list, while an empty later page leaves it as it is.
					if (!dto.arrayList.isEmpty()) {
						totalpage = dto.totalPage;
						if (what == 1) {
							xcdListAdapter.setList((List) dto.arrayList);
						} else {
							xcdListAdapter.addList((List) dto.arrayList);
						}
					} else {
						if (traOrderListAsyPost.page.equals("1")) {
							xcdListAdapter.clear();
							xcdListAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onFail(String fail, int what) throws Exception {
					UtilToast.show(fail);
					if (what == 2) {
						currentIndex--;
					}
					// A failed first-page load also clears the list, so results from an earlier
					// filter do not stay on screen.
					if (traOrderListAsyPost.page.equals("1")) {
						xcdListAdapter.clear();
						xcdListAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onEnd(String toast, int what) throws Exception {
					// Runs after either outcome and stops both the refresh and load-more
					// indicators.
					xrv_main.loadMoreComplete();
					xrv_main.refreshComplete();
				}
			});

	/**
	 * Replaces the adapter contents with three locally built orders with fixed text, without
	 * sending any request.
	 */
	private void testData() {
		ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<AppRecyclerAdapter.Item>();
		for (int i = 0; i < 3; i++) {
			XcdMod xcdMod = new XcdMod();
			xcdMod.state = "进行中";
			xcdMod.ordernum = "订单号：230160198632563412";
			xcdMod.title = "<至尊海景-三亚双飞5日游>";
			xcdMod.date = "出行日期：2018-02-12";
			list.add(xcdMod);
		}
		xcdListAdapter.setList(list);
	}

	private void initPopupwindow() {
		// When dismissed, the popup calls blurredBackground(1) and restores the title indicator
		// image.
		popWindow = initPopWindowFromBototm(R.layout.pw_odershaixuan);

		View contentView = popWindow.getContentView();

		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				blurredBackground(1);
				ivNright.setImageResource(R.mipmap.order_nch);
			}
		});

		contentView.findViewById(R.id.tv_1).setOnClickListener(this);
		contentView.findViewById(R.id.tv_2).setOnClickListener(this);
		contentView.findViewById(R.id.tv_3).setOnClickListener(this);
		contentView.findViewById(R.id.tv_4).setOnClickListener(this);
		contentView.findViewById(R.id.tv_5).setOnClickListener(this);
		contentView.findViewById(R.id.tv_6).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any option restarts paging at page 1, sets the title and the type string sent with the
		// request, reloads with what 1 so the list is replaced, and closes the popup. The finished
		// option sends "3,4" as a single type string, and an unmatched id keeps the previous type.
		currentIndex = 1;
		traOrderListAsyPost.page = "1";
		switch (v.getId()) {
		case R.id.tv_1:
			tvTitle.setText(R.string.ordercancel);
			traOrderListAsyPost.type = "2";
			break;
		case R.id.tv_2:
			tvTitle.setText(R.string.orderwait);
			traOrderListAsyPost.type = "1";
			break;
		case R.id.tv_3:
			tvTitle.setText(R.string.ordering);
			traOrderListAsyPost.type = "5";
			break;
		case R.id.tv_4:
			tvTitle.setText(R.string.orderfund);
			traOrderListAsyPost.type = "6";
			break;
		case R.id.tv_5:
			tvTitle.setText(R.string.orderfinished);
			traOrderListAsyPost.type = "3,4";
			break;
		case R.id.tv_6:
			tvTitle.setText(R.string.orderall);
			traOrderListAsyPost.type = "0";
			break;
		}
		traOrderListAsyPost.execute(context, 1);
		popWindow.dismiss();
	}
}
