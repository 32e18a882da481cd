/*
 * Lists flash-sale goods under a header holding a banner, a horizontal list of sessions, a
 * countdown for the current session and three sort tabs. One XsqgListAsyPost is reused for every
 * load, and its page, sort and time_id fields persist between calls. The what code tells the
 * callback how to apply a result: 0 for the first load (banner, sessions, session id, countdown
 * and list), 1 to restart the countdown and replace the list, 2 to append a page. The countdown
 * runs as a TimerTask on a Timer created in onCreate and cancelled in onDestroy.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.XsqgAdapter;
import com.lc.linetrip.adapter.XsqghorListAdapter;
import com.lc.linetrip.conn.XsqgListAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.XsqgoodsModel;
import com.lc.linetrip.model.XsqgoodsModelDTO;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.HomeBannerView2;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 限时抢购商品列表页面
 */

public class XsqgListActivity extends BaseActivity {
    private XRecyclerView xrv_main;
    private HomeBannerView2 homeBannerView;
    private XsqghorListAdapter xsqghorListAdapter;
    private TextView tvTimeinfo;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private XsqgAdapter xsqgAdapter;

    /**
     * True only when the first session (position 0) is selected; passed to the goods details page
     * as "isrush".
     */
    private boolean isRush = true;
    //时间相关
    private Timer timer;
    /**
     * At most one countdown task exists, because showTime cancels the previous one before
     * scheduling another.
     */
    private TimerTask timerTask;
    /**
     * Seconds left in the current session, taken from every successful response and decremented
     * once per second by the running task.
     */
    private long leftime;
    /**
     * Session id passed to the goods details page; set from the first response and replaced
     * whenever a session is tapped.
     */
    private String timeid;//场次id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mylist, R.string.xsqg);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        // Item clicks open the goods details with type 1, the item id, the current isRush and the
        // current session id.
        xsqgAdapter = new XsqgAdapter(context) {
            @Override
            public void onGoodsItemClick(int position, XsqgoodsModel item) {
                Intent intent = new Intent(context, GoodsDetails2Activity.class);
                intent.putExtra("type", 1);// 1限时抢购
                intent.putExtra("id", item.id);
                intent.putExtra("isrush", isRush);
                intent.putExtra("timeid",timeid);
                context.startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(xsqgAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(xsqgAdapter);

        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1 with whatever sort and session the request object
                // already holds.
                currentIndex = 1;
                xsqgListAsyPost.page = "1";
                xsqgListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // With totalpage 3 and currentIndex 3, a pull makes it 4, which exceeds 3, so no
                // request is sent. The counter is not rolled back, so later pulls keep taking this
                // branch until a refresh, tab or session change resets it to 1.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    xsqgListAsyPost.page = currentIndex + "";
                    xsqgListAsyPost.execute(context, 2);
                }
            }
        });

        View headerview = getLayoutInflater().inflate(R.layout.activity_xsqg_header, null);
        xrv_main.addHeaderView(headerview);
        initHeaderview(headerview);

        //刷新时间
        timer = new Timer();
        // The first load uses sort "3", matching tab 1, which initHeaderview has already
        // highlighted; time_id is left unset, and timeid comes from the response.
        xsqgListAsyPost.page = "1";
        xsqgListAsyPost.sort = "3";
        xsqgListAsyPost.execute(context, 0);
    }

    private void initHeaderview(View headerview) {
        homeBannerView = (HomeBannerView2) headerview.findViewById(R.id.hbv_home);

        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod item) {
                bannerStartActivity(XsqgListActivity.this, item);
            }
        });

        xsqghorListAdapter = new XsqghorListAdapter(context) {
            @Override
            public void onItemClick(int pos, ClassifyMod classifyMod) {
                // Selecting a session restarts paging at page 1 for that session's id and keeps
                // the current sort.
                currentIndex = 1;
                xsqgListAsyPost.page = "1";
                xsqgListAsyPost.time_id = classifyMod.id;
                xsqgListAsyPost.execute(context, 1);
                isRush = pos == 0;//第一个是抢购中
                timeid = classifyMod.id;
            }
        };
        RecyclerView rv_hor = (RecyclerView) headerview.findViewById(R.id.rv_hor);
        rv_hor.setLayoutManager(xsqghorListAdapter.horizontalLayoutManager(context));
        rv_hor.setAdapter(xsqghorListAdapter);

        tvTimeinfo = headerview.findViewById(R.id.tv_timeinfo);

        tvTab1 = headerview.findViewById(R.id.tv_tab1);
        tvTab2 = headerview.findViewById(R.id.tv_tab2);
        tvTab3 = headerview.findViewById(R.id.tv_tab3);
        // Tab 1 starts highlighted to match the initial sort.
        onTab(tvTab1);

        // The header is inflated with no parent, so it goes through the scale helper here.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headerview);

    }

    /**
     * Replaces any running countdown with one built from leftime. When leftime is above zero, a
     * task fires at once and then every 1000 ms, moving to the UI thread to update the text. At
     * zero or below it shows the not-yet-started text and schedules nothing.
     */
    private void showTime() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (leftime > 0) {
            //相差秒数
            timerTask = new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Counts down to 1 and then stays there, showing the ended text on
                            // every later tick; leftime 3 shows 2 and then 1 second left on the
                            // first two ticks, and the ended text from the third tick on.
                            if (leftime > 1) {
                                leftime--;
                                tvTimeinfo.setText("本场还剩  " + Utils.ms2HourMinSecsColon(leftime * 1000));
                            } else {
                                tvTimeinfo.setText("本场已结束");
                            }

                        }
                    });
                }
            };
            // The check keeps showTime from scheduling onto a timer that onDestroy has already
            // cancelled and cleared.
            if (timer != null) {
                timer.schedule(timerTask, 0, 1000);
            }
        } else {
            tvTimeinfo.setText("即将开始");

        }


    }

    //限时抢购商品列表请求
    private XsqgListAsyPost xsqgListAsyPost = new XsqgListAsyPost(new AsyCallBack<XsqgoodsModelDTO>() {
        @Override
        public void onSuccess(String toast, int what, XsqgoodsModelDTO data) throws Exception {
            // totalpage and leftime are updated for every what code, so a page-2 response changes
            // the value the running countdown task reads without rescheduling it.
            totalpage = data.totalPage;

            leftime = data.leftime;

            switch (what) {
                case 0:
                    timeid = data.timeid;
                    homeBannerView.setItemList(data.bannerModList);

                    xsqghorListAdapter.setList((List) data.timelist);
                    showTime();

                    xsqgAdapter.setList((List) data.arrayList);
                    break;
                case 1:
                    showTime();
                    xsqgAdapter.setList((List) data.arrayList);
                    break;
                case 2:
                    xsqgAdapter.addList((List) data.arrayList);
                    break;
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // Undoes the increment from onLoadMore so the next pull asks for the same page again.
            if (what == 2) {
                currentIndex--;
            }
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both spinners are stopped after every request, whatever its kind.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Each tab highlights itself and reloads page 1 with its own sort code: tab 1 sends "3", tab 2
     * sends "1" and tab 3 sends "2".
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab1:
                onTab(tvTab1);
                onTabSort("3");
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                onTabSort("1");
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                onTabSort("2");
                break;
        }
    }

    private void onTabSort(String sort) {
        currentIndex = 1;
        xsqgListAsyPost.page = "1";
        xsqgListAsyPost.sort = sort;
        xsqgListAsyPost.execute(context, 1);
    }

    /**
     * 初始化tab样式
     */
    private void initTab(TextView... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setTextColor(ContextCompat.getColor(context, R.color.black33));
        }
    }

    /**
     * Resets all three tabs to the plain colour, then colours the chosen one green.
     */
    private void onTab(TextView view) {
        initTab(tvTab1, tvTab2, tvTab3);
        view.setTextColor(ContextCompat.getColor(context, R.color.green59));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer also drops its scheduled countdown task, and nulling it makes any
        // later showTime skip scheduling.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
