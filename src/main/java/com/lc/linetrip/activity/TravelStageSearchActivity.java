/*
 * Provides a stage search screen. Pressing the keyboard's search action or the tv_ss button goes
 * through searchAction, which sends one request with the typed query and the coordinates read at
 * creation. The response replaces the list, and tapping a result opens the shop list for that
 * stage with its id and title. Two bottom popups for location and calling are built as on the home
 * screen and share popInfo with onClick.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.TrStageSSListAdapter;
import com.lc.linetrip.conn.StageSearchAsyPost;
import com.lc.linetrip.model.NearbyShopMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/*
 *驿站搜索页面
 */
public class TravelStageSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearch;
    private TrStageSSListAdapter trStageListAdapter;
    private XRecyclerView xrv_main;
    private PopupWindow popWindow, popWindow2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trstagess);
        etSearch = (EditText) findViewById(R.id.et_ss);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed. Other editor actions return false so the
                // framework handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    searchAction();
                    return true;
                }
                return false;
            }
        });
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // This adapter handles only item taps; each tap starts the same shop list screen the home
        // page uses.
        trStageListAdapter = new TrStageSSListAdapter(this) {
            @Override
            public void onItemClick(int position, NearbyShopMod item) {
                Intent intent = new Intent(TravelStageSearchActivity.this, LmShoplistActivity.class);
                intent.putExtra("id",item.id);
                intent.putExtra("title",item.title);
                startActivity(intent);
            }
        };
        // Paging and pull-to-refresh are off, so the list changes only when a search response
        // arrives.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLayoutManager(trStageListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(trStageListAdapter);
        //获取权限
        permissionLocationMap();
        initPopupwindow();
        // The coordinates are read once here. Every later search reuses them and changes only
        // seek.
        stageSearchAsyPost.longitude = BaseApplication.BasePreferences.getLongitude();
        stageSearchAsyPost.latitude=BaseApplication.BasePreferences.getLatitude();
    }

    /*
     *初始化popwindow
     */
    private void initPopupwindow() {
        popWindow = initPopWindowFromBototm(R.layout.pw_location);
        View contentView = popWindow.getContentView();
        contentView.findViewById(R.id.tv_map_gaode).setOnClickListener(this);
        contentView.findViewById(R.id.tv_map_baidu).setOnClickListener(this);
        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        View cv_two = popWindow2.getContentView();
        tvCallnum = (TextView) cv_two.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        cv_two.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private TextView tvCallnum;
    private String popInfo;

    /**
     * popInfo stores the text of the last popup opened. For type 2 it is also written into
     * tvCallnum, which later dials it.
     */
    public void showPopupwindow(int type, String popinfo) {
        this.popInfo = popinfo;
        switch (type) {
            case 1:
                showPwFromBottom(popWindow);
                break;
            case 2:
                tvCallnum.setText(popInfo);
                showPwFromBottom(popWindow2);
                break;
        }
    }
    private StageSearchAsyPost stageSearchAsyPost = new StageSearchAsyPost(new AsyCallBack<ArrayList<NearbyShopMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<NearbyShopMod> stageHomeModD) throws Exception {
            // Each successful search replaces the whole list with the new results.
            trStageListAdapter.setList((List) stageHomeModD);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /*
     *搜索
     */
    private void searchAction() {
        // The keyboard is closed on every call, whether it came from the keyboard action or the
        // tv_ss button.
        UtilKeyBoard.closeKeybord(etSearch);
        String ss = etSearch.getText().toString();
        // An empty query sends nothing, and the previous results stay on screen.
        if(!TextUtils.isEmpty(ss)) {
            stageSearchAsyPost.seek=ss;
            stageSearchAsyPost.execute(context);
        }
    }

    /**
     * Builds three identical sample items and replaces the adapter's list with them.
     */
    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> arrayList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NearbyShopMod shopMod = new NearbyShopMod();
            shopMod.title = "黑龙江哈尔滨市道里区黑龙江哈尔滨市道里区";
            shopMod.address = "示例路1号示例科技示例路1号示例科技";
            shopMod.kilometre = "<1.2km";
            shopMod.phonenum = "13900000000";
            shopMod.stagenum = "NO.12560";
            shopMod.imgurl = "http://upload.wikimedia.org/wikipedia/commons/b/ba/HK_KFC.JPG";
            arrayList.add(shopMod);
        }
        trStageListAdapter.setList(arrayList);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The on-screen search button runs the same path as the keyboard's search key.
            case R.id.tv_ss:
                searchAction();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_map_gaode:
                UtilToast.show("Gaodemap:" + popInfo);
                popWindow.dismiss();
                break;
            case R.id.tv_map_baidu:
                UtilToast.show("Baidumap:" + popInfo);
                popWindow.dismiss();
                break;
            // Dials popInfo, which showPopupwindow set to the phone number when this popup was
            // opened.
            case R.id.tv_callnum:
                UtilApp.call(popInfo);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
        }
    }
}
