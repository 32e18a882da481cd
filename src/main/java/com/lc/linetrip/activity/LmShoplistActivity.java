/*
 * Lists the shops for the id passed in the intent, sending the location saved in preferences with
 * a single request; refresh and paging are off. Tapping a shop opens its brief in the web view.
 * The adapter's action callback opens one of two bottom popups: a map chooser for the address or a
 * call popup for the phone number. popInfo and nearbyMod carry the chosen shop's data from that
 * callback to onClick, where the popup buttons act on it.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.NearbyShopListAdapter;
import com.lc.linetrip.conn.StageShopAsyPost;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:商户列表
 */
public class LmShoplistActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView xrv_main;

    private NearbyShopListAdapter trStageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mainlist, R.string.lmsj);

        // An optional title extra replaces the default title set just above.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitleName(title);
        }

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        trStageListAdapter = new NearbyShopListAdapter(this) {
            @Override
            public void onItemClick(int position, NearbyShopMod mod) {
                Intent intent = new Intent(LmShoplistActivity.this, MyWebviewActivity.class);
                intent.putExtra("title", mod.title);
                intent.putExtra("url", mod.brief);
                startActivity(intent);
            }

            @Override
            public void onCallocationClick(int position, NearbyShopMod mod) {
                // The position argument is switched on as an action code. The value 1 remembers
                // mod for the map buttons and shows the map chooser, and 2 shows the call popup
                // with mod.phonenum. Other values do nothing.
                switch (position) {
                    case 1:
                        nearbyMod = mod;
                        showPopupwindow(1, mod.address);
                        break;
                    case 2:
                        showPopupwindow(2, mod.phonenum);
                        break;
                    default:

                        break;
                }
            }
        };
        // Refresh and load-more are both disabled, so the one request sent from onCreate supplies
        // the whole list.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLayoutManager(trStageListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(trStageListAdapter);

        initPopupwindow();

        stageShopAsyPost.id = getIntent().getStringExtra("id");
        // The coordinates are read from preferences once, when the screen is created.
        stageShopAsyPost.longitude = BaseApplication.BasePreferences.getLongitude();
        stageShopAsyPost.latitude = BaseApplication.BasePreferences.getLatitude();

        stageShopAsyPost.execute(context);
    }

    /**
     * Text of the most recently shown popup; for the call popup it is the number dialled.
     */
    private String popInfo;
    private PopupWindow popWindow;
    private PopupWindow popWindow2;

    private TextView tvCallnum;

    private void initPopupwindow() {
        // Both popups are built once and reused. Their buttons are routed to this activity's
        // onClick.
        popWindow = initPopWindowFromBototm(R.layout.pw_location);
        View contentView = popWindow.getContentView();
        contentView.findViewById(R.id.tv_map_gaode).setOnClickListener(this);
        contentView.findViewById(R.id.tv_map_baidu).setOnClickListener(this);

        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        View contentView2 = popWindow2.getContentView();
        tvCallnum = (TextView) contentView2.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        contentView2.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * 显示popupwindow
     *
     * @param type    1:打开高德百度地图  2:拨打电话
     * @param content 类型为1：地址  类型为2：电话号码
     */
    public void showPopupwindow(int type, String content) {
        // popInfo is stored for both types, but only the call popup shows and uses it. Unknown
        // types store it and show nothing.
        popInfo = content;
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


    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<AppRecyclerAdapter.Item>();
        for (int i = 0; i < 3; i++) {
            NearbyShopMod mod = new NearbyShopMod();
            mod.title = "黑龙江哈尔滨市道里区黑龙江哈尔滨市道里区";
            mod.address = "示例路1号示例商店示例路1号示例商店";
            mod.kilometre = "<1.2km";
            mod.phonenum = "13800000000";
            mod.stagenum = "NO.12560";
            mod.imgurl = "http://upload.wikimedia.org/wikipedia/commons/b/ba/HK_KFC.JPG";
            list.add(mod);
        }
        trStageListAdapter.setList(list);
    }

    /**
     * Set only by the address action; the two map buttons read its coordinates.
     */
    private NearbyShopMod nearbyMod;

    private StageShopAsyPost stageShopAsyPost = new StageShopAsyPost(new AsyCallBack<ArrayList<NearbyShopMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<NearbyShopMod> shopMods) throws Exception {
            // The result replaces the whole list. The raw List cast passes the shop list where the
            // adapter's list type is expected. On failure the list is left unchanged and only a
            // toast is shown.
            trStageListAdapter.setList((List) shopMods);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {
        // Each branch dismisses its own popup after acting. The call branch dials popInfo, and the
        // map branches pass nearbyMod's lat and lon to the navigation helper.
        switch (v.getId()) {
            case R.id.tv_callnum:
                UtilApp.call(popInfo);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
            case R.id.tv_map_baidu:
                Utils.navigationBaiduMap(context, nearbyMod.lat, nearbyMod.lon);
                popWindow.dismiss();
                break;
            case R.id.tv_map_gaode:
                Utils.navigationAMap(context, nearbyMod.lat, nearbyMod.lon);
                popWindow.dismiss();
                break;
        }
    }
}
