/*
 * Shows the user's orders in a paged, pull-to-refresh list that four tabs filter, and sends each
 * order's buttons either to a detail, refund, logistics or review screen or to a cancel, delete or
 * confirm-receipt request. One shared MyOrderListAsyPost carries page, type and come_from. Every
 * reload sets page to "1" and uses what 1, so its success replaces the list, while load-more uses
 * what 2 to append. Each successful load also rebuilds jbmArrayList and restarts a one-second
 * timer that counts down their leftime values and redraws the list. Cancel, delete and
 * confirm-receipt successes, and DataCallBack.onData, all reload through refreshData.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.ClassifyhorListAdapter;
import com.lc.linetrip.adapter.OrderListNewAdapter;
import com.lc.linetrip.conn.MyOrderListAsyPost;
import com.lc.linetrip.conn.OrderDel2AsyPost;
import com.lc.linetrip.conn.OrderDeleteAsyPost;
import com.lc.linetrip.conn.OrderQrshAsyPost;
import com.lc.linetrip.dialog.Clear2Dialog;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmOederListDTO;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderHeaderMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OrderListNewActivity extends BaseActivity {
	
		/**
		 * Read from the "type" extra in onCreate, with 2 as the default. It is sent as come_from
		 * on list requests and passed on to the detail and logistics screens.
		 */
		public int comeFrom = 2;

	    private XRecyclerView xrv_main;
	    private OrderListNewAdapter orderListAdapter;
	    private Timer timer;
	    /**
	     * Bottom items whose countdowns the timer updates. Access is locked on the list itself
	     * because the timer thread iterates it while the response callback clears and fills it on
	     * the main thread.
	     */
	    private ArrayList<JmOrderBottomMod> jbmArrayList;

	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			initContenViewAndBack(R.layout.activity_myorderlist_new,
					R.string.ddjl);
			comeFrom = getIntent().getIntExtra("type", 2);
			jbmArrayList = new ArrayList<>();

			RecyclerView rv_hor = (RecyclerView) findViewById(R.id.rv_hor);
			ClassifyhorListAdapter classifyhorListAdapter = new ClassifyhorListAdapter(
					context) {
				@Override
				public void onItemClick(int position, ClassifyMod classifyMod) {
					// A tab switch starts over at page 1, and the tab position picks the request
					// type: the third tab (position 2) sends type "5". Positions above 3 leave the
					// previous type in place.
					currentIndex = 1;
					myOrderListAsyPost.page = "1";
					switch (position) {
					case 0:
						myOrderListAsyPost.type = "1";
						break;
					case 1:
						myOrderListAsyPost.type = "4";
						break;
					case 2:
						myOrderListAsyPost.type = "5";
						break;
					case 3:
						myOrderListAsyPost.type = "6";
						break;

					default:
						break;
					}
					myOrderListAsyPost.execute(context, 1);
				}
			};

			rv_hor.setLayoutManager(classifyhorListAdapter
					.horizontalLayoutManager(context));
			rv_hor.setAdapter(classifyhorListAdapter);
			classifyhorListAdapter.setList(initHorData());

			xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

			// Tapping an order opens its details with the header id and ortype, a fixed tjtype of
			// 10, and comeFrom as ddType.
			orderListAdapter = new OrderListNewAdapter(context) {

				@Override
				public void onItemClick(int position, JmOrderMod jmOrderMod) {
					Intent intent = new Intent(context,
							OrderNewDetailsActivity.class);
					intent.putExtra("id", jmOrderMod.jmOrderHeaderMod.id);
					intent.putExtra("tjtype", 10);
					intent.putExtra("ddType", comeFrom);
					intent.putExtra("dftype", jmOrderMod.jmOrderHeaderMod.ortype);
					startActivity(intent);
				}

				@Override
				public void onHeaderItemClick(int position,
						JmOrderHeaderMod jmOrderHeaderMod) {

				}
			};
			
			xrv_main.setLoadingMoreEnabled(true);
			xrv_main.setPullRefreshEnabled(true);
			

			xrv_main
					.setLayoutManager(orderListAdapter.verticalLayoutManager(this));
			xrv_main.setAdapter(orderListAdapter);
			xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {

				@Override
				public void onRefresh() {
					currentIndex = 1;
					myOrderListAsyPost.page = "1";
					myOrderListAsyPost.execute(context, 1);
				}

				@Override
				public void onLoadMore() {
					// The counter advances even when the request is refused. A refresh, a tab
					// switch or refreshData sets it back to 1, and a failed load-more lowers it.
					currentIndex++;
					// Example: with totalpage 3 and currentIndex at 3, the next pull makes it 4,
					// so no request is sent and the all-loaded toast is shown.
					if (currentIndex > totalpage) {
						xrv_main.loadMoreComplete();
						UtilToast.show(R.string.to_alloaded);
					} else {
						myOrderListAsyPost.page = currentIndex + "";
						myOrderListAsyPost.execute(context, 2);
					}

				}
			});

			// Here position is a button code set by the adapter, not a list index. Codes 1, 6 and
			// 7 ask for confirmation in a dialog before sending their request; the other codes
			// open a screen.
			orderListAdapter.setOnButtonClickListener(new OrderListNewAdapter.OnButtonClickListener() {
				@Override
				public void onButtonClick(int position, final JmOrderBottomMod jmOrderBottomMod) {
					switch (position) {
						case 1:// 取消订单
							ClearDialog cldg = new ClearDialog(context);
							cldg.setTitlename(R.string.dg_cancelorder);
							cldg.setOnItemClick(new ClearDialog.OnItemClick() {
								@Override
								public void onOkItemClick(View view) {
									orderDel2AsyPost.id = jmOrderBottomMod.id;
									orderDel2AsyPost.execute(context);
								}
							});
							cldg.show();
							break;
						case 2:
							Intent intent4 = new Intent(context, OrderTjDetailsActivity.class);
							intent4.putExtra("id", jmOrderBottomMod.id);
							intent4.putExtra("tjtype", 10);
							// Example: an ortype of 3 is passed on as 1, and any other ortype as
							// 0.
							intent4.putExtra("ortype", jmOrderBottomMod.ortype == 3 ? 1 : 0);
							startActivity(intent4);
							break;
						case 3:// 退款申请
							Intent intent5 = new Intent(context,
									RefundmentApply2Activity.class);
							intent5.putExtra("oid", jmOrderBottomMod.id);
							startActivity(intent5);
							break;
						case 4:// 查看物流
							Intent intent2 = new Intent(context, Logistics2Activity.class);
							intent2.putExtra("num", jmOrderBottomMod.ordernum);
							intent2.putExtra("come_from", "" + comeFrom);
							startActivity(intent2);
							break;
						case 5:// 发布评价
							Intent intent3 = new Intent(context, FbPjActivity.class);
							intent3.putExtra("id", jmOrderBottomMod.id);
							startActivity(intent3);
							break;
						case 6:// 删除订单
							ClearDialog cldg2 = new ClearDialog(context);
							cldg2.setTitlename(R.string.dg_delorder);
							cldg2.setOnItemClick(new ClearDialog.OnItemClick() {
								@Override
								public void onOkItemClick(View view) {
									orderDeleteAsyPost.id = jmOrderBottomMod.id;
									orderDeleteAsyPost.come_from = "2";
									orderDeleteAsyPost.execute(context);
								}
							});
							cldg2.show();
							break;
						case 7:// 确认收货
							Clear2Dialog cl2dg7 = new Clear2Dialog(context);
							cl2dg7.setTitlename(R.string.dg_qrsh);
							cl2dg7.setButtonname(R.string.dg_qrsh, R.string.dg_zdd);
							cl2dg7.setOnItemClick(new Clear2Dialog.OnItemClick() {
								@Override
								public void onOkItemClick(View view) {
									qrshAsyPost.id = jmOrderBottomMod.id;
									qrshAsyPost.come_from = "2";
									qrshAsyPost.execute(context);
								}
							});
							cl2dg7.show();
							break;
						// Codes 8 and 9 open the same screen as code 2, but with a fixed ortype of
						// 1 or 2.
						case 8:
							Intent inte = new Intent(context, OrderTjDetailsActivity.class);
							inte.putExtra("id", jmOrderBottomMod.id);
							inte.putExtra("tjtype", 10);
							inte.putExtra("ortype", 1);
							startActivity(inte);
							break;
						case 9:
							Intent inte2 = new Intent(context, OrderTjDetailsActivity.class);
							inte2.putExtra("id", jmOrderBottomMod.id);
							inte2.putExtra("tjtype", 10);
							inte2.putExtra("ortype", 2);
							startActivity(inte2);
							break;
					}
				}
			});

			// The first load asks for page 1 of type "1", the first tab's type, with what 1 so the
			// result replaces the list.
			myOrderListAsyPost.user_id = getUserId_2();
			myOrderListAsyPost.page = "1";
			myOrderListAsyPost.type = "1";
			myOrderListAsyPost.come_from = comeFrom + "";
			myOrderListAsyPost.execute(context, 1);

			// Registers DataCallBack, so an onData call reloads the list from page 1.
			setAppCallBack(new DataCallBack());
		}

	/**
	 * Although declared after onCreate, this field initializer runs when the activity is
	 * constructed, so the object exists before onCreate configures it. The same object is reused
	 * for every list request.
	 */
	private MyOrderListAsyPost myOrderListAsyPost = new MyOrderListAsyPost(
			new AsyCallBack<JmOederListDTO>() {

				@Override
				public void onSuccess(String toast, int what,
						JmOederListDTO joldto) throws Exception {
					// The totalPage of the latest response is the bound that onLoadMore checks.
					totalpage = joldto.totalPage;
					if (what == 1) {
						orderListAdapter.setList(joldto.itemArrayList);
						// A what-1 reload replaces the rows, so the old countdown items are
						// dropped before the new ones are added. A what-2 page only adds its own
						// items.
						synchronized (jbmArrayList) {
							jbmArrayList.clear();
						}
					} else {
						orderListAdapter.addList(joldto.itemArrayList);
					}
					synchronized (jbmArrayList) {
						jbmArrayList.addAll(joldto.jbmList);
					}
					// Restarted after every success so that the countdown always runs over the
					// current contents of jbmArrayList.
					timerAction();
				}

				@Override
				public void onFail(String toast, int what) throws Exception {
					if (what == 2) {
						// Undoes the increment made in onLoadMore, so the next load-more asks for
						// the same page again.
						currentIndex--;
					}
					UtilToast.show(toast);
				}

				@Override
				public void onEnd(String toast, int what) throws Exception {
					// Both indicators are stopped whichever kind of request has just finished.
					xrv_main.loadMoreComplete();
					xrv_main.refreshComplete();

				}
			});
	// 拼团定时器，刷新状态

	private void timerAction() {
		// Cancelling first keeps at most one timer running, so no countdown drops twice in one
		// second.
		if (timer != null){
			timer.cancel();
			timer = null;
		}

		if (!jbmArrayList.isEmpty()) {
			timer = new Timer();
			// Runs on the Timer's own thread, first with no delay and then every 1000 ms, lowering
			// each leftime by one per tick. Example: a leftime of 3 becomes 2 and the text shows
			// 2000 ms as formatted by Utils. Once leftime is 1 or less it stays put and the ended
			// text is shown instead.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					synchronized (jbmArrayList) {
					for (JmOrderBottomMod jbm : jbmArrayList) {
						if (jbm.leftime > 1) {
							jbm.leftime--;
							jbm.desc_right = "成团剩余时间 "
									+ Utils.ms2HourMinSecsColon(jbm.leftime * 1000);
						} else
							jbm.desc_right = "拼团已结束";
					}
					}
					// The adapter must be changed on the main thread, so the redraw is posted
					// there after the lock is released.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							orderListAdapter.notifyDataSetChanged();
						}
					});

				}
			}, 0, 1000);
		}
	}


	@Override
	protected void onDestroy() {
		// Stops the background ticks so they no longer post redraws to a destroyed activity.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * On success of a cancel, a delete or a confirm-receipt, the toast is shown and the list is
	 * reloaded from page 1 so that the changed order shows its new state.
	 */
	private OrderDel2AsyPost orderDel2AsyPost = new OrderDel2AsyPost(
			new AsyCallBack<String>() {

				@Override
				public void onSuccess(String toast, int what, String info)
						throws Exception {
					UtilToast.show(toast);
					refreshData();
				}

				@Override
				public void onFail(String toast, int what) throws Exception {
					UtilToast.show(toast);
				}
			});

	private OrderDeleteAsyPost orderDeleteAsyPost = new OrderDeleteAsyPost(
			new AsyCallBack<String>() {

				@Override
				public void onSuccess(String toast, int what, String info)
						throws Exception {
					UtilToast.show(toast);
					refreshData();
				}

				@Override
				public void onFail(String toast, int what) throws Exception {
					UtilToast.show(toast);
				}
			});

	private OrderQrshAsyPost qrshAsyPost = new OrderQrshAsyPost(
			new AsyCallBack<String>() {

				@Override
				public void onSuccess(String toast, int what, String info)
						throws Exception {
					UtilToast.show(toast);
					refreshData();
				}

				@Override
				public void onFail(String toast, int what) throws Exception {
					UtilToast.show(toast);
				}
			});



	/**
	 * Labels for the horizontal tab strip; the first tab starts selected, which matches the
	 * initial type "1". The onItemClick switch maps tabs by position, not by these ids.
	 */
	private ArrayList<ClassifyMod> initHorData() {
		ArrayList<ClassifyMod> classifyMods = new ArrayList<>();
		ClassifyMod classifyMod0 = new ClassifyMod();
		classifyMod0.id = "1";
		classifyMod0.title = "全部";
		classifyMod0.isSelected = true;
		classifyMods.add(classifyMod0);
		ClassifyMod classifyMod1 = new ClassifyMod();
		classifyMod1.id = "2";
		classifyMod1.title = "已支付";
		classifyMods.add(classifyMod1);
		ClassifyMod classifyMod2 = new ClassifyMod();
		classifyMod2.id = "3";
		classifyMod2.title = "已发货";
		classifyMods.add(classifyMod2);
		ClassifyMod classifyMod3 = new ClassifyMod();
		classifyMod3.id = "4";
		classifyMod3.title = "已完成";
		classifyMods.add(classifyMod3);

		return classifyMods;
	}

	public class DataCallBack implements AppCallBack {
		public void onData() {
			refreshData();
		}
	}

	/**
	 * Shared reload used after order actions and by DataCallBack. Its what 1 makes onSuccess
	 * replace the list and clear the countdown items.
	 */
	private void refreshData() {
		currentIndex = 1;
		myOrderListAsyPost.page = "1";
		myOrderListAsyPost.execute(context, 1);
	}

}
