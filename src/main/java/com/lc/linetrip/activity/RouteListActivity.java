/*
 * Shows a paged, filterable list of travel routes and opens a route's detail screen when an item
 * is tapped. Every filter or sort choice is stored on the single shared list request, resets the
 * page to 1 and re-runs it, so filters pile up across requests. Pull-to-refresh and load-more
 * reuse that same request and differ only in the page sent and the code passed to execute: 1
 * replaces the list, 2 appends to it. Theme and day-count options are fetched once in onCreate and
 * shown in one grid popup; the sort popup uses a fixed local list.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvPopAdapter;
import com.lc.linetrip.adapter.MListAdapter;
import com.lc.linetrip.adapter.RouteListAdapter;
import com.lc.linetrip.conn.ThemeStyleAsyPost;
import com.lc.linetrip.conn.TraDaysAsyPost;
import com.lc.linetrip.conn.TraveListAsyPost;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.HomeModelDTO;
import com.lc.linetrip.model.ShaixuanMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**线路列表
 */
public class RouteListActivity extends BaseActivity {


    private XRecyclerView xrv_main;
    private RouteListAdapter routeListAdapter;

    //弹窗适配器
    private GvPopAdapter gvPopAdapter;
    //装数据的list
    private List<ShaixuanMod> ztList = new ArrayList<>();
    /**
     * Day-count filter options, filled only by the days request; until it succeeds the day popup
     * stays hidden.
     */
    private List<ShaixuanMod> daysList = new ArrayList<>();
    /**
     * Sort options built locally by filldata; the list position, not the stored id, picks the
     * order value sent to the server.
     */
    private List<ShaixuanMod> mList = new ArrayList<>();
    //分类标题
    private TextView tv1,tv2,tv3;

    //弹窗控件
    private PopupWindow popWindow;
    /**
     * One grid popup serves both the theme and the day filters; poptype records which list it is
     * showing.
     */
    private PopupWindow popWindow2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_routelist, R.string.app_name);
        tv1 = (TextView)findViewById(R.id.tv_1);
        tv2 = (TextView)findViewById(R.id.tv_2);
        tv3 = (TextView)findViewById(R.id.tv_3);

        xrv_main = (XRecyclerView)findViewById(R.id.xrv_main);
        // Tapping a route opens its detail screen, passing the item's id under the "id" extra.
        routeListAdapter = new RouteListAdapter(this){
            @Override
            public void onItemClick(int position, HomeListmodel item) {
                Intent intent = new Intent(RouteListActivity.this, RouteDetailActivity.class);
                intent.putExtra("id",item.id);
                startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(routeListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(routeListAdapter);

        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 with code 1, so the result replaces the whole list
                // while all chosen filters stay in place.
                currentIndex = 1;
                traveListAsyPost.page = ""+currentIndex;
                traveListAsyPost.execute(context,1);
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                // Stops before a request once the page would pass totalpage; for example with
                // totalpage 3 and currentIndex now 4, only the toast is shown and the footer is
                // released.
                if(currentIndex > totalpage){
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                    return;
                }
                traveListAsyPost.page = ""+currentIndex;
                // Code 2 makes a success append and a failure step currentIndex back.
                traveListAsyPost.execute(context,2);
            }
        });
        initTwoPopupWindow();
        // Theme and day options load in the background; their lists stay empty, and their popups
        // hidden, until each request succeeds.
        themeStyleAsyPost.execute(context);
        traDaysAsyPost.execute(context);

        // The category, city and departure ids are read only when a title extra is present;
        // without it the list loads unfiltered.
        String titleName = getIntent().getStringExtra("title");
        if(titleName != null){
            setTitleName(titleName);
            //一级  分类
            String id = getIntent().getStringExtra("id");
            if(id != null){
                traveListAsyPost.classify = id ;
            }
            //城市
            String cid = getIntent().getStringExtra("cid");
            if(cid != null){
                traveListAsyPost.city = cid ;
            }
            //出发地
            String did = getIntent().getStringExtra("did");
            if(did != null){
                traveListAsyPost.depart_id = did ;
            }
        }
        // Order "4" is the same value the first sort entry sends, so the first load uses the
        // default sort.
        traveListAsyPost.order = "4";    //排序默认
        traveListAsyPost.page = "1";
        traveListAsyPost.execute(context,1);
    }

    /**
     * 初始化 两个弹窗控件
     */
    private void initTwoPopupWindow(){
        //推荐线路-------------------------------------------------
        popWindow = super.initPopWindow(R.layout.pw_tjxl);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        View view = popWindow.getContentView();
        ListView lv_main = (ListView)view.findViewById(R.id.lv_main);
        // Ids "1" to "4" come from list position; the switch below maps positions to the order
        // values the server expects.
        filldata(mList,new String[]{"推荐排序","购买最多","价格由低到高","价格由高到低"});
        lv_main.setAdapter(new MListAdapter(RouteListActivity.this,mList));
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //设置标题 赋值给post
                ShaixuanMod mod = mList.get(i);
                tv1.setText(mod.title);
                popWindow.dismiss();
                currentIndex = 1;
                String order = "4";
                // Position 0 sends "4" and positions 1 to 3 send "1" to "3"; for example "价格由低到高"
                // at position 2 sends "2".
                switch (i){
                    case 0:
                        order = "4";
                        break;
                    case 1:
                        order = "1";
                        break;
                    case 2:
                        order = "2";
                        break;
                    case 3:
                        order = "3";
                        break;
                }
                traveListAsyPost.order = order;
                traveListAsyPost.page = "1";
                traveListAsyPost.execute(context,1);
            }
        });
        //主题玩法-------------------------------------------------------------------
        popWindow2 = initPopWindow(R.layout.pw_ztwf);
        popWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        GridView gv_main = (GridView)popWindow2.getContentView().findViewById(R.id.gv_home);
        gvPopAdapter = new GvPopAdapter(RouteListActivity.this,ztList);
        gv_main.setAdapter(gvPopAdapter);
        gv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                currentIndex = 1;
                traveListAsyPost.page = "1";
                // poptype was set by showPopwindow when the popup opened, so i indexes whichever
                // list the grid was showing; a theme sets style and a day count sets day, and each
                // keeps its value when the other is changed.
                if(poptype ==2){
                    ShaixuanMod mod = ztList.get(i);
                    tv2.setText(mod.title);
                    traveListAsyPost.style = mod.id;
                }else{
                    ShaixuanMod mod = daysList.get(i);
                    tv3.setText(mod.title);
                    traveListAsyPost.day = mod.id;
                }
                traveListAsyPost.execute(context,1);
                popWindow2.dismiss();
            }
        });
    }
    /**
     * Clears the target list, then adds one entry per string with a 1-based id; for example
     * {"a","b"} gives ids "1" and "2".
     */
    private void filldata(List<ShaixuanMod> list,String[] arr){
        list.clear();
        int length = arr.length;
        for(int i=0;i<length;i++){
            String  str = arr[i];
            ShaixuanMod mod = new ShaixuanMod();
            mod.id = (i+1)+"";
            mod.title = str;
            list.add(mod);
        }
    }
    //1 排序, 2 主题玩法, 3 天数
    private int poptype;
    /**
     * 弹弹窗
     */
    private void showPopwindow(int type){
        // Stored before showing so the grid click handler knows whether the tapped item is a theme
        // or a day count.
        poptype = type;
        switch (type){
            case 1:
                popWindow.showAsDropDown(findViewById(R.id.ll_top));
                break;
            case 2:
                // The shared grid adapter is pointed at the theme list each time before showing,
                // because the day popup may have swapped it out.
                if(!ztList.isEmpty()){
                    gvPopAdapter.setList(ztList);
                    popWindow2.showAsDropDown(findViewById(R.id.ll_top));
                }
                break;
            case 3:
                Log.w(TAG,"daysList.size()",daysList.size());
                if(!daysList.isEmpty()){
                    gvPopAdapter.setList(daysList);
                    popWindow2.showAsDropDown(findViewById(R.id.ll_top));
                }
                break;
        }
    }

    //点击事件
    @Override
    public void onButtonClick(View view) {
        // The three header sections open the sort, theme and day popups respectively.
        switch (view.getId()){
            case R.id.ll_1:
                showPopwindow(1);
                break;
            case R.id.ll_2:
                showPopwindow(2);
                break;
            case R.id.ll_3:
                showPopwindow(3);
                break;
        }
    }

    //模拟数据
    private void initData() {
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        for (int i=0;i<3;i++) {
            HomeListmodel mod= new HomeListmodel();
            mod.title = "台湾-金门岛双飞4日游金门岛双飞4日游";
            mod.price = "3000.00";
            mod.jinmi = "1000";
            mod.picurl = "http://pic20.nipic.com/20120327/5117564_155524527000_2.jpg";
            list.add(mod);
        }
        routeListAdapter.setList(list);
    }

    //=================线路列表
    private TraveListAsyPost traveListAsyPost = new TraveListAsyPost(new AsyCallBack<HomeModelDTO>() {
        // A code of 1 replaces the adapter list and any other code appends; an empty page 1 clears
        // the list so stale results from an earlier filter do not remain.
        @Override
        public void onSuccess(String toast, int code, HomeModelDTO info) throws Exception {
            // totalpage is updated from every result, so it does not keep the previous value
            // when a filter returns nothing.
            totalpage = info.totalPage;
            if(!info.arrayList.isEmpty()){
                if(code ==1){
                    routeListAdapter.setList((List) info.arrayList);
                }
                else
                    routeListAdapter.addList((List) info.arrayList);
            }else{
                // An empty page after page 1 changes nothing, leaving the rows already shown.
                if(traveListAsyPost.page.equals("1")){
                    routeListAdapter.clear();
                    routeListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int code) throws Exception {
            // Rolls back the page counter only for a failed load-more, so the next load-more asks
            // for the same page again.
            if(code == 2 && currentIndex > 1){
                currentIndex--;
            }
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int code) throws Exception {
            // Runs after success or failure and ends both the refresh and the load-more
            // indicators, whichever was active.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    private ThemeStyleAsyPost themeStyleAsyPost = new ThemeStyleAsyPost(new AsyCallBack<ArrayList<ShaixuanMod>>() {
        @Override
        public void onSuccess(String toast, int code, ArrayList<ShaixuanMod> info) throws Exception {
            // Replaces rather than appends, so a repeated call cannot duplicate themes.
            ztList.clear();
            ztList.addAll(info);
        }

        @Override
        public void onFail(String toast, int code) throws Exception {
            UtilToast.show(toast);
        }
    });
    private TraDaysAsyPost traDaysAsyPost = new TraDaysAsyPost(new AsyCallBack<ArrayList<ShaixuanMod>>() {
        @Override
        public void onSuccess(String toast, int code, ArrayList<ShaixuanMod> info) throws Exception {
            // Replaces rather than appends, so a repeated call cannot duplicate day options.
            daysList.clear();
            daysList.addAll(info);
            Log.i(TAG,"daysList.size()",daysList.size());
        }

        @Override
        public void onFail(String toast, int code) throws Exception {
            UtilToast.show(toast);
        }
    });

}
