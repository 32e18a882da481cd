/*
 * Lists group-buy items of the "type" given in the intent, in pages, with pull-to-refresh and
 * load-more. A refresh (what 0) restarts at page 1 and replaces the items. A load-more (what 1)
 * fetches the next page and appends to the items. Each successful response also restarts a
 * countdown from the server's "times" value, and the countdown triggers a new refresh when it
 * ends. The page counters currentIndex and totalpage are shared by the loading listener and the
 * request callbacks.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.PinTuanAdapter;
import com.lc.linetrip.bean.PinTuanBean;
import com.lc.linetrip.conn.PinTuanListAsyPost;
import com.lc.linetrip.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class PinTuanActivity extends BaseActivity {
    @BoundView(R.id.xrv_main)
    XRecyclerView xrv_main;
    /**
     * The default 1 is also the fallback when the intent has no "type" extra; it is sent both with
     * list requests and to the detail screen.
     */
    private int type = 1;
    private PinTuanAdapter adapter;
    private ArrayList<PinTuanBean> list = new ArrayList<>();

    @BoundView(R.id.activity_pintuan_tv_count)
    TextView activity_pintuan_tv_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_pintuan, R.string.pintuan);
        type = getIntent().getIntExtra("type", 1);
        adapter = new PinTuanAdapter(this) {
            @Override
            public void onItemClick(int position, PinTuanBean item) {
                // The detail screen receives the item id together with the list type it came from.
                startVerifyActivity(PinTuanDetailActivity.class, new Intent().putExtra("id", item.id).putExtra("type", PinTuanActivity.this.type));
            }
        };

        adapter.setType(type);

        xrv_main.setLayoutManager(adapter.verticalLayoutManager(this));
        xrv_main.setAdapter(adapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // Load-more only advances while pages remain; e.g. on page 3 of 3 it shows the
                // bottom-reached toast and just ends the spinner.
                if (currentIndex < totalpage) {
                    currentIndex++;
                    getData(1);
                } else {
                    UtilToast.show("已经到底了");
                    xrv_main.loadMoreComplete();
                }
            }
        });
        getData(0);
    }

    private void getData(final int what) {
        if (what == 0) {
            // A refresh always starts over at page 1, whatever page was loaded last.
            currentIndex = 1;
        }
        PinTuanListAsyPost pinTuanListAsyPost = new PinTuanListAsyPost(new AsyCallBack<PinTuanListAsyPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object fromType, PinTuanListAsyPost.Info info) throws Exception {
                super.onSuccess(toast, type, fromType, info);
                // The page count is taken from every response, so it follows any change on the
                // server.
                totalpage = info.last_page;
                // A refresh replaces the shown items; a load-more response appends to them.
                if (what == 0) {
                    list.clear();
                }
                list.addAll(info.list);
                adapter.setList(list);
                adapter.notifyDataSetChanged();

                // only one countdown may run at a time
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The "times" value is treated as seconds; e.g. times 90 gives a 90000 ms
                // countdown that ticks once per second.
                countDownTimer = new CountDownTimer(info.times * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (activity_pintuan_tv_count != null) {
                            activity_pintuan_tv_count.setText("开团倒计时: 剩余" + TimeUtils.getTime(millisUntilFinished));
                        }

                    }

                    @Override
                    public void onFinish() {
                        // When time runs out, the list is reloaded from page 1, and that response
                        // starts the next countdown.
                        getData(0);
                    }
                }.start();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
                if (what == 1) {
                    // Undoes the increment from onLoadMore, e.g. a failed request for page 3 sets
                    // the index back to 2, so the next load-more asks for page 3 again.
                    currentIndex--;
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Both spinners are stopped after every request, whether it succeeded or failed
                // and whichever kind it was.
                xrv_main.loadMoreComplete();
                xrv_main.refreshComplete();
            }
        });
        pinTuanListAsyPost.type = type;
        pinTuanListAsyPost.page = currentIndex;
        pinTuanListAsyPost.execute(what);
    }

    private void testData() {
        for (int i = 0; i < 10; i++) {
            PinTuanBean bean = new PinTuanBean();
            bean.title = "测试数据";
            bean.url = "http://img.example//uploads/admin/admin_picurl/20181108/a5a61a816d16bec742cdffa51139fc6c.jpg";
            bean.money = "100";
            bean.content = "哈哈哈哈哈哈";
            list.add(bean);
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching the label and stops onFinish from starting a reload
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }
}
