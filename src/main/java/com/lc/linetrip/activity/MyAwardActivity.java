/*
 * Shows two paged lists, awards and credits, switched by two tabs, each with a pull-to-refresh
 * list and a row of page-number buttons. A tab click or the intent's "type" extra calls clickJL or
 * clickJF, which swap visibility and fetch page 1 only if that tab's adapter is still empty.
 * Tapping a page button or refreshing sets user_id and page on the tab's request object and
 * executes it. Its success callback fills the list, computes totalPage and rebuilds pageList
 * through getStartEndPage for the page-button adapter. Both tabs write the same totalPage and
 * pageList fields, so each callback recomputes them before use.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.AwardAdapter;
import com.lc.linetrip.adapter.AwardPageAdapter;
import com.lc.linetrip.adapter.CreditsAdapter;
import com.lc.linetrip.adapter.CreditsPageAdapter;
import com.lc.linetrip.conn.AwardListAsyPost;
import com.lc.linetrip.conn.CreditsListAsyPost;
import com.lc.linetrip.model.AwardMod;
import com.lc.linetrip.model.AwardPageMod;
import com.lc.linetrip.model.CreditsMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyAwardActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTab1;

    TextView tvTab2;

    View vTab1;

    View vTab2;

    XRecyclerView xrv_award;

    XRecyclerView wxv_credits;

    RecyclerView rv_page;

    RecyclerView rv_page2;

    RelativeLayout rl_tab1;

    RelativeLayout rl_tab2;

    AwardAdapter awardAdapter;


    CreditsAdapter creditsAdapter;


    /**
     * Page count of whichever tab's response was processed last; both success callbacks overwrite
     * it, and getStartEndPage reads it as the upper bound of the button window.
     */
    int totalPage = 0;
    /**
     * Current page as reported by the last response of each tab, kept in separate fields so each
     * response records its own page.
     */
    int awardPageIndex = 1;
    int creditPageIndex = 1;

    AwardPageAdapter awardPageAdapter;
    CreditsPageAdapter creditsPageAdapter;

    /**
     * Page-button models, rebuilt in place by getStartEndPage; it is cleared on every call, so it
     * holds only the window for the last response processed.
     */
    List<AwardPageMod> pageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_myaward, R.string.myaward);

        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        vTab1 = findViewById(R.id.v_tab1);
        vTab2 = findViewById(R.id.v_tab2);
        xrv_award = (XRecyclerView) findViewById(R.id.xrv_award);
        wxv_credits = (XRecyclerView) findViewById(R.id.xrv_credits);
        rv_page = (RecyclerView) findViewById(R.id.rv_page);
        rv_page2 = (RecyclerView) findViewById(R.id.rv_page2);
        rl_tab1 = (RelativeLayout) findViewById(R.id.rl_tab1);
        rl_tab2 = (RelativeLayout) findViewById(R.id.rl_tab2);
        rl_tab1.setOnClickListener(this);
        rl_tab2.setOnClickListener(this);

        awardAdapter = new AwardAdapter(context);
        creditsAdapter = new CreditsAdapter(context);
        // Each page button requests the award list for the tapped page; the button row is rebuilt
        // when that response arrives, which moves the selection.
        awardPageAdapter = new AwardPageAdapter(this) {
            @Override
            public void onItemClick(int position, AwardPageMod mod) {
                awardListAsyPost.user_id = getUserId_2();
                awardListAsyPost.page = mod.page;
                awardListAsyPost.execute();
            }
        };
        // Works like the award pager, but requests the credits list, whose callback rebuilds
        // rv_page2.
        creditsPageAdapter = new CreditsPageAdapter(this) {
            @Override
            public void onItemClick(int position, AwardPageMod mod) {
                creditsListAsyPost.user_id = getUserId_2();
                creditsListAsyPost.page = mod.page;
                creditsListAsyPost.execute();
            }
        };

        // Paging goes through the page buttons rather than infinite scroll, so load-more is off
        // and onLoadMore is empty; pull-to-refresh returns to page 1.
        xrv_award.setLoadingMoreEnabled(false);
        xrv_award.setPullRefreshEnabled(true);
        xrv_award.setLayoutManager(awardAdapter.verticalLayoutManager(this));
        xrv_award.setAdapter(awardAdapter);
        xrv_award.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets the inherited page index so that getFirstPageData requests page 1.
                currentIndex = 1;
                getFirstPageData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        wxv_credits.setVisibility(View.GONE);
        wxv_credits.setLoadingMoreEnabled(false);
        wxv_credits.setPullRefreshEnabled(true);
        wxv_credits.setLayoutManager(creditsAdapter.verticalLayoutManager(this));
        wxv_credits.setAdapter(creditsAdapter);
        wxv_credits.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The credits refresh builds its request directly with page 1 instead of going
                // through a helper.
                currentIndex = 1;
                creditsListAsyPost.user_id = getUserId_2();
                creditsListAsyPost.page = 1;
                creditsListAsyPost.execute();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Chooses the starting tab: "2" opens credits, and any other value or a missing extra
        // opens awards. Either choice triggers the first fetch, because both adapters are still
        // empty at this point.
        String type = getIntent().getStringExtra("type");
        Log.e("typetype", "=" + type);
        if (type != null) {
            if (type.equals("2")) {
                clickJF();
            } else {
                clickJL();
            }
        } else {
            clickJL();
        }
    }


    AwardListAsyPost awardListAsyPost = new AwardListAsyPost(new AsyCallBack<AwardMod>() {

        @Override
        public void onSuccess(String t, int m, AwardMod awardMod) throws Exception {
            // The list is replaced, not appended, because each page is requested on its own.
            awardAdapter.setList(awardMod.data);

            // Page buttons are rebuilt only for a non-empty page; an empty response leaves the
            // previous buttons in place.
            if(awardMod.data != null && awardMod.data.size() > 0){
                if(awardMod.total == 0){
                    totalPage = 0;
                }else if(awardMod.total <= awardMod.per_page){
                    totalPage = 1;
                }else{
                    // Ceiling division of total by per_page. For example, total 23 with per_page
                    // 10 gives 23 % 10 = 3, so 2 + 1 = 3 pages, while total 20 gives exactly 2.
                    totalPage = awardMod.total % awardMod.per_page == 0 ? awardMod.total / awardMod.per_page : (awardMod.total / awardMod.per_page) + 1;
                }


                // The grid holds one row: five columns at most, and fewer when there are fewer
                // pages, matching the at most five buttons that getStartEndPage produces.
                if (totalPage >= 5) {
                    rv_page.setLayoutManager(awardPageAdapter.gridLayoutManager(getApplicationContext(), 5));
                } else {
                    rv_page.setLayoutManager(awardPageAdapter.gridLayoutManager(getApplicationContext(), totalPage));
                }
                rv_page.setAdapter(awardPageAdapter);
                awardPageIndex = awardMod.current_page;
                // Must run after totalPage is set above, since it limits the window to that count.
                getStartEndPage(awardPageIndex);

                awardPageAdapter.setList(pageList);
            }
            // Called on both success and failure so the pull-to-refresh spinner stops either way.
            xrv_award.refreshComplete();
        }

        @Override
        public void onFail(String t, int m) throws Exception {
            super.onFail(t, m);
            xrv_award.refreshComplete();
        }
    });


    CreditsListAsyPost creditsListAsyPost = new CreditsListAsyPost(new AsyCallBack<CreditsMod>() {
        @Override
        public void onSuccess(String t, int m, CreditsMod awardMod) throws Exception {
            creditsAdapter.setList(awardMod.data);

            if (awardMod.data != null && awardMod.data.size() > 0) {
                totalPage = awardMod.total / awardMod.per_page;
                // Same page count as the award callback; when total equals per_page it falls to
                // the ceiling branch, which still yields 1.
                if(awardMod.total == 0){
                    totalPage = 0;
                }else if(awardMod.total < awardMod.per_page){
                    totalPage = 1;
                }else{
                    totalPage = awardMod.total % awardMod.per_page == 0 ? awardMod.total / awardMod.per_page : (awardMod.total / awardMod.per_page) + 1;
                }

                if (totalPage >= 5) {
                    rv_page2.setLayoutManager(creditsPageAdapter.gridLayoutManager(context, 5));
                } else {
                    rv_page2.setLayoutManager(creditsPageAdapter.gridLayoutManager(context, totalPage));
                }
                rv_page2.setAdapter(creditsPageAdapter);
                creditPageIndex = awardMod.current_page;
                getStartEndPage(creditPageIndex);

                creditsPageAdapter.setList(pageList);
            }
            wxv_credits.refreshComplete();
        }

        @Override
        public void onFail(String t, int m) throws Exception {
            super.onFail(t, m);
            wxv_credits.refreshComplete();
        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tab1:
                clickJL();
                break;
            case R.id.rl_tab2:
                clickJF();
                break;
        }
    }

    private void clickJL() {
        // The award tab puts a title-bar action that opens WithdrawalNewActivity through
        // startVerifyActivity; clickJF replaces it with an empty handler.
        setTitleRightText(R.string.tx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(WithdrawalNewActivity.class);
            }
        });
        tvTab1.setTextColor(getResources().getColor(R.color.red9a));
        vTab1.setVisibility(View.VISIBLE);
        tvTab2.setTextColor(getResources().getColor(R.color.black33));
        vTab2.setVisibility(View.INVISIBLE);

        xrv_award.setVisibility(View.VISIBLE);
        wxv_credits.setVisibility(View.INVISIBLE);
        rv_page.setVisibility(View.VISIBLE);
        rv_page2.setVisibility(View.INVISIBLE);

        // Fetches only when the list is empty, so switching back to a loaded tab keeps its current
        // page instead of reloading page 1.
        if (awardAdapter != null) {
            if (awardAdapter.getList().size() == 0) {
                awardListAsyPost.user_id = getUserId_2();
                awardListAsyPost.page = 1;
                awardListAsyPost.execute();
            }
        }
    }

    private void clickJF() {
        setTitleRightText(R.string.kong, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvTab2.setTextColor(getResources().getColor(R.color.red9a));
        vTab2.setVisibility(View.VISIBLE);
        tvTab1.setTextColor(getResources().getColor(R.color.black33));
        vTab1.setVisibility(View.INVISIBLE);

        xrv_award.setVisibility(View.INVISIBLE);
        wxv_credits.setVisibility(View.VISIBLE);
        rv_page.setVisibility(View.INVISIBLE);
        rv_page2.setVisibility(View.VISIBLE);
        if (creditsAdapter != null) {
            if (creditsAdapter.getList().size() == 0) {
                creditsListAsyPost.user_id = getUserId_2();
                creditsListAsyPost.page = 1;
                creditsListAsyPost.execute();
            }
        }
    }

    private void getFirstPageData() {
        awardListAsyPost.user_id = getUserId_2();
        awardListAsyPost.page = currentIndex;
        awardListAsyPost.execute();
    }


    // Builds a window of up to five page numbers around the current page, clamped to [1, totalPage]
    private void getStartEndPage(int currentIndex) {
        // Aims for two pages on each side of currentIndex. When start falls below 1, the shortfall
        // is added to end, which is then capped at totalPage. When end passes totalPage, the
        // excess is taken off start, which is then floored at 1. For example, current 1 with
        // totalPage 3 gives start -1 and end 3, then end 5 capped to 3 and start 1, so pages 1 to
        // 3. Current 9 with totalPage 10 gives start 7 and end 11, then start 6 and end 10.
        int start = currentIndex - 2;
        int end = currentIndex + 2;
        if (start < 1) {
            end -= (start - 1);
            end = end > totalPage ? totalPage : end;
            start = 1;
        }
        if (end > totalPage) {
            start -= (end - totalPage);
            end = totalPage;
            if (start < 1) {
                start = 1;
            }
        }
        pageList.clear();
        // Covers start to end inclusive; only the entry equal to currentIndex is marked selected.
        for (int i = 0; i <= end - start; i++) {
            AwardPageMod mod = new AwardPageMod();
            mod.page = start + i;
            if (mod.page == currentIndex) {
                mod.isSelect = true;
            } else {
                mod.isSelect = false;
            }
            pageList.add(mod);
        }

    }
}
