/*
 * Searches goods by keyword, keeps a per-user search history in a local table, and shows the paged
 * results in a pull-to-refresh list. A keyword can come from the keyboard's search action, the
 * search button or a history tag. Each one goes through searchAction, which sets the request
 * keyword, selects the first sort tab (this sends a page-1 request) and records the keyword in
 * history. One request object is shared by refresh, load-more and sort; its page, sort_type and
 * keyword fields are set before each execute. Its callback then uses the what code and the
 * inherited currentIndex and totalpage to replace or append rows.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.Hotlike2Adapter;
import com.lc.linetrip.conn.GoodsSearch2ListAsyPost;
import com.lc.linetrip.db.BaseDB;
import com.lc.linetrip.db.HistoryDbEntity;
import com.lc.linetrip.model.JmgoodsModDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsSearch2Activity extends BaseActivity {

    private XRecyclerView xrv_main;
    private EditText etSearch;
    private Button btnClear;
    private View llTop;

    /**
     * Read from the "type" intent extra, defaulting to 1. Only 1 and 2 send requests; any other
     * value makes refresh, load-more and sorting do nothing.
     */
    private int type;
    private TagFlowLayout tagFlowLayout;

    private Hotlike2Adapter hotlikeAdapter;

    /**
     * Holds the query state between calls, so a later refresh or load-more reuses the last
     * keyword, sort_type and merchant_id. Callers pass what 1 for page-1 requests and 2 for
     * load-more.
     */
    private GoodsSearch2ListAsyPost goodsSearchListAsyPost = new GoodsSearch2ListAsyPost(new AsyCallBack<JmgoodsModDTO>() {
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO) throws Exception {
            // totalpage is taken only from a non-empty result, so it keeps its previous value when
            // a page comes back empty.
            if (!jmgoodsModDTO.arrayList.isEmpty()) {
                totalpage = jmgoodsModDTO.totalPage;
                // what 1 marks a page-1 request (refresh, sort, new search), so the list is
                // replaced; 2 marks load-more, so rows are appended. An empty page-1 result clears
                // the list; an empty later page changes neither the list nor totalpage.
                if (what == 1) {
                    hotlikeAdapter.setList(jmgoodsModDTO.arrayList);
                } else {
                    hotlikeAdapter.addList(jmgoodsModDTO.arrayList);
                }
            } else if (what == 1) {
                hotlikeAdapter.clear();
                hotlikeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what == 2) {
                // Undoes the increment from onLoadMore so the same page is tried again. For
                // example, if page 3 fails, currentIndex drops back to 2 and the next load-more
                // asks for page 3 again.
                currentIndex--;
            }
            // page still holds the value of the request that failed, so a failed page-1 request
            // empties the list instead of leaving stale rows.
            if (goodsSearchListAsyPost.page.equals("1")) {
                hotlikeAdapter.clear();
                hotlikeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are stopped on every request end, because this callback cannot tell
            // a refresh from a load-more.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * The current user's history rows as last read from the table. They are used to find duplicate
     * keywords and to clear the history.
     */
    private List<HistoryDbEntity> historyDbEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsearch2);
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            // For type 2 the request also carries the id extra as merchant_id, and it stays set
            // for every later request.
            goodsSearchListAsyPost.merchant_id = getIntent().getStringExtra("id");
        }

        etSearch = (EditText) findViewById(R.id.et_ss);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    beforeSearch();
                    return true;
                }
                return false;
            }
        });
        btnClear = (Button) findViewById(R.id.btn_clear);
        llTop = findViewById(R.id.ll_topsx);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);


        hotlikeAdapter = new Hotlike2Adapter(this) {
            @Override
            public void onGoodsItemClick(final int position, final JmgoodsModel item) {
                // A tapped result opens the detail screen, passing the item's id as the "id"
                // extra.
                Intent intent = new Intent(context, GoodsDetails2Activity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(hotlikeAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(hotlikeAdapter);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next load-more ask for page 2.
                currentIndex = 1;
                switch (type) {
                    case 1:
                        goodsSearchListAsyPost.page = "1";
                        goodsSearchListAsyPost.execute(context, 1);
                        break;
                    case 2:
                        goodsSearchListAsyPost.page = "1";
                        goodsSearchListAsyPost.execute(context, 1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // currentIndex is incremented before the check. With totalpage 3 and currentIndex
                // 3, it becomes 4 > 3, so only the "all loaded" toast shows and no request is
                // sent; currentIndex stays at 4.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    switch (type) {
                        case 1:
                            goodsSearchListAsyPost.page = "" + currentIndex;
                            goodsSearchListAsyPost.execute(context, 2);
                            break;
                        case 2:
                            goodsSearchListAsyPost.page = "" + currentIndex;
                            goodsSearchListAsyPost.execute(context, 2);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        initHistory();
    }


    private void initHistory() {
        final List<String> mVals = new ArrayList<>();
        final LayoutInflater mInflater = getLayoutInflater();
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        // History rows are read per user id, so each account sees only its own searches.
        historyDbEntities = BaseDB.historyTable.queryBy(getUserId_2());
        if (!historyDbEntities.isEmpty()) {
            for (HistoryDbEntity historyDbEntity : historyDbEntities) {
                mVals.add(historyDbEntity.name);
            }
            // Show the most recent searches first
            Collections.reverse(mVals);
        } else {
            // With no history, the tag area and the clear button are hidden from the start.
            tagFlowLayout.setVisibility(View.GONE);
            btnClear.setVisibility(View.GONE);
        }

        tagFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated from item_textview, then its text size and padding are set
                // through the scale helper.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_textview, null);
                tv.setText(s);
                ScaleScreenHelperFactory.getInstance().loadViewSize(tv, 28);
                ScaleScreenHelperFactory.getInstance().loadViewPadding(tv, 10, 5, 10, 5);
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag hides the history, shows the sort bar, copies the tag into the
                // search box and searches for it.
                tagFlowLayout.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                String key = mVals.get(position);
                etSearch.setText(mVals.get(position));
                searchAction(key);
                return true;
            }
        });

        // The tab views must be found before any search, because searchAction passes tvTab1 to
        // onButtonClick.
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
    }


    private void beforeSearch() {
        // The input is trimmed, so a keyword of only spaces counts as empty and gets the "not
        // null" toast instead of a search.
        String keyword = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            tagFlowLayout.setVisibility(View.GONE);
            btnClear.setVisibility(View.GONE);
            llTop.setVisibility(View.VISIBLE);
            searchAction(keyword);
        } else {
            UtilToast.show(R.string.to_notnull);
        }
    }

    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;

    private void searchAction(String keyword) {
        UtilKeyBoard.closeKeybord(etSearch);
        switch (type) {
            case 1:
                goodsSearchListAsyPost.keyword = keyword;
                break;
            case 2:
                goodsSearchListAsyPost.keyword = keyword;
                break;
            default:
                break;
        }

        // Going through the tab-1 handler highlights the first tab and sends a page-1 request with
        // sort "1", so every new keyword starts on the default sort.
        onButtonClick(tvTab1);

        // Drop an existing entry with the same keyword so it is re-added as the newest
        if (!historyDbEntities.isEmpty()) {
            // Only the first row matching the keyword is removed.
            for (HistoryDbEntity hdbs : historyDbEntities) {
                if (hdbs.name.equals(keyword)) {
                    BaseDB.historyTable.delete(hdbs);
                    break;
                }
            }
        }
        // The keyword is stored again as a new row with the user id and the current time.
        HistoryDbEntity hd = new HistoryDbEntity();
        hd.uid = getUserId_2();
        hd.name = keyword;
        hd.date = Utils.getCurrentDateTime();
        BaseDB.historyTable.insert(hd);
        // The table is read again so that the list includes the new row before the size check.
        historyDbEntities = BaseDB.historyTable.queryBy(getUserId_2());
        // Past 10 rows, the oldest row in the re-read list is deleted.
        if (!historyDbEntities.isEmpty() && historyDbEntities.size() > 10) {
            Log.i(TAG, "historyDbEntities.size()", historyDbEntities.size());
            // remove(0) drops the row from the in-memory list as well, keeping the list the same
            // as the table. Only one row is deleted per search.
            BaseDB.historyTable.delete(historyDbEntities.remove(0));
        }
    }


    @Override
    public void onButtonClick(View v) {
        // Handlers are chosen by view id, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_clear:
                tagFlowLayout.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);
                // Deletes every row held in historyDbEntities, that is, the history as last read
                // for this user.
                BaseDB.historyTable.delete(historyDbEntities);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ss:
                beforeSearch();
                break;
            case R.id.tv_tab1:
                // Each tab highlights itself and reloads page 1 with its sort code, "1" to "3".
                onTab(tvTab1);
                paixuAction("1");
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                paixuAction("2");
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                paixuAction("3");
                break;
        }
    }

    private void paixuAction(String sort) {
        // Changing the sort restarts paging at page 1, and the keyword and merchant_id from the
        // last search are kept.
        currentIndex = 1;
        switch (type) {
            case 1:
                goodsSearchListAsyPost.page = "1";
                goodsSearchListAsyPost.sort_type = sort;
                goodsSearchListAsyPost.execute(context, 1);
                break;
            case 2:
                goodsSearchListAsyPost.page = "1";
                goodsSearchListAsyPost.sort_type = sort;
                goodsSearchListAsyPost.execute(context, 1);
                break;
            default:
                break;
        }
    }

    private void initTab(TextView... textViews) {
        for (TextView textView : textViews) {
            // Resets the given tabs to the unselected color.
            textView.setTextColor(ContextCompat.getColor(context, R.color.black33));
        }
    }

    private void onTab(TextView textView) {
        // All three tabs are reset first, so only the chosen tab ends up highlighted.
        initTab(tvTab1, tvTab2, tvTab3);
        textView.setTextColor(ContextCompat.getColor(context, R.color.green59));
    }
}
