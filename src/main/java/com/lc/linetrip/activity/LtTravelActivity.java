/*
 * Home page for long-distance travel: a list whose header holds a banner and a search box, filled
 * by one request sent with the user id. The reply supplies the banner items, the list items and a
 * customer-service number. Tapping iv_right shows a bottom popup with that number, and tapping the
 * number dials it. Tapping a list item opens RouteListActivity with the item's id and title.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.LtravelListAdapter;
import com.lc.linetrip.conn.LtTraHomeAsyPost;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.LtravleHeaderModel;
import com.lc.linetrip.model.LtravleModel;
import com.lc.linetrip.model.LtravleTwoModel;
import com.lc.linetrip.widget.HomeBannerView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**远途周游页面*/
public class LtTravelActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView xrv_main;
    private LtravelListAdapter ltravelListAdapter;
    private HomeBannerView homeBannerView;
    private PopupWindow popWindow2;
    private TextView tvCallnum;
    /**
     * Customer-service number from the reply; it stays null until the request succeeds, and until
     * then iv_right does nothing.
     */
    private String popInfo;
    private LtTraHomeAsyPost ltTraHomeAsyPost = new LtTraHomeAsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int type, AppRecyclerItemDTO appRecyclerItemDTO) throws Exception {
            homeBannerView.setItemList(appRecyclerItemDTO.bannerModList);
            ltravelListAdapter.setList(appRecyclerItemDTO.itemArrayList);
            popInfo = appRecyclerItemDTO.kfNum;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ltravel);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // Anonymous subclass so item taps can start RouteListActivity with the tapped model's id
        // and title.
        ltravelListAdapter = new LtravelListAdapter(this){
            @Override
            public void onItemClick(int position, LtravleModel data) {
                Intent intent = new Intent(LtTravelActivity.this,RouteListActivity.class);
                intent.putExtra("id",data.id);
                intent.putExtra("title",data.title);
                startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(ltravelListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(ltravelListAdapter);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLoadingMoreEnabled(false);
        // Inflated with no parent, then scaled inside initHeaderview.
        View headView = getLayoutInflater().inflate(R.layout.activity_ltravel_header,null);
        xrv_main.addHeaderView(headView);
        // Must run before the request executes: onSuccess writes to homeBannerView, which is
        // assigned here.
        initHeaderview(headView);

        ltTraHomeAsyPost.user_id = getUserId_2();
        ltTraHomeAsyPost.execute(context);

        // The phone-call permission is asked for at startup, before the dial option in the popup
        // can be reached.
        applyPermissions("android.permission.CALL_PHONE");
        // Builds the popup and tvCallnum now, since onButtonClick writes to tvCallnum.
        initPopupwindow();
    }

    /**
     * Bottom popup whose number and cancel views both route to this activity's onClick.
     */
    private void initPopupwindow() {
        int layout = R.layout.pw_callme;
        popWindow2 = initPopWindowFromBototm(layout);
        View view = popWindow2.getContentView();
        tvCallnum = (TextView) view.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void initHeaderview(View headView) {
        homeBannerView = (HomeBannerView) headView.findViewById(R.id.hbv_home);
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod data) {
                // Banner taps are passed with their BannerMod to bannerStartActivity, which picks
                // what to open.
                bannerStartActivity(LtTravelActivity.this,data);
            }
        });
        headView.findViewById(R.id.et_ss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(SearchActivity.class);
            }
        });
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
    }

    /**
     * Sample data in the adapter's format: a header, then models paired into LtravleTwoModel rows.
     * In each loop, even i creates a new row and odd i adds that row to the list; the row is held
     * by reference, so both models end up in it. With i from 0 to 3 the inner i == 4 test is false
     * every time. The result is six items: header, row, row, header, row, row.
     */
    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> itemList = new ArrayList<>();
        LtravleTwoModel twoModel = null;
        LtravleHeaderModel headerModel = new LtravleHeaderModel();
        headerModel.title = "精品·特价";
        itemList.add(headerModel);
        LtravleModel model;
        for (int i = 0; i < 4; i++) {
            model = new LtravleModel();
            model.id = ""+i;
            model.title = "台湾金门";
            model.picurl = "http://pic20.nipic.com/20120327/5117564_155524527000_2.jpg";
            if (i % 2 == 0){
                twoModel = new LtravleTwoModel();
            }else {
                // Adding the row before its second model is appended works because the list keeps
                // the same object.
                itemList.add(twoModel);
            }
            twoModel.twoList.add(model);
        }
        headerModel = new LtravleHeaderModel();
        headerModel.title = "亚洲·魅力";
        itemList.add(headerModel);
        for (int i = 0; i < 4; i++) {
            model = new LtravleModel();
            model.id = ""+(i+4);
            model.title = "台湾金门";
            model.picurl = "http://pic20.nipic.com/20120327/5117564_155524527000_2.jpg";
            if (i % 2 == 0){
                twoModel = new LtravleTwoModel();
                if (i == 4)
                    itemList.add(twoModel);
            }else {
                itemList.add(twoModel);
            }
            twoModel.twoList.add(model);
        }
        ltravelListAdapter.setList(itemList);
    }


    /**
     * Back closes the page; iv_right puts the number into the popup before showing it, and only
     * once popInfo has arrived.
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                if (popInfo!=null){
                    tvCallnum.setText(popInfo);
                    showPwFromBottom(popWindow2);
                }
                break;
        }
    }

    /**
     * Clicks inside the popup: the number dials popInfo and then closes the popup, and cancel just
     * closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
