/*
 * Lists the reviews of one hotel, whose id arrives in the "id" extra, with a grid of filter tabs
 * above the list and an overall score in the header. The first load uses what code 0, which alone
 * fills the score and the tabs; later loads use 1 to replace the review list and 2 to append a
 * page. Tapping a tab marks it, makes its id the request's status and reloads page 1, while
 * pull-to-refresh and load-more keep the current status because the request object is shared.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvHoPjAdapter;
import com.lc.linetrip.adapter.HopjListAdapter;
import com.lc.linetrip.conn.HotelPjListAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.EvaluteListmodel;
import com.lc.linetrip.model.HotelPjListDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class HotelPjlistActivity extends BaseHotelActivity {
    private XRecyclerView xrv_main;
    private HopjListAdapter hopjListAdapter;
    private GvHoPjAdapter gvHoPjAdapter;
    /**
     * This list is handed to GvHoPjAdapter once and afterwards only cleared and refilled, so the
     * adapter keeps working on the same instance.
     */
    private List<BannerMod> bannerModList;
    private HotelPjListAsyPost hotelPjListAsyPost = new HotelPjListAsyPost(new AsyCallBack<HotelPjListDTO>() {
        @Override
        public void onSuccess(String toast, int what, HotelPjListDTO hotelPjListDTO) throws Exception {
            totalpage = hotelPjListDTO.totalPage;
            switch (what) {
                case 0:
                    TextView tvHpl = (TextView) findViewById(R.id.tv_hpl);
                    // The score is shown with a percent sign appended.
                    tvHpl.setText(hotelPjListDTO.score + "%");

                    hopjListAdapter.setList((List) hotelPjListDTO.arrayList);
                    bannerModList.clear();
                    bannerModList.addAll(hotelPjListDTO.bannerModArrayList);
                    gvHoPjAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    hopjListAdapter.setList((List) hotelPjListDTO.arrayList);
                    break;
                case 2:
                    hopjListAdapter.addList((List) hotelPjListDTO.arrayList);
                    break;
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A failed load-more undoes its page increment, and the guard keeps currentIndex at 1
            // or above.
            if (what == 2 && currentIndex > 1) {
                currentIndex--;
            }
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_hotelpjlist, R.string.pinglun);


        bannerModList = new ArrayList<>();
        GridView gvHome = (GridView) findViewById(R.id.gv_home);
        gvHoPjAdapter = new GvHoPjAdapter(context, bannerModList);
        gvHome.setAdapter(gvHoPjAdapter);
        gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTabAction(position);
            }
        });


        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        // Tapping a review row does nothing.
        hopjListAdapter = new HopjListAdapter(context) {
            @Override
            public void onItemClick(int position, EvaluteListmodel evaluteListmodel) {

            }
        };

        xrv_main.setLayoutManager(hopjListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(hopjListAdapter);

        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                hotelPjListAsyPost.page = "1";
                // Refresh uses what 1, so only the review list is replaced; the score and tabs
                // from the first load stay as they are.
                hotelPjListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    hotelPjListAsyPost.page = currentIndex + "";
                    hotelPjListAsyPost.execute(context, 2);
                }
            }
        });


        hotelPjListAsyPost.hotel_id = getIntent().getStringExtra("id");
        // Status "5" is the filter sent before any tab is chosen; onTabAction replaces it with the
        // tapped tab's id.
        hotelPjListAsyPost.status = "5";
        hotelPjListAsyPost.page = "1";
        hotelPjListAsyPost.execute(context, 0);
    }

    private void onTabAction(int position) {
        // Clearing every type to 0 and then setting the chosen one to 1 leaves exactly one tab
        // marked, which the grid redraws after notifyDataSetChanged.
        for (BannerMod bm : bannerModList) {
            bm.type = 0;
        }
        BannerMod bannerMod = bannerModList.get(position);
        bannerMod.type = 1;
        gvHoPjAdapter.notifyDataSetChanged();

        // Changing the filter restarts paging, so currentIndex and page go back to 1 and the list
        // is replaced rather than appended.
        currentIndex = 1;
        hotelPjListAsyPost.page = "1";
        hotelPjListAsyPost.status = bannerMod.id;
        hotelPjListAsyPost.execute(context, 1);
    }
}
