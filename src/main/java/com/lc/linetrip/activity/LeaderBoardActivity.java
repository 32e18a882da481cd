/*
 * Shows a ranking list fetched once when the screen opens, together with a countdown driven by the
 * server's chatime value in seconds. getList posts with the current user id. On success it refills
 * the list, hands it to the adapter and starts a CountDownTimer that rewrites leader_tv_time every
 * second. onDestroy cancels that timer.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.LeaderBoardAdapter;
import com.lc.linetrip.conn.LeaderBoardListAsyPost;
import com.lc.linetrip.model.LeaderBoardMod;
import com.lc.linetrip.util.TimeUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardActivity extends BaseActivity {

    private List<LeaderBoardMod> list=new ArrayList<LeaderBoardMod>();
    private LeaderBoardAdapter leaderBoardAdapter;

    @BoundView(R.id.xrv_main)
    XRecyclerView xrv_main;
    @BoundView(R.id.leader_tv_time)
    TextView leader_tv_time;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_leaderboard, R.string.bbb);

        leaderBoardAdapter = new LeaderBoardAdapter(context) {
            @Override
            public void onItemClick(int position, LeaderBoardMod item) {

            }
        };
        xrv_main.setLayoutManager(leaderBoardAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(leaderBoardAdapter);
        // Paging and pull-refresh are both off, so the list changes only through getList's
        // callback.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        getList();

    }

    private void getList() {
        LeaderBoardListAsyPost leaderBoardListAsyPost=new LeaderBoardListAsyPost(new AsyCallBack<LeaderBoardListAsyPost.Info>() {
            @Override
            public void onSuccess(String toast, int what, Object url, LeaderBoardListAsyPost.Info info) throws Exception {
                super.onSuccess(toast, what, url, info);
                // The list is cleared and refilled in place, so the adapter gets the same list
                // instance on every load.
                list.clear();
                list.addAll(info.list);
                leaderBoardAdapter.setList(list);

                // Any earlier timer is cancelled first so two timers never write to the same
                // TextView.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // chatime is in seconds, and multiplying by 1000L gives milliseconds in long
                // arithmetic. Example: chatime 3600 gives 3600000 ms, ticking every 1000 ms. Each
                // tick passes the remaining milliseconds to TimeUtils.getTimeDay and renders its
                // HTML result.
                countDownTimer = new CountDownTimer(info.chatime * 1000L, 1000L) {
                    @Override
                    public void onTick(long l) {
                        leader_tv_time.setText(Html.fromHtml(TimeUtils.getTimeDay(l)));
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }
        });
        leaderBoardListAsyPost.user_id=getUserId_2();
        leaderBoardListAsyPost.execute();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the view after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
