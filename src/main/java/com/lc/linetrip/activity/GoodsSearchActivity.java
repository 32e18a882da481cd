/*
 * Runs a goods search screen with per-user search history, sort tabs and a paged result list. An
 * int "type" extra from the launching intent picks one of three request objects (1, 2 or 3; type 3
 * also takes a shop "id" extra). Every search, sort, refresh and load-more writes seek, order or
 * page into that object and executes it. searchAction stores the keyword, re-runs the default sort
 * through the first tab, then records the keyword in the history table. The request callbacks
 * share currentIndex and totalpage with the list listener: a "what" of 1 replaces the adapter's
 * list and a "what" of 2 appends to it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.HotlikeAdapter;
import com.lc.linetrip.conn.GoodsSearchListAsyPost;
import com.lc.linetrip.conn.ShopGoodsSearchListAsyPost;
import com.lc.linetrip.conn.ZyGoodsSearchListAsyPost;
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

public class GoodsSearchActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsearch);
        // Defaults to 1 when the extra is missing; a value outside 1 to 3 matches no case in any
        // switch below, so no request is sent.
        type = getIntent().getIntExtra("type",1);
        if(type == 3){
            // Only the shop request carries an id; the request objects are field initializers, so
            // they already exist when onCreate runs.
            shopGoodsSearchListAsyPost.id = getIntent().getStringExtra("id");
        }
        etSearch = (EditText) findViewById(R.id.et_ss);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {//点击软键盘搜索键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for the search action consumes it even when the text is empty, so
                // an empty field does nothing; other actions return false and get the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = etSearch.getText().toString();
                    if(!TextUtils.isEmpty(str)){
                        // Hiding the history tags and clear button and showing the sort bar
                        // switches the screen from history mode to results mode; the tv_ss case in
                        // onButtonClick repeats the same steps.
                        tagFlowLayout.setVisibility(View.GONE);
                        btnClear.setVisibility(View.GONE);
                        llTop.setVisibility(View.VISIBLE);
                        searchAction(str);
                    }
                    return true;
                }
                return false;
            }
        });
        btnClear = (Button) findViewById(R.id.btn_clear);
        llTop = findViewById(R.id.ll_topsx);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // Tapping a result opens GoodsDetailsActivity with the item's id as the "id" extra.
        hotlikeAdapter = new HotlikeAdapter(this) {
            @Override
            public void onGoodsItemClick(int position, JmgoodsModel jmgoodsModel) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("id", jmgoodsModel.id);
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
                // Pull-to-refresh restarts at page 1 with what=1, so the callback replaces rather
                // than appends; the seek and order already on the request object are kept.
                currentIndex = 1;
                switch (type){
                    case 1:
                        goodsSearchListAsyPost.page = 1 + "";
                        goodsSearchListAsyPost.execute(context, 1);
                        break;
                    case 2:
                        zyGoodsSearchListAsyPost.page = 1 + "";
                        zyGoodsSearchListAsyPost.execute(context, 1);
                        break;
                    case 3:
                        shopGoodsSearchListAsyPost.page = 1 + "";
                        shopGoodsSearchListAsyPost.execute(context, 1);
                        break;
                }

            }

            @Override
            public void onLoadMore() {
                // currentIndex is raised before the check. Example: with totalpage 3 and
                // currentIndex 3 it becomes 4, no request is sent and the toast shows; it stays
                // above totalpage, so later pulls also stop here until a refresh or sort resets it
                // to 1. A failed load-more lowers it again in onFail, so the next pull asks for
                // the same page.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    switch (type){
                        case 1:
                            goodsSearchListAsyPost.page = currentIndex + "";
                            goodsSearchListAsyPost.execute(context, 2);
                            break;
                        case 2:
                            zyGoodsSearchListAsyPost.page = currentIndex + "";
                            zyGoodsSearchListAsyPost.execute(context, 2);
                            break;
                        case 3:
                            shopGoodsSearchListAsyPost.page = currentIndex + "";
                            shopGoodsSearchListAsyPost.execute(context, 2);
                            break;
                    }

                }
            }
        });

        // Must run after btnClear is assigned, since an empty history hides it; it also finds the
        // tab and arrow views that the sort reset in searchAction uses.
        initHistory();

    }

    private int type;
    private EditText etSearch;
    private Button btnClear;
    private View llTop;
    private XRecyclerView xrv_main;
    private HotlikeAdapter hotlikeAdapter;
    private TagFlowLayout tagFlowLayout;
    private List<HistoryDbEntity> historyDbEntities;
    private ImageView ivdown,ivdown2;
    private ImageView ivup,ivup2;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private TextView tvTab4;
    /**
     * tagList is built once here; later searches and the clear button change the table and the
     * visibility of the views but not this list.
     */
    private void initHistory() {
        final List<String> tagList = new ArrayList<>();
        final LayoutInflater mInflater = getLayoutInflater();

        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        // searchAction trims history by deleting the first row of a fresh query.
        historyDbEntities = BaseDB.historyTable.queryBy(getUserId_2());
        if (!historyDbEntities.isEmpty()) {
            for(HistoryDbEntity hd : historyDbEntities){
                tagList.add(hd.name);
            }
            // Shows the rows in the opposite of queryBy's order, e.g. rows a, b, c appear as c, b,
            // a.
            Collections.reverse(tagList);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
            btnClear.setVisibility(View.GONE);
        }

        tagFlowLayout.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_textview, null);
                tv.setText(name);
                // Text size and padding go through the screen-scaling helper rather than being set
                // directly on the view.
                ScaleScreenHelperFactory.getInstance().loadViewSize(tv,28);
                ScaleScreenHelperFactory.getInstance().loadViewPadding(tv, 10, 5, 10, 5);
                return tv;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tagFlowLayout.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                // Reads from the same tagList the adapter was built from, so the position maps to
                // the tapped tag.
                String str = tagList.get(position);
                etSearch.setText(tagList.get(position));
                searchAction(str);
                return true;
            }
        });

        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
        tvTab4 = (TextView) findViewById(R.id.tv_tab4);

        ivup = (ImageView) findViewById(R.id.iv_up);
        ivup2 = (ImageView) findViewById(R.id.iv_up2);
        ivdown = (ImageView) findViewById(R.id.iv_down);ivdown2 = (ImageView) findViewById(R.id.iv_down2);
    }

    private void searchAction(String str){
        UtilKeyBoard.closeKeybord(etSearch);
        switch (type){
            case 1:goodsSearchListAsyPost.seek = str;break;
            case 2:zyGoodsSearchListAsyPost.seek = str;break;
            case 3:shopGoodsSearchListAsyPost.seek = str;break;
        }
        // Selecting the first tab resets all sort state and sends page 1 with a null order, which
        // is what starts the search; this relies on tvTab1 having the id tv_tab1.
        onButtonClick(tvTab1);
        // An earlier row with the same keyword is deleted first, so a repeated search leaves one
        // row carrying the new date; only the first match is removed.
        if(!historyDbEntities.isEmpty()){
            for(HistoryDbEntity he : historyDbEntities){
                if(he.name.equals(str)){
                    BaseDB.historyTable.delete(he);
                    break;
                }
            }
        }
        HistoryDbEntity historyDbEntity = new HistoryDbEntity();
        historyDbEntity.uid = getUserId_2();
        historyDbEntity.name = str;
        historyDbEntity.date = Utils.getCurrentDateTime();
        BaseDB.historyTable.insert(historyDbEntity);
        // Re-querying keeps historyDbEntities in step with the table, and the btn_clear case
        // deletes exactly this list.
        historyDbEntities = BaseDB.historyTable.queryBy(getUserId_2());
        // Once history holds more than 10 rows, one row (the first in queryBy order) is deleted per
        // search. The list just queried still contains that row.
        if(!historyDbEntities.isEmpty()&&historyDbEntities.size()>10){
            Log.i(TAG,"historyDbEntities.size()",historyDbEntities.size());
            BaseDB.historyTable.delete(historyDbEntities.get(0));
        }
    }
    /**
     * 0 means the tab is inactive, and 1 and 2 are its two sort directions; initTab sets both
     * fields back to 0.
     */
    private int saleUp;
    private int priceUp;
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_clear:
                tagFlowLayout.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);
                // Deletes the rows from the last query of the table, made either in initHistory or
                // at the end of the latest searchAction.
                BaseDB.historyTable.delete(historyDbEntities);
                break;
            case R.id.tv_ss:
                String str = etSearch.getText().toString();
                // Applies the same empty-text rule and view switch as the keyboard search action.
                if(!TextUtils.isEmpty(str)){
                    tagFlowLayout.setVisibility(View.GONE);
                    btnClear.setVisibility(View.GONE);
                    llTop.setVisibility(View.VISIBLE);
                    searchAction(str);
                }
                break;
            case R.id.tv_tab1:
                onTab(tvTab1);
                // Sends page 1 with the order set to null.
                paixuAction(null);
                break;
            case R.id.ll_tab2:
                // On the first tap, onTab resets both saleUp and priceUp to 0, then saleUp becomes
                // 1; later taps toggle between 1 and 2. Example: tap sales sends "1", tap again
                // sends "2", tap price sends "4" and sets saleUp back to 0, then tap sales sends
                // "1" again.
                if(saleUp==0){
                    onTab(tvTab2);
                    saleUp = 1;
                }else {
                    saleUp = (saleUp==1?2:1);
                }
                // Direction 1 shows li_cup with the plain down arrow; direction 2 shows the plain
                // up arrow with li_cdown.
                ivup.setImageResource(saleUp==1?R.mipmap.li_cup:R.mipmap.li_up);
                ivdown.setImageResource(saleUp==1?R.mipmap.li_down:R.mipmap.li_cdown);
                paixuAction(saleUp+"");
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                paixuAction("3");
                break;
            case R.id.ll_tab4:
                if(priceUp==0){
                    onTab(tvTab4);
                    priceUp = 1;
                }else {
                    priceUp = (priceUp==1?2:1);
                }
                ivup2.setImageResource(priceUp==1?R.mipmap.li_cup:R.mipmap.li_up);
                ivdown2.setImageResource(priceUp==1?R.mipmap.li_down:R.mipmap.li_cdown);
                // Maps price direction 1 to order "4" and direction 2 to "5", next to the sales
                // values "1"/"2" and the tab3 value "3".
                paixuAction((priceUp==1?4:5)+"");
                break;

        }
    }

    /**
     * Holds the callbacks for type 1; the three request fields carry the same callbacks except for
     * which request's page they read in onFail.
     */
    private GoodsSearchListAsyPost goodsSearchListAsyPost = new GoodsSearchListAsyPost(new AsyCallBack<JmgoodsModDTO>() {
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO) throws Exception {
            // An empty first page empties the list; an empty later page leaves both the list and
            // totalpage as they were.
            if (!jmgoodsModDTO.arrayList.isEmpty()) {

                // totalpage is updated only from non-empty pages, and onLoadMore compares
                // currentIndex against it.
                totalpage = jmgoodsModDTO.totalPage;
                if(what==1){
                    hotlikeAdapter.setList(jmgoodsModDTO.arrayList);
                }else {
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
            // Only a failed load-more (what=2) rolls back, since refresh and sort set currentIndex
            // to 1 themselves.
            if (what == 2) {
                currentIndex--;
            }
            // page still holds the value set before execute, so a failed page-1 request leaves an
            // empty list rather than results from an earlier keyword or sort.
            if(goodsSearchListAsyPost.page.equals("1")){
                hotlikeAdapter.clear();
                hotlikeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are stopped whichever gesture started the request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Holds the callbacks for type 2, with the same handling as the type 1 request.
     */
    private ZyGoodsSearchListAsyPost zyGoodsSearchListAsyPost = new ZyGoodsSearchListAsyPost(new AsyCallBack<JmgoodsModDTO>() {
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO) throws Exception {
            if (!jmgoodsModDTO.arrayList.isEmpty()) {

                totalpage = jmgoodsModDTO.totalPage;
                if(what==1){
                    hotlikeAdapter.setList(jmgoodsModDTO.arrayList);
                }else {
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
                currentIndex--;
            }
            if(zyGoodsSearchListAsyPost.page.equals("1")){
                hotlikeAdapter.clear();
                hotlikeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Holds the callbacks for type 3, whose request also carries the shop id set in onCreate.
     */
    private ShopGoodsSearchListAsyPost shopGoodsSearchListAsyPost = new ShopGoodsSearchListAsyPost(new AsyCallBack<JmgoodsModDTO>() {
        @Override
        public void onSuccess(String toast, int what, JmgoodsModDTO jmgoodsModDTO) throws Exception {
            if (!jmgoodsModDTO.arrayList.isEmpty()) {

                totalpage = jmgoodsModDTO.totalPage;
                if(what==1){
                    hotlikeAdapter.setList(jmgoodsModDTO.arrayList);
                }else {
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
                currentIndex--;
            }
            if(shopGoodsSearchListAsyPost.page.equals("1")){
                hotlikeAdapter.clear();
                hotlikeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Every sort change restarts at page 1 with what=1, so results are replaced, and it resets
     * currentIndex so load-more counts from the first page again. The order string stays on the
     * request object and is reused by later refreshes and load-mores.
     */
    private void paixuAction(String param) {
        currentIndex = 1;
        switch (type){
            case 1:
                goodsSearchListAsyPost.page = 1 + "";
                goodsSearchListAsyPost.order = param;
                goodsSearchListAsyPost.execute(context, 1);
                break;
            case 2:
                zyGoodsSearchListAsyPost.page = 1 + "";
                zyGoodsSearchListAsyPost.order = param;
                zyGoodsSearchListAsyPost.execute(context, 1);
                break;
            case 3:
                shopGoodsSearchListAsyPost.page = 1 + "";
                shopGoodsSearchListAsyPost.order = param;
                shopGoodsSearchListAsyPost.execute(context, 1);
                break;
        }
    }

    /**
     * Sets the given tabs to the gray color, all four arrows to their plain images and both
     * direction flags to 0.
     */
    private void initTab(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.gray66));
        }
        initTabImageView();
        saleUp = 0;
        priceUp=0;
    }

    private void initTabImageView(){
        ivup.setImageResource(R.mipmap.li_up);ivup2.setImageResource(R.mipmap.li_up);
        ivdown.setImageResource(R.mipmap.li_down);ivdown2.setImageResource(R.mipmap.li_down);
    }

    /**
     * Resets all four tabs first, then colors only the given one red, so the highlight is applied
     * after the reset.
     */
    private void onTab(TextView tv) {
        initTab(tvTab1, tvTab2, tvTab3, tvTab4);
        tv.setTextColor(ContextCompat.getColor(context, R.color.red9a));
    }

}
