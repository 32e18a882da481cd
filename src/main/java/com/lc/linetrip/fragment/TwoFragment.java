/*
 * Lists the user's trip orders, fetched page by page through TraOrderListAsyPost with type "5". A
 * first load or refresh passes what 1 and replaces the rows, and a load-more passes what 2 and
 * appends them. currentIndex tracks the page on the client, while the request object's page field
 * holds the same number as a string. DataCallBack lets the base fragment trigger a reload of page
 * 1. Tapping a row opens its details, and the tv_dzxc button opens the travel screen.
 */
package com.lc.linetrip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.LtTravelActivity;
import com.lc.linetrip.activity.XcdDetailsActivity;
import com.lc.linetrip.adapter.XcdListAdapter;
import com.lc.linetrip.conn.TraOrderListAsyPost;
import com.lc.linetrip.model.XcdMod;
import com.lc.linetrip.model.XcdModDTO;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends BaseFragment {

    private XRecyclerView xrv_main;
    private XcdListAdapter xcdListAdapter;
    /**
     * One-based page number of the most recent request; a refresh resets it to 1 and a failed
     * load-more lowers it again.
     */
    protected int currentIndex = 1;
    /**
     * Starts at 0 and is set only by a non-empty response. Until then, a load-more raises
     * currentIndex to 2, finds it above 0 and only shows the all-loaded toast.
     */
    protected int totalpage;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        setBtnOnClick(R.id.tv_dzxc);

        xrv_main = (XRecyclerView) rootView.findViewById(R.id.xrv_main);

        xcdListAdapter = new XcdListAdapter(getActivity()) {
            @Override
            public void onItemClick(int position, XcdMod mod) {
                Intent intent = new Intent(getActivity(), XcdDetailsActivity.class);
                // The detail screen receives the row's xcdetailMod under the key "id".
                intent.putExtra("id", mod.xcdetailMod);
                startActivity(intent);
            }
        };

        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(xcdListAdapter.verticalLayoutManager(getActivity()));
        xrv_main.setAdapter(xcdListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the id and type set during setup and only resets the page to
                // "1".
                currentIndex = 1;
                traOrderListAsyPost.page = "1";
                traOrderListAsyPost.execute(getActivity(), 1);

            }

            @Override
            public void onLoadMore() {
                // The page is raised before the check. For example, with totalpage 4 and page 4
                // shown, currentIndex becomes 5 and only the toast appears.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    traOrderListAsyPost.page = currentIndex + "";
                    traOrderListAsyPost.execute(getActivity(), 2);
                }
            }
        });

        // The request fields are set once here. Later refreshes and load-mores reuse the stored id
        // and type.
        traOrderListAsyPost.id = getUserId();
        traOrderListAsyPost.page = "1";
        traOrderListAsyPost.type = "5";
        traOrderListAsyPost.execute(getActivity(), 1);

        // Hands the base fragment a DataCallBack so it can request a full reload.
        setAppCallBack(new DataCallBack());

    }

    /**
     * Reloads from page 1, reading the user id again, so a change of user is picked up.
     */
    public class DataCallBack implements AppCallBack {
        public void onData() {
            currentIndex = 1;
            traOrderListAsyPost.id = getUserId();
            traOrderListAsyPost.page = "1";
            traOrderListAsyPost.type = "5";
            traOrderListAsyPost.execute(getActivity(), 1);
        }
    }

    private TraOrderListAsyPost traOrderListAsyPost = new TraOrderListAsyPost(new AsyCallBack<XcdModDTO>() {


        @Override
        public void onSuccess(String message, int what, XcdModDTO xcdModDTO) throws Exception {
            // An empty result keeps the old totalpage; an empty page 1 also clears the rows.
            if (!xcdModDTO.arrayList.isEmpty()) {
                rootView.findViewById(R.id.ll_empty).setVisibility(View.GONE);
                totalpage = xcdModDTO.totalPage;
                if (what == 1) {
                    xcdListAdapter.setList((List) xcdModDTO.arrayList);
                } else {
                    xcdListAdapter.addList((List) xcdModDTO.arrayList);
                }
            } else {
                // The page field still holds the page that was requested, so this tells a
                // first-page answer from a later one.
                if (traOrderListAsyPost.page.equals("1")) {
                    xcdListAdapter.clear();
                    rootView.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFail(String message, int what) throws Exception {
            UtilToast.show(message);
            // Only a failed load-more (what 2) moves the page back, so the next load-more asks for
            // the same page again.
            if (what == 2) {
                currentIndex--;
            }
            // A failed first page shows the empty view but leaves any rows already in the adapter.
            if (traOrderListAsyPost.page.equals("1")) {
                rootView.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are stopped after every request, whichever one started it.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });


    /**
     * Puts three sample order rows, with only the text fields filled, into the adapter.
     */
    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> objects = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            XcdMod xcdMod = new XcdMod();
            xcdMod.state = "进行中";
            xcdMod.ordernum = "订单号：230160198632563412";
            xcdMod.title = "<至尊海景-三亚双飞5日游>";
            xcdMod.date = "出行日期：2018-02-12";
            objects.add(xcdMod);
        }
        xcdListAdapter.setList(objects);
    }

    @Override
    public void onClick(View v) {
        //订制行程
        if (v.getId() == R.id.tv_dzxc) {
            startVerifyActivity(LtTravelActivity.class);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_two;
    }

}
