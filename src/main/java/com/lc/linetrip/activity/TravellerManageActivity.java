/*
 * Lists the user's saved travellers in a pull-to-refresh, load-more list fed by
 * TravellerListAsyPost. When started with type 2, it also lets the user pick exactly the number of
 * travellers passed in the "num" extra. The request callback replaces or extends the adapter list
 * depending on the request code, while onRefresh and onLoadMore move the shared currentIndex and
 * page fields. Item clicks update alreadyNum, the selection list and the bottom button text
 * together. Confirming hands the selection to whichever order screen's callback is found, then
 * closes the screen.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.TravellerManageListAdapter;
import com.lc.linetrip.conn.TravellerListAsyPost;
import com.lc.linetrip.model.TravellerMod;
import com.lc.linetrip.model.TravellerModDTO;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class TravellerManageActivity extends BaseActivity {
    private XRecyclerView xrv_main;
    private TravellerManageListAdapter travellerManageListAdapter;
    /**
     * Screen mode from the "type" extra, default 1; only 2 turns on multi-select, the bottom
     * button and the selection list.
     */
    private int type;
    private int alreadyNum;//已经选几个
    private int aselNum;//成人选几个
    private int clreadyNum;//儿童已选几个
    private int cselNum;
    private int olreadyNum;//老人已选几个
    private int oselNum;
    private TextView tvBottom;
    private ArrayList<TravellerMod> travellerModArrayList;
    /**
     * Seats to fill in select mode; the bottom text shows cxrNum - alreadyNum remaining, so it
     * reads the confirm label only once both are equal.
     */
    private int cxrNum;//乘客人数
    /**
     * Page count from the last non-empty response; onLoadMore stops sending requests once
     * currentIndex passes it.
     */
    private int totalpage;
    private int currentIndex = 1;
    private TravellerListAsyPost travellerListAsyPost = new TravellerListAsyPost(new AsyCallBack<TravellerModDTO>() {
        @Override
        public void onSuccess(String toast, int what, TravellerModDTO obj) throws Exception {
            if (!obj.arrayList.isEmpty()) {
                findViewById(R.id.ll_empty).setVisibility(View.GONE);
                totalpage = obj.totalPage;
                // Request code 1 (first load, refresh, onData) replaces the list; code 2 (load
                // more) appends the new page to it.
                if (what == 1)
                    travellerManageListAdapter.setList((List) obj.arrayList);
                else
                    travellerManageListAdapter.addList((List) obj.arrayList);
            }else {
                // An empty reply only matters on page 1, where the list is cleared and the empty
                // view shown; an empty later page leaves the list and totalpage untouched.
                if (travellerListAsyPost.page.equals("1")){
                    travellerManageListAdapter.setList((List) obj.arrayList);
                    findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFail(String fail, int what) throws Exception {
            UtilToast.show(fail);
            // A failed load-more undoes the increment made in onLoadMore, so the next pull asks
            // for the same page again.
            if (what == 2) {
                currentIndex--;
            }
            if (travellerListAsyPost.page.equals("1")){
                findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are stopped at the end of every request, whichever kind it was.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_travellermanage, R.string.my_travller);
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            aselNum = getIntent().getIntExtra("anum", 1);
            cselNum = getIntent().getIntExtra("cnum", 0);
            oselNum = getIntent().getIntExtra("onum", 0);
            cxrNum = getIntent().getIntExtra("num", 1);
            tvBottom = (TextView) findViewById(R.id.tv_bottom);
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setText(getTravllerInfo(cxrNum));
            // Created only in select mode; every later use of this list sits behind a type == 2
            // check.
            travellerModArrayList = new ArrayList<TravellerMod>();
        }

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        travellerManageListAdapter = new TravellerManageListAdapter(this) {
            @Override
            public void onItemClick(int position, TravellerMod travellerMod) {
                if (type != 2)
                    return;
                // Below the limit a tap toggles the item; at the limit a tap can only deselect.
                // For example, with cxrNum 2 and two picked, tapping an unpicked row just shows
                // the limit toast, while tapping a picked one frees a seat and the text asks for 1
                // more traveller.
                if (alreadyNum < cxrNum) {//如果选择人数还没达到上限,可以选择和取消选择
                    travellerMod.isSelected = !travellerMod.isSelected;
                    if (travellerMod.isSelected) {//刚被选中
                        alreadyNum++;
                        travellerModArrayList.add(travellerMod);
                    } else {
                        alreadyNum--;
                        travellerModArrayList.remove(travellerMod);
                    }
                    tvBottom.setText(getTravllerInfo(cxrNum - alreadyNum));
                    notifyDataSetChanged();
                } else {//人数已达上限
                    if (travellerMod.isSelected) {//被选中再次点击,表示取消选中
                        travellerMod.isSelected = false;
                        alreadyNum--;
                        travellerModArrayList.remove(travellerMod);
                        tvBottom.setText(getTravllerInfo(cxrNum - alreadyNum));
                        notifyDataSetChanged();
                    } else {//没有被选择,提示人数已达上限
                        UtilToast.show("选择人数已达上限");
                    }
                }

            }
        };
        travellerManageListAdapter.setIsMultsel(type == 2);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(travellerManageListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(travellerManageListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (type == 2) {
                    // The selection flags are cleared on the chosen objects before page 1 is
                    // reloaded, so the counter, the list and the button text all restart together.
                    for (TravellerMod mod : travellerModArrayList) {
                        mod.isSelected = false;
                    }
                    alreadyNum = 0;
                    travellerModArrayList.clear();
                    tvBottom.setText(getTravllerInfo(cxrNum));
                }
                currentIndex = 1;
                travellerListAsyPost.page = "1";
                travellerListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // currentIndex is moved first; if it passes totalpage, no request is sent and the
                // list only reports that everything is loaded.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    travellerListAsyPost.page = currentIndex + "";
                    travellerListAsyPost.execute(context, 2);
                }
            }
        });
        // The user id must be set before the first execute; refresh and load more change only the
        // page.
        travellerListAsyPost.id = getUserId_2();
        travellerListAsyPost.page = "1";
        travellerListAsyPost.execute(context, 1);
        // DataCallBack's onData reloads page 1 and, in select mode, resets the selection.
        setAppCallBack(new DataCallBack());
    }

    /**
     * Builds the per-category remaining text from the requested adult, child and elderly counts
     * minus those already chosen.
     */
    private String getButtonText() {
        return getTravllerInfo(aselNum - alreadyNum,
                cselNum - clreadyNum, oselNum - olreadyNum);
    }

    /**
     * Returns the confirm label when all three counts are zero, otherwise a prompt listing each
     * non-zero category; for example, (2, 1, 0) gives "您还要选择2位成人,1位儿童".
     */
    private String getTravllerInfo(int a, int c, int o) {
        String s;
        if (a == 0 && c == 0 && o == 0) {
            s = "确定";
        } else {
            s = "您还要选择" + getDouhao(getPeopleType(a, 1), getPeopleType(c, 2), getPeopleType(o, 3));
        }
        return s;
    }

    private String getTravllerInfo(int aloneNum) {
        String s;
        if (aloneNum == 0) {
            s = "确定";
        } else {
            s = "您还要选择" + aloneNum + "位出行人";
        }
        return s;
    }

    /**
     * Joins the non-empty parts with commas and drops the trailing comma. With no non-empty part,
     * deleteCharAt(-1) throws, which is why getTravllerInfo calls it only when some count is
     * non-zero.
     */
    public String getDouhao(String... str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : str) {
            if (!TextUtils.isEmpty(s)) {
                stringBuilder.append(s);
                stringBuilder.append(",");
            }
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * Category code 1 is adult, 2 is child and anything else is elderly; a zero count gives an
     * empty string, so getDouhao skips it.
     */
    private String getPeopleType(int num, int type) {
        String s1 = null;
        if (num == 0) {
            s1 = "";
        } else {
            String s2 = type == 1 ? "成人" : type == 2 ? "儿童" : "老人";
            s1 = num + "位" + s2;
        }
        return s1;
    }

    /**
     * Maps the age read from the ID number to a category: 70 and over gives 3, 13 to 69 gives 1,
     * under 2 gives 0, and 2 to 12 keeps the default 2. parseInt throws if the age entry is not
     * numeric.
     */
    private int getTravellerType(String idnum) {
        //0:两岁以下;1:成人;2:儿童;3:老人
        int type = 2;

        int age = Integer.parseInt((String) Utils.getBirAgeSex(idnum).get("age"));
        if (age >= 70) {
            type = 3;
        } else if (age > 12 && age < 70) {
            type = 1;
        } else if (age < 2 || age > 12) {
            type = 0;
        }
        return type;
    }

    /**
     * Replaces the adapter list with five sample travellers built in memory, without sending any
     * request.
     */
    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> arr = new ArrayList<AppRecyclerAdapter.Item>();
        for (int i = 0; i < 3; i++) {
            TravellerMod tm1 = new TravellerMod();
            tm1.name = "测试甲";
            tm1.idnum = "000000000000000000";
            tm1.phonenum = "10000000000";
            tm1.birthday = "19830430";
            arr.add(tm1);
        }
        TravellerMod tm1 = new TravellerMod();
        tm1.name = "小明";
        tm1.idnum = "000000000000000000";
        tm1.phonenum = "10000000000";
        tm1.birthday = "20150430";
        arr.add(tm1);
        TravellerMod tm2 = new TravellerMod();
        tm2.name = "老王头";
        tm2.idnum = "000000000000000000";
        tm2.phonenum = "10000000000";
        tm2.birthday = "19480430";
        arr.add(tm2);
        travellerManageListAdapter.setList(arr);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addtraveller:
                startVerifyActivity(TravellerEditActivity.class);
                break;
            case R.id.tv_bottom://按钮:确定,您还要选择..
                // The button text doubles as state: it equals the confirm label only when cxrNum -
                // alreadyNum is zero, so a partial pick does nothing here.
                if (type == 2 && tvBottom.getText().equals("确定")) {
                    try {
                        // The OrderRoute2Activity callback is tried first; if none is returned,
                        // the list goes to OrderRouteActivity's callback. Any exception is
                        // printed, and the screen then stays open.
                        OrderRoute2Activity.DataCallBack route2 = getAppCallBack(OrderRoute2Activity.class);
                        if (route2 != null) {
                            route2.onData(travellerModArrayList);
                        } else {
                            ((OrderRouteActivity.DataCallBack) getAppCallBack(OrderRouteActivity.class))
                                    .onData(travellerModArrayList);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    public class DataCallBack implements AppCallBack {
        @SuppressWarnings("unused")
        void onData() {
            // Reloads as a fresh load with code 1, so the adapter list is replaced rather than
            // extended.
            travellerListAsyPost.page = "1";
            travellerListAsyPost.execute(context, 1);
            if (type == 2) {//订单页面过来的,初始化选择
                alreadyNum = 0;
                travellerModArrayList.clear();
                tvBottom.setText(getTravllerInfo(cxrNum));
            }
        }
    }

}
