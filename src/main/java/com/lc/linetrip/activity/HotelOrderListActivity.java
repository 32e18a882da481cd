/*
 * Shows the user's hotel orders as a paged list that can be pulled to refresh, extended page by
 * page, and narrowed by a start and an end date picked from two labels. All loading goes through
 * the one HotelOrderListAsyPost field: callers set its page, user_id and date fields and call
 * execute with a what code, where 1 replaces the list and 2 appends to it. The callback updates
 * totalpage from each response, and currentIndex tracks the last page asked for, so the refresh
 * handler, both date pickers and DataCallBack reset currentIndex to 1 whenever they restart at
 * page one.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.HotelOrListAdapter;
import com.lc.linetrip.conn.HotelOrderListAsyPost;
import com.lc.linetrip.model.HotelddDTO;
import com.lc.linetrip.model.HotelddMod;
import com.lc.linetrip.util.OnDataPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * 酒店订单列表
 */
public class HotelOrderListActivity extends BaseHotelActivity {

    private XRecyclerView xrv_main;
    private HotelOrListAdapter hotelOrListAdapter;
    private TextView tvFrom, tvTo;
    /**
     * The request object is reused for every load, so fields such as start_time keep their last
     * value between calls and only the fields a caller sets are changed.
     */
    private HotelOrderListAsyPost hotelOrderListAsyPost = new HotelOrderListAsyPost(new AsyCallBack<HotelddDTO>() {
        @Override
        public void onSuccess(String toast, int what, HotelddDTO hotelddDTO) throws Exception {
            totalpage = hotelddDTO.totalPage;
            // what is the code passed to execute: 1 is a fresh first page, so the adapter's list
            // is replaced; 2 is a later page, appended below.
            if (what == 1) {
                hotelOrListAdapter.setList((List) hotelddDTO.arrayList);
            } else {
                hotelOrListAdapter.addList((List) hotelddDTO.arrayList);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A failed load-more undoes the increment made in onLoadMore, so the next scroll asks
            // for the same page again.
            if (what == 2) {
                currentIndex--;
            }
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are stopped because onEnd cannot tell whether a refresh or a
            // load-more sent the request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_hotelorlist, R.string.ddorder);

        tvFrom = (TextView) findViewById(R.id.tv_fromdate);
        tvTo = (TextView) findViewById(R.id.tv_todate);
        tvFrom.setText(Utils.getCurrentDateTime3());
        tvTo.setText(Utils.getCurrentDateTime3());

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        hotelOrListAdapter = new HotelOrListAdapter(context) {
            @Override
            public void onItemClick(int position, HotelddMod hotelddMod) {
                Intent it = new Intent(context, HotelQrxdActivity.class);
                // HotelQrxdActivity reads these back as "oid" and "type", and treats a positive
                // type as the order-detail mode instead of booking confirmation.
                it.putExtra("oid", hotelddMod.id);
                it.putExtra("type", hotelddMod.stype);
                HotelOrderListActivity.this.startActivity(it);
            }
        };
        xrv_main.setLayoutManager(hotelOrListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(hotelOrListAdapter);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                hotelOrderListAsyPost.page = "1";
                hotelOrderListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // currentIndex is raised before the check, so with totalpage 3 and currentIndex 3
                // the next scroll computes 4, finds it past the last page and only shows the
                // all-loaded toast.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    hotelOrderListAsyPost.page = "" + currentIndex;
                    hotelOrderListAsyPost.execute(context, 2);
                }
            }
        });

        // The first request sends empty start and end times, even though both labels already show
        // the current date.
        hotelOrderListAsyPost.user_id = getUserId_2();
        hotelOrderListAsyPost.page = "1";
        hotelOrderListAsyPost.start_time = "";
        hotelOrderListAsyPost.end_time = "";
        hotelOrderListAsyPost.execute(context, 1);
        // Registering DataCallBack lets code that looks it up ask this list to reload its first
        // page.
        setAppCallBack(new DataCallBack());
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fromdate:
                Utils.showDataPicker(HotelOrderListActivity.this, new OnDataPickerSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        tvFrom.setText(date);
                        // The picker returns a date with 年, 月 and 日 markers; the first two become
                        // hyphens and 日 is dropped, giving a year-month-day string for the query.
                        String date2 = date.replace("年", "-").replace("月", "-").replace("日", "");
                        currentIndex = 1;
                        // Only the start bound changes here; the end bound keeps whatever was last
                        // picked, and paging restarts at 1 with a replacing load.
                        hotelOrderListAsyPost.start_time = date2;
                        hotelOrderListAsyPost.page = "1";
                        hotelOrderListAsyPost.execute(context, 1);
                    }
                });
                break;
            case R.id.tv_todate:
                Utils.showDataPicker(HotelOrderListActivity.this, new OnDataPickerSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        tvTo.setText(date);
                        String date2 = date.replace("年", "-").replace("月", "-").replace("日", "");
                        currentIndex = 1;
                        hotelOrderListAsyPost.end_time = date2;
                        hotelOrderListAsyPost.page = "1";
                        hotelOrderListAsyPost.execute(context, 1);
                    }
                });
                break;
        }
    }

    /**
     * 刷新数据
     */
    public class DataCallBack implements AppCallBack {
        public void onData() {
            currentIndex = 1;
            hotelOrderListAsyPost.page = "1";
            hotelOrderListAsyPost.execute(context, 1);
        }
    }
}
