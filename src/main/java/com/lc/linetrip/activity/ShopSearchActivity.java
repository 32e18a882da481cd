/*
 * Searches shops by keyword or lists the shops of one category, and pages the results into a
 * pull-to-refresh list while keeping each user's recent keywords as tappable tags. onCreate reads
 * the type, id, title and city extras and fills one shared NShopListAsyPost2 request whose fields
 * persist between calls. Every search, tab tap or refresh resets the page to 1 and executes with
 * what=1; load-more executes with what=2. The callback replaces the adapter list on what=1 and
 * appends on other values. currentIndex and totalpage are shared between the loading listener and
 * that callback.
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
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.NearbyShop2ListAdapter;
import com.lc.linetrip.conn.NShopListAsyPost2;
import com.lc.linetrip.db.Base2DB;
import com.lc.linetrip.db.HistoryDbEntity;
import com.lc.linetrip.model.NbShopModDTO;
import com.lc.linetrip.model.NearbyShopMod;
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

public class ShopSearchActivity extends BaseActivity {

    private EditText etSearch;
    private Button btnClear;
    private TagFlowLayout tagFlowLayout;

    private TextView tvTab1, tvTab2;
    private XRecyclerView xrv_main;
    private NearbyShop2ListAdapter nearbyShop2ListAdapter;

    /**
     * Holds the current user's history rows; filled by initHistory and re-read by searchAction
     * after each insert, and used to find rows to delete.
     */
    private List<HistoryDbEntity> historyDbEntities;

    /**
     * 1 显示搜索和历史记录，2、3 显示标题列表
     */
    private int type;
    /**
     * Overwritten in onCreate by the "id" extra and sent as the request's mtype_id.
     */
    private String id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopsearch);

        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        btnClear = (Button) findViewById(R.id.btn_clear);
        //1搜索进来的
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("id");

        // Only types 2 and 3 hide the search box and history and show the passed title instead;
        // every other value loads the history tags.
        if (type != 2 && type != 3) {
            initHistory();
        } else {
            tagFlowLayout.setVisibility(View.GONE);
            btnClear.setVisibility(View.GONE);
            findViewById(R.id.ll_ss).setVisibility(View.GONE);
            findViewById(R.id.tv_ss).setVisibility(View.GONE);
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(getIntent().getStringExtra("title"));
            tvTitle.setVisibility(View.VISIBLE);

        }
        etSearch = (EditText) findViewById(R.id.et_ss);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; it returns true even for empty
                // text, so no search starts but the key is still handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputValue = etSearch.getText().toString();

                    if (!TextUtils.isEmpty(inputValue)) {
                        tagFlowLayout.setVisibility(View.GONE);
                        btnClear.setVisibility(View.GONE);
                        searchAction(inputValue);
                    }
                    return true;
                }
                return false;
            }
        });

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        tvTab1 = (TextView) findViewById(R.id.tv_tab1);//距离优先
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);//预订量

        // A tapped shop opens ShopDetailsActivity with that shop's id.
        nearbyShop2ListAdapter = new NearbyShop2ListAdapter(context) {
            @Override
            public void onItemClick(int position, NearbyShopMod item) {
                Intent intent = new Intent(context, ShopDetailsActivity.class);
                intent.putExtra("id", item.id);
                ShopSearchActivity.this.startActivity(intent);
            }
        };

        xrv_main.setLayoutManager(nearbyShop2ListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(nearbyShop2ListAdapter);

        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        // Refresh restarts at page 1 with what=1. Load-more advances currentIndex first; with
        // totalpage 3 and currentIndex 3 it becomes 4, which exceeds 3, so no request is made and
        // only a toast appears.
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                nShopListAsyPost.page = "1";
                nShopListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                currentIndex++;

                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    nShopListAsyPost.page = currentIndex + "";
                    nShopListAsyPost.execute(context, 2);
                }
            }
        });

        // A "city" extra takes precedence over the saved location city; the result is sent as the
        // request's name field.
        String locationCity = getIntent().getStringExtra("city");
        if (locationCity == null) {
            locationCity = BaseApplication.BasePreferences.getLoCity();
        }
        nShopListAsyPost.page = "1";
        nShopListAsyPost.longitude = BaseApplication.BasePreferences.getLongitude();
        nShopListAsyPost.latitude = BaseApplication.BasePreferences.getLatitude();
        nShopListAsyPost.name = locationCity;
        nShopListAsyPost.mtype_id = id;

        // Type 1 waits for the user to enter a keyword; the category types load their first page
        // at once.
        if (type != 1) {
            nShopListAsyPost.execute(context, 1);
        }

        onTab(tvTab2);
    }


    /**
     * Builds the tag list from the user's history rows, reversed from query order; with no rows
     * the tags and clear button are hidden.
     */
    private void initHistory() {
        final List<String> tagList = new ArrayList<String>();
        final LayoutInflater mInflater = getLayoutInflater();
        historyDbEntities = Base2DB.historyTable.queryBy(getUserId_2());

        // The tags are shown in reverse of query order.
        if (!historyDbEntities.isEmpty()) {
            for (HistoryDbEntity hd : historyDbEntities) {
                tagList.add(hd.name);
            }

            Collections.reverse(tagList);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
            btnClear.setVisibility(View.GONE);
        }


        tagFlowLayout.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                // Each tag is inflated without a parent, then its text size (28) and padding (10,
                // 5, 10, 5) go through the screen-scaling helper.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_textview, null);
                tv.setText(t);

                ScaleScreenHelperFactory.getInstance().loadViewSize(tv, 28);
                ScaleScreenHelperFactory.getInstance().loadViewPadding(tv, 10, 5, 10, 5);


                return tv;
            }

        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tagFlowLayout.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);

                // The position indexes tagList, the same reversed list the adapter was built from,
                // so the tapped tag and the searched keyword match.
                String name = tagList.get(position);
                etSearch.setText(tagList.get(position));

                searchAction(name);

                return true;
            }
        });

    }

    /**
     * Runs a page-1 search for the keyword, then stores it in history: an existing row with the
     * same name is deleted first so each keyword is kept once, and the new row is dated now.
     */
    private void searchAction(String inputValue) {
        UtilKeyBoard.closeKeybord(etSearch);//收起软键盘

        currentIndex = 1;
        // The keyword stays on the request object, so later refreshes and load-more pages keep
        // filtering by it.
        nShopListAsyPost.businesses_title = inputValue;
        nShopListAsyPost.page = "1";
        nShopListAsyPost.execute(context, 1);

        //历史记录
        if (!historyDbEntities.isEmpty()) {
            for (HistoryDbEntity hdb : historyDbEntities) {
                if (hdb.name.equals(inputValue)) {
                    Base2DB.historyTable.delete(hdb);
                    break;
                }
            }
        }

        HistoryDbEntity hd = new HistoryDbEntity();
        hd.uid = getUserId_2();
        hd.name = inputValue;
        hd.date = Utils.getCurrentDateTime();

        Base2DB.historyTable.insert(hd);

        // Re-querying keeps the in-memory list aligned with the table after the delete and insert.
        historyDbEntities = Base2DB.historyTable.queryBy(getUserId_2());

        if (!historyDbEntities.isEmpty()) {
            // With more than 10 rows, the first row of the query just made is deleted.
            if (historyDbEntities.size() > 10) {
                Log.i(TAG, "historyDbEntities.size()", historyDbEntities.size());
                // remove(0) returns the row it takes out, which is then deleted from the table.
                // Only one row is dropped per search, so 11 rows become 10.
                Base2DB.historyTable.delete(historyDbEntities.remove(0));
            }
        }


    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ss:
                // Same guard as the keyboard's search action: an empty box starts nothing.
                String inputValue = etSearch.getText().toString();

                if (!TextUtils.isEmpty(inputValue)) {
                    tagFlowLayout.setVisibility(View.GONE);
                    btnClear.setVisibility(View.GONE);

                    searchAction(inputValue);
                }
                break;
            case R.id.btn_clear:
                tagFlowLayout.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);

                // Deletes the rows held in historyDbEntities, which is the list from the last
                // query.
                Base2DB.historyTable.delete(historyDbEntities);

                break;
            case R.id.iv_back:
                finish();
                break;
            // Neither tab changes a request field here, so the reload reuses the same keyword,
            // city, coordinates and type id, starting again from page 1.
            case R.id.ll_distance:
                onTab(tvTab1);

                currentIndex = 1;
                nShopListAsyPost.page = "1";
                nShopListAsyPost.execute(context, 1);

                break;

            case R.id.ll_yuding:
                onTab(tvTab2);

                currentIndex = 1;
                nShopListAsyPost.page = "1";
                nShopListAsyPost.execute(context, 1);

                break;
        }
    }

    /**
     * Sets every passed tab to the gray66 color.
     */
    private void initTab(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray66));
        }
    }

    /**
     * Resets both tabs with initTab, then sets the passed tab's color.
     */
    private void onTab(TextView tab) {
        initTab(tvTab1, tvTab2);

        tab.setTextColor(ContextCompat.getColor(context, R.color.gray66));
    }

    /**
     * Field initializers run before onCreate, so the request object already exists when onCreate
     * sets its fields.
     */
    private NShopListAsyPost2 nShopListAsyPost = new NShopListAsyPost2(new AsyCallBack<NbShopModDTO>() {
        @Override
        public void onSuccess(String toast, int what, NbShopModDTO nbShopModDTO) throws Exception {
            // An empty load-more page returns early; the adapter and totalpage stay unchanged.
            if (nbShopModDTO.arrayList.isEmpty() && what != 1) {
                return;
            }

            // totalpage from the response is the limit that onLoadMore checks currentIndex
            // against.
            totalpage = nbShopModDTO.totalPage;

            if (what == 1) {
                nearbyShop2ListAdapter.setList(nbShopModDTO.arrayList);
            } else {
                nearbyShop2ListAdapter.addList(nbShopModDTO.arrayList);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what == 2) {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String str, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
}
