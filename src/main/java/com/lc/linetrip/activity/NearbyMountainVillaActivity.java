/*
 * Lists villas near the user's saved position in a given city, with three sort tabs, a keyword
 * search box, and paged pull-to-refresh loading. Every query goes through postNet, which copies
 * the shared fields (city, coordinates, page, status, search text) into one reusable request
 * object. postNet also passes an index that comes back as the callback's type: 0 replaces the
 * shared list and 1 appends to it. Tab clicks, search and refresh all reset page to 1 and use
 * index 0. Load-more instead derives the next page from the last response, kept in bean. The
 * adapter holds the same list instance, so the list is cleared and refilled in place rather than
 * reassigned.
 */
package com.lc.linetrip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.NearByMountainVillaAdapter;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.VillaNearByBean;
import com.lc.linetrip.conn.PostVillaNearBy;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class NearbyMountainVillaActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {
    protected FrameLayout back_iv;
    protected EditText etKeySearch;
    protected TextView tvRecommend;
    protected View viewRecommend;
    protected LinearLayout llRecommend;
    protected TextView tvScore;
    protected View viewScore;
    protected LinearLayout llScore;
    protected TextView tvDistance;
    protected View viewDistance;
    protected LinearLayout llDistance;
    protected XRecyclerView xRecyclerView;
    public String lat = "";
    public String lng = "";
    public String city = "";
    public String status="1";
    private String title="";
    private NearByMountainVillaAdapter nearByMountainVillaAdapter;
    public int page = 1;
    private List<VillaNearByBean.DataBeanX.DataBean> list = new ArrayList<>();
    public VillaNearByBean bean;
    protected TextView tvCity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_nearby_mountain_villa);
        // Keeps the soft keyboard hidden whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
        // The city comes from the launching intent; it is shown in the header and sent with every
        // request. The coordinates come from saved preferences.
        city=getIntent().getStringExtra("city");
        tvCity.setText(city);
        lat = BaseApplication.BasePreferences.getLatitude();
        lng = BaseApplication.BasePreferences.getLongitude();
        // The first load uses index 0, so the list starts with the first page's rows.
        postNet(true, 0);
    }

    /**
     * index is handed to execute and returns as type in onSuccess: 0 for a fresh first page, 1 for
     * an appended page.
     */
    private void postNet(boolean ifprogress, int index) {
        postVillaNearBy.city = city;
        postVillaNearBy.lat = lat;
        postVillaNearBy.lng = lng;
        postVillaNearBy.page = page;
        postVillaNearBy.status = status;
        // The keyword is read from the box at send time, so a tab click or refresh keeps whatever
        // text is currently typed.
        postVillaNearBy.title = etKeySearch.getText().toString();
        postVillaNearBy.execute(context, ifprogress, index);
    }

    private PostVillaNearBy postVillaNearBy = new PostVillaNearBy(new AsyCallBack<VillaNearByBean>() {
        @Override
        public void onSuccess(String toast, int type, VillaNearByBean villaNearByBean) throws Exception {
            // The whole response is kept so that onLoadMore can read current_page and last_page
            // from it.
            bean = villaNearByBean;
            // Type 0 is a fresh query (first load, tab, search or refresh), so old rows are
            // dropped before the new ones are added. Type 1 is load-more, which only appends.
            if (type == 0)
                list.clear();
            list.addAll(villaNearByBean.getData().getData());
            nearByMountainVillaAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are closed after any request ends, whichever gesture started it.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    private void initView() {
        tvCity=findViewById(R.id.tv_city);
        back_iv = (FrameLayout) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        etKeySearch = (EditText) findViewById(R.id.et_key_search);
        tvRecommend = (TextView) findViewById(R.id.tv_recommend);
        viewRecommend = findViewById(R.id.view_recommend);
        llRecommend = (LinearLayout) findViewById(R.id.ll_recommend);
        llRecommend.setOnClickListener(this);
        tvScore = (TextView) findViewById(R.id.tv_score);
        viewScore = findViewById(R.id.view_score);
        llScore = (LinearLayout) findViewById(R.id.ll_score);
        llScore.setOnClickListener(this);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        viewDistance = findViewById(R.id.view_distance);
        llDistance = (LinearLayout) findViewById(R.id.ll_distance);
        llDistance.setOnClickListener(this);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the list field itself. This is why onSuccess changes that list in
        // place and never assigns a new one.
        xRecyclerView.setAdapter(nearByMountainVillaAdapter = new NearByMountainVillaAdapter(this, list));
        nearByMountainVillaAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // The detail screen gets the row's id as a string plus its title, both read from
                // the shared list at the clicked position.
                startActivity(new Intent(context, MountainVillaDetailActivity.class)
                        .putExtra("id", list.get(position).getId() + "")
                        .putExtra("title",list.get(position).getTitle()));
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postNet(false, 0);
            }

            @Override
            public void onLoadMore() {
                // The next page is taken from the last response, not from the page field. For
                // example, current_page 2 of last_page 5 requests page 3 with index 1. If no
                // response has arrived yet, or the last page is already shown, nothing is sent and
                // the footer is closed.
                if (bean != null && bean.getData().getLast_page() != bean.getData().getCurrent_page()) {
                    page = bean.getData().getCurrent_page() + 1;
                    postNet(false, 1);
                } else {
                    UtilToast.show("暂无更多数据");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        etKeySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    title=etKeySearch.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   //隐藏软键盘
                    // The keyboard is hidden only when a focused view with a window token exists,
                    // since hideSoftInputFromWindow needs that token.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // A new search restarts at page 1 with index 0 so its results replace the
                    // current rows. Returning true consumes the search key.
                    page = 1;
                    postNet(false, 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   //隐藏软键盘
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The keyboard is hidden with the same guarded call as in the search action before
                // the screen closes.
                finish();
                break;
            case R.id.ll_recommend:
                // Each tab first resets all three labels and underlines, then highlights itself,
                // so after a click only that tab looks selected. Its status value (1, 2 or 3) is
                // sent with a fresh page-1 request.
                cleanColor();
                tvRecommend.setTextColor(getResources().getColor(R.color.colorMain));
                viewRecommend.setVisibility(View.VISIBLE);
                status="1";
                page = 1;
                postNet(true, 0);
                break;
            case R.id.ll_score:
                cleanColor();
                tvScore.setTextColor(getResources().getColor(R.color.colorMain));
                viewScore.setVisibility(View.VISIBLE);
                status="2";
                page = 1;
                postNet(true, 0);
                break;
            case R.id.ll_distance:
                cleanColor();
                tvDistance.setTextColor(getResources().getColor(R.color.colorMain));
                viewDistance.setVisibility(View.VISIBLE);
                status="3";
                page = 1;
                postNet(true, 0);
                break;
        }
    }

    /**
     * Underlines use INVISIBLE rather than GONE, so they keep their space and the tab row does not
     * shift when the selection changes.
     */
    private void cleanColor() {
        tvRecommend.setTextColor(getResources().getColor(R.color.color333));
        tvScore.setTextColor(getResources().getColor(R.color.color333));
        tvDistance.setTextColor(getResources().getColor(R.color.color333));
        viewDistance.setVisibility(View.INVISIBLE);
        viewRecommend.setVisibility(View.INVISIBLE);
        viewScore.setVisibility(View.INVISIBLE);
    }
}
