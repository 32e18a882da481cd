/*
 * Shows the daily sign-in screen: the current month, whether the user has signed today with the
 * day count, a horizontal strip and a history list, all filled from one sign-list request made in
 * onCreate. A click sends the sign-in request; on success a dialog is shown, the sign list is
 * loaded again, and the FourFragment callback is told to refresh with code 3. The horizontal strip
 * uses a layout manager whose smooth scroll runs at a fixed slow speed.
 */
package com.lc.linetrip.activity;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.QdhorListAdapter;
import com.lc.linetrip.adapter.QdmainListAdapter;
import com.lc.linetrip.conn.DoSignAsyPost;
import com.lc.linetrip.conn.SignListAsyPost;
import com.lc.linetrip.dialog.QdDialog;
import com.lc.linetrip.fragment.FourFragment;
import com.lc.linetrip.model.SignModDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 每日签到
 */
public class SignActivity extends BaseActivity {

    private QdmainListAdapter qdmainListAdapter;
    private QdhorListAdapter qdhorListAdapter;
    private RecyclerView rv_hor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_sign, R.string.qd);
        RecyclerView rv_main = (RecyclerView) findViewById(R.id.rv_main);
        rv_hor = (RecyclerView) findViewById(R.id.rv_hor);
        qdmainListAdapter = new QdmainListAdapter(context);
        qdhorListAdapter = new QdhorListAdapter(context);
        rv_main.setLayoutManager(qdmainListAdapter.verticalLayoutManager(context));
        rv_main.setAdapter(qdmainListAdapter);
        // The slow speed must be set before any smooth scroll; the one made after loading the list
        // uses it.
        ScrollSpeedLinearLayoutManger manger = new ScrollSpeedLinearLayoutManger(context);
        manger.setSpeedSlow();
        manger.setOrientation(RecyclerView.HORIZONTAL);
        rv_hor.setLayoutManager(manger);
        rv_hor.setAdapter(qdhorListAdapter);
        signListAsyPost.user_id = getUserId_2();
        signListAsyPost.execute(context);
    }

    /**
     * Smooth scrolls are made to go at a speed per pixel set by the setSpeed methods instead of
     * the default.
     */
    public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

        /** 滑动速度系数，越大越慢 */
        private float MILLISECONDS_PER_INCH = 0.03f;
        /**
         * Needed so the setSpeed methods can read display density.
         */
        private Context contxt;

        public ScrollSpeedLinearLayoutManger(Context context) {
            super(context);
            contxt = context;
        }
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return ScrollSpeedLinearLayoutManger.this
                                    .computeScrollVectorForPosition(targetPosition);
                        }

                        // This returns the milliseconds it takes to
                        // scroll one pixel.
                        @Override
                        protected float calculateSpeedPerPixel
                        (DisplayMetrics displayMetrics) {
                            // The setSpeed methods multiply by density and this divides it out
                            // again, so the speed is the same on every screen: with density 3,
                            // setSpeedSlow stores 1.5 and this returns 0.5 ms per pixel.
                            return MILLISECONDS_PER_INCH / displayMetrics.density;
                            //返回滑动一个pixel需要多少毫秒
                        }
                    };
            // The scroller reads its direction from the layout manager's own vector for the target
            // position.
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

        /**
         * 设置慢速滑动
         */
        public void setSpeedSlow() {
            //用density去乘
            MILLISECONDS_PER_INCH = 0.5f * contxt.getResources().getDisplayMetrics().density;
        }

        /**
         * 设置快速滑动
         */
        public void setSpeedFast() {
            //用density去乘
            MILLISECONDS_PER_INCH = 0.03f * contxt.getResources().getDisplayMetrics().density;
        }
    }

    private SignListAsyPost signListAsyPost = new SignListAsyPost(new AsyCallBack<SignModDTO>() {

        @Override
        public void onSuccess(String toast, int what, SignModDTO dto) throws Exception {
            ((TextView) findViewById(R.id.tv_month)).setText(dto.months);
            // The sign button and the signed-in panel are mutually exclusive; only the signed-in
            // panel shows the day count.
            if (dto.isSign) {//已经签到
                findViewById(R.id.tv_qd).setVisibility(View.GONE);
                findViewById(R.id.rl_yqd).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_day)).setText(dto.yQdays);
            } else {
                findViewById(R.id.tv_qd).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_yqd).setVisibility(View.GONE);
            }
            // An empty strip or history list leaves the adapter's earlier rows in place.
            if(!dto.horList.isEmpty()){
                qdhorListAdapter.setList(dto.horList);
                // Scrolling to the item count moves the strip toward its end, using the slow speed
                // set in onCreate.
                rv_hor.smoothScrollToPosition(qdhorListAdapter.getItemCount());
            }

            if(!dto.historyList.isEmpty()){
                qdmainListAdapter.setList(dto.historyList);
            }

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private DoSignAsyPost doSignAsyPost = new DoSignAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            // The success dialog is shown before the status is reloaded.
            new QdDialog(context).show();
            // Reloading the sign list flips the screen to the signed-in panel and updates the day
            // count.
            signListAsyPost.execute(context, false);//执行一次接口刷新接口
            try {
                // Any failure to get or cast FourFragment's registered callback is caught and
                // printed, so the sign-in still counts as done.
                FourFragment.DataCallBack dataCallBack = (FourFragment.DataCallBack) getAppCallBack(FourFragment.class);
                dataCallBack.onData(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onButtonClick(View v) {
        // Every click routed here sends a sign-in, whatever the view's id.
        doSignAsyPost.user_id = getUserId_2();
        doSignAsyPost.execute(context);//签到
    }
}
