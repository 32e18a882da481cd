/*
 * Lists the orders fetched by PostVillaIndentList between a start date and an end date, with
 * pull-to-refresh, load-more and a cancel action on each order. Both dates default to today, and
 * picking either one resets to page 1 and reloads. postNet copies page, start and end onto the
 * shared request and passes a what code: 0 replaces the list and 1 appends the next page. The last
 * response is kept in bean so that load-more knows the current and last page. A static
 * RefreshListener lets other screens trigger a page-1 reload.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.OrderManagerAdapter;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.VillaIndentListBean;
import com.lc.linetrip.conn.PostVillaCancle;
import com.lc.linetrip.conn.PostVillaIndentList;
import com.lc.linetrip.util.OnDataPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 别墅
 */
public class OrderManagerActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {

    protected TextView tvSelectStartDate;
    protected LinearLayout llSelectStartDate;
    protected TextView tvSelectEndDate;
    protected LinearLayout llSelectEndDate;
    protected XRecyclerView xRecyclerView;
    private OrderManagerAdapter orderManagerAdapter;
    /**
     * The page to request next. Every reload resets it to 1, and load-more sets it from bean's
     * current_page plus one.
     */
    private int page = 1;
    private String end = "";
    private String start = "";
    /**
     * The backing list handed to the adapter. It is changed in place and then followed by
     * notifyDataSetChanged, rather than replaced.
     */
    private List<VillaIndentListBean.DataBeanX.DataBean> list = new ArrayList<>();
    private VillaIndentListBean bean;
    /**
     * Set in onCreate so other screens can reload this list. It refers to the most recently
     * created instance and is cleared when that instance is destroyed.
     */
    public static RefreshListener refreshListener;
    /**
     * Holds this instance's listener so that onDestroy can tell whether the static field still
     * points at it.
     */
    private RefreshListener ownRefreshListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_order_manager);
        setTitleName("木屋订单");
        setBack();
        setLine();
        initView();
        // The text on screen uses one date format and the request values use another, both for the
        // current day.
        tvSelectStartDate.setText(Utils.getCurrentDateTime3());
        tvSelectEndDate.setText(Utils.getCurrentDateTime3());
        start=Utils.getCurrentDateTime4();
        end=Utils.getCurrentDateTime4();

        postNet(true,0);
        // Registered after the first request is sent. refresh resets to page 1 and reloads with
        // the progress dialog shown.
        refreshListener=ownRefreshListener=new RefreshListener() {
            @Override
            public void refresh() {
                page=1;
                postNet(true,0);
            }
        };
    }
    @Override
    protected void onDestroy() {
        // Clears the static field only if a newer instance has not already replaced it, so that
        // instance's listener stays usable.
        if (refreshListener==ownRefreshListener){
            refreshListener=null;
        }
        ownRefreshListener=null;
        super.onDestroy();
    }
    /**
     * An inner, non-static class, so each listener keeps a reference to the activity that created
     * it.
     */
    public abstract class RefreshListener{
        public abstract void refresh();
    }
    private void postNet(boolean isShowDialog,int type) {
        postVillaIndentList.page = page;
        postVillaIndentList.end = end;
        postVillaIndentList.start = start;

        postVillaIndentList.execute(isShowDialog,type);
    }
    private PostVillaIndentList postVillaIndentList = new PostVillaIndentList(new AsyCallBack<VillaIndentListBean>() {
        @Override
        public void onSuccess(String toast, int what, VillaIndentListBean info) throws Exception {
            bean=info;
            // A what of 0 marks a fresh first page, so the old rows are removed first.
            if (what==0){
                list.clear();
            }
            list.addAll(info.getData().getData());
            orderManagerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_start_date:
                Utils.showDataPicker(this, new OnDataPickerSelectListener() {
                    @Override
                    public void onDateSelect(String dateTime) {
                        tvSelectStartDate.setText(dateTime);

                        // Each 年 and 月 becomes a dash and 日 is dropped, so Y年M月D日 is sent as
                        // Y-M-D. The picked date replaces the filter and the list restarts from
                        // page 1.
                        start=dateTime.replace("年","-").replace("月","-").replace("日","");
                        page=1;
                        postNet(true,0);
                    }
                });
                break;
            case R.id.ll_select_end_date:
                Utils.showDataPicker(this, new OnDataPickerSelectListener() {
                    @Override
                    public void onDateSelect(String dateTime) {
                        tvSelectEndDate.setText(dateTime);
                        end=dateTime.replace("年","-").replace("月","-").replace("日","");
                        page=1;
                        postNet(true,0);

                    }
                });
                break;
        }
    }
    private PostVillaCancle postVillaCancle = new PostVillaCancle(new AsyCallBack<PostVillaCancle.Info>() {
        @Override
        public void onSuccess(String toast, int what, PostVillaCancle.Info info) throws Exception {
            // Reloads page 1 without a dialog only when code is "200". onEnd shows the server's
            // toast whatever the outcome.
            if (info.code.equals("200")){
                page=1;
                postNet(false,0);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private void initView() {
        tvSelectStartDate = (TextView) findViewById(R.id.tv_select_start_date);
        llSelectStartDate = (LinearLayout) findViewById(R.id.ll_select_start_date);
        llSelectStartDate.setOnClickListener(this);
        tvSelectEndDate = (TextView) findViewById(R.id.tv_select_end_date);
        llSelectEndDate = (LinearLayout) findViewById(R.id.ll_select_end_date);
        llSelectEndDate.setOnClickListener(this);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        orderManagerAdapter=new OrderManagerAdapter(this,list) {
            @Override
            public void cancelOrder(VillaIndentListBean.DataBeanX.DataBean dataBean) {
                postVillaCancle.order_number=dataBean.getOrder_number();
                postVillaCancle.execute();
            }
        };
        xRecyclerView.setAdapter(orderManagerAdapter);
        orderManagerAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // The position indexes straight into list, the same list the adapter displays.
                startActivity(new Intent(context, NewOrderDetailActivity.class).putExtra("order_number",list.get(position).getOrder_number()));
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                page=1;
                postNet(false,0);
            }

            @Override
            public void onLoadMore() {
                // bean is null until the first success. Example: with current_page 2 and last_page
                // 5, page 3 is requested with what 1 and appended; at current_page 5 the toast is
                // shown and the spinner stops instead.
                if (bean==null||bean.getData().getCurrent_page()==bean.getData().getLast_page()){
                    UtilToast.show("暂无数据");
                    xRecyclerView.loadMoreComplete();
                }else{
                    page=bean.getData().getCurrent_page()+1;
                    postNet(false,1);

                }

            }
        });
    }
}
