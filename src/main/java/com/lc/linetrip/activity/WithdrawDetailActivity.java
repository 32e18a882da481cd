/*
 * Shows a paged list of the user's withdrawal records under a from/to date range. One
 * TxDetailsAsyPost instance serves every load: callers set its page and user_id fields and execute
 * it with what 1 to replace the list or 2 to append. Pull-to-refresh, load-more and both date
 * pickers all feed that request, while currentIndex and totalpage track paging between them.
 * Refresh, load-more and the first load request data only when the intent's type is 1; picking a
 * date reloads regardless of type.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.WithdrawdetailAdapter;
import com.lc.linetrip.conn.TxDetailsAsyPost;
import com.lc.linetrip.model.TxmxDTO;
import com.lc.linetrip.model.TxmxListmodel;
import com.lc.linetrip.util.OnDataPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WithdrawDetailActivity extends BaseActivity {
    private WithdrawdetailAdapter withdrawdetailAdapter;
    /**
     * Only a non-empty page updates totalpage and the list; what 1 replaces it and any other value
     * appends. An empty response clears the list only when page "1" was requested, so an empty
     * later page keeps what is already shown.
     */
    private TxDetailsAsyPost txDetailsAsyPost = new TxDetailsAsyPost(new AsyCallBack<TxmxDTO>() {

        @Override
        public void onSuccess(String toast, int what, TxmxDTO txmxDTO) throws Exception {
            if (!txmxDTO.arrayList.isEmpty()) {
                totalpage = txmxDTO.totalPage;
                if (what == 1) {
                    withdrawdetailAdapter.setList(txmxDTO.arrayList);
                } else {
                    withdrawdetailAdapter.addList(txmxDTO.arrayList);
                }
            } else if (TextUtils.equals("1", txDetailsAsyPost.page)) {
                withdrawdetailAdapter.clear();
                withdrawdetailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Any failure, including a load-more failure, empties the list.
            withdrawdetailAdapter.clear();
            withdrawdetailAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after success or failure and stops both the refresh and load-more indicators.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    private XRecyclerView xrv_main;
    private TextView tvDatefrom, tvDateto;
    private String dateFrom, dateTo;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_txmx, R.string.txmx);
        // Defaults to 1, the only value that lets refresh, load-more and the first load send a
        // request.
        type = getIntent().getIntExtra("type", 1);
        tvDatefrom = (TextView) findViewById(R.id.tv_date_from);
        tvDateto = (TextView) findViewById(R.id.tv_date_to);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateTo = simpleDateFormat.format(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // year - 1 is computed before the string join, so dateFrom keeps dateTo's -MM-dd part and
        // puts the previous year in front, giving the same day one year earlier.
        dateFrom = year - 1 + dateTo.substring(4);
        tvDatefrom.setText(dateFrom);
        tvDateto.setText(dateTo);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        withdrawdetailAdapter = new WithdrawdetailAdapter(this) {
            @Override
            public void onItemClick(int position, TxmxListmodel item) {

            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(withdrawdetailAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(withdrawdetailAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging to page 1 and uses what 1 so the callback replaces the
                // list.
                currentIndex = 1;
                if (type == 1) {
                    txDetailsAsyPost.page = "" + 1;
                    txDetailsAsyPost.execute(context, 1);
                }
            }

            @Override
            public void onLoadMore() {
                // currentIndex advances before the check, e.g. with totalpage 3 and currentIndex 3
                // it becomes 4 and the all-loaded toast shows instead of a request.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    if (type == 1) {
                        txDetailsAsyPost.page = currentIndex + "";
                        txDetailsAsyPost.execute(context, 2);
                    }
                }
            }
        });

        if (type == 1) {
            // user_id is set before the first request; the date pickers set it again before their
            // reloads.
            txDetailsAsyPost.user_id = BaseApplication.BasePreferences.getUserId();
            txDetailsAsyPost.page = "1";
            txDetailsAsyPost.execute(context, 1);
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date_from:
                Utils.showDataPicker2(context, new OnDataPickerSelectListener() {
                    @Override
                    public void onDateSelect(String s) {
                        // Both strings are converted by Utils.str2longTime2; a from date later
                        // than the current to date is rejected, while equal dates are accepted.
                        long time1 = Utils.str2longTime2(dateTo);
                        long time2 = Utils.str2longTime2(s);
                        if (time1 < time2) {
                            UtilToast.show(R.string.to_tofromtime);
                            return;
                        }
                        tvDatefrom.setText(s);
                        dateFrom = s;
                        // A new range restarts paging at page 1 with what 1, replacing the list.
                        currentIndex = 1;
                        txDetailsAsyPost.page = "1";
                        txDetailsAsyPost.user_id = BaseApplication.BasePreferences.getUserId();
                        txDetailsAsyPost.execute(context, 1);
                    }
                });
                break;
            case R.id.tv_date_to:
                Utils.showDataPicker2(context, new OnDataPickerSelectListener() {
                    @Override
                    public void onDateSelect(String s) {
                        // Same check from the other side: the new to date may not be earlier than
                        // dateFrom.
                        long time1 = Utils.str2longTime2(s);
                        long time2 = Utils.str2longTime2(dateFrom);
                        if (time1 < time2) {
                            UtilToast.show(R.string.to_tofromtime);
                            return;
                        }
                        tvDateto.setText(s);
                        dateTo = s;
                        currentIndex = 1;
                        txDetailsAsyPost.page = "1";
                        txDetailsAsyPost.user_id = BaseApplication.BasePreferences.getUserId();
                        txDetailsAsyPost.execute(context, 1);
                    }
                });
                break;
        }
    }

}
