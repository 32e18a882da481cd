/*
 * Lets the user pick a city from a list grouped by first letter and hands the choice back to
 * earlier screens through their registered callbacks. The "type" extra chooses the source: 0
 * parses a bundled city list, 1 posts for the departure cities of a tourism id, and 2 and 3 post
 * for hotel cities. Each loader builds one flat item list: for types 0, 2 and 3 a top row with the
 * stored location city, then a LetterMod header before the first city of each new first character,
 * then the cities. The side bar scrolls to the matching header. For type 3 a tap first checks the
 * hotel city with the server; other types just close.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.StartfromAdapter;
import com.lc.linetrip.conn.DepartCitysAsyPost;
import com.lc.linetrip.conn.HotelCityIsAsyPost;
import com.lc.linetrip.conn.HotelCitysAsyPost;
import com.lc.linetrip.dialog.QuedingDialog;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.CityTopMod;
import com.lc.linetrip.model.LetterMod;
import com.lc.linetrip.util.JsonParseUtils;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.widget.SideBarView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class StartfromSearchActivity extends BaseActivity {


    /**
     * Public so the anonymous adapter can read it. Values 0 to 3 pick a loader in onCreate; any
     * other value loads nothing.
     */
    public int type;
    private RecyclerView.LayoutManager linearLayoutManager;
    private StartfromAdapter startfromAdapter;
    /**
     * First characters that already have a header row. It is shared by all three loaders and is
     * never cleared, but only one loader runs per screen.
     */
    private ArrayList<String> letterArrayList = new ArrayList<>();
    /**
     * Floating letter shown only while the finger is on the side bar.
     */
    private TextView tvLetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_starfromss, R.string.swichcity);
        type = getIntent().getIntExtra("type", 0);

        SideBarView sbvRight = (SideBarView) this.findViewById(R.id.sbv_right);
        tvLetter = (TextView) this.findViewById(R.id.tv_letter);
        RecyclerView rvListDevice = (RecyclerView) this.findViewById(R.id.rv_main);
            /* 设置布局管理器 */
        startfromAdapter = new StartfromAdapter(this) {
            @Override
            public void onItemClick(int position, CityMod item) {
                try {
                    // Each of the four screens' callbacks is fetched separately and notified only
                    // if it is registered (non-null), so any number of them may receive the same
                    // city.
                    SearchActivity.DataCallBack callBack = getAppCallBack(SearchActivity.class);
                    if (callBack != null) {
                        callBack.onStartfrom(item);
                    }
                    TravelCalendarActivity.DataCallBack callBack2 = getAppCallBack(TravelCalendarActivity.class);
                    if (callBack2 != null) {
                        callBack2.onStartfrom(item);
                    }
                    NearbyShop2Activity.DataCallBack callback3= getAppCallBack(NearbyShop2Activity.class);
                    if(callback3!=null){
                        callback3.onStartfrom(item);
                    }
                    HotelActivity.DataCallBack callback4= getAppCallBack(HotelActivity.class);
                    if (callback4!=null){
                        callback4.onStartfrom(item);
                    }
                    // Type 3 does not finish here. The item is passed to execute and comes back as
                    // d in hotelCityIsAsyPost's callbacks, which either open the hotel screen or
                    // show a dialog.
                    if (type == 3) {
                        hotelCityIsAsyPost.city_name = item.cityname;
                        hotelCityIsAsyPost.execute(context, item);
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // Kept as a field because the letter listener casts it to LinearLayoutManager to scroll
        // with an offset. That cast throws ClassCastException unless verticalLayoutManager returns
        // a LinearLayoutManager.
        linearLayoutManager = startfromAdapter.verticalLayoutManager(this);
        rvListDevice.setLayoutManager(linearLayoutManager);
        rvListDevice.setAdapter(startfromAdapter);
        sbvRight.setOnLetterTouchListener(new SideBarView.OnLetterTouchListener() {

            @Override
            public void onLetterTouch(String letter, int touchY) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(letter);
                // "#" jumps to position 0, which is the location row for types 0, 2 and 3 and the
                // first header for type 1.
                if (letter.equals("#")) {
                    ((LinearLayoutManager) linearLayoutManager).scrollToPositionWithOffset(0, 0);
                    return;
                }
                ArrayList<AppRecyclerAdapter.Item> list = startfromAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    AppRecyclerAdapter.Item item = list.get(i);
                    // Items with span 2 are treated as letter headers and cast to LetterMod. For
                    // example, with [top, A, Anqing, Anshan, B, Baoding], touching "B" scrolls
                    // index 4 to the top. An unknown letter scrolls nothing but still shows the
                    // bubble.
                    if (item.span == 2) {
                        LetterMod mod = (LetterMod) item;
                        if (mod.letter.equals(letter)) {
                            ((LinearLayoutManager) linearLayoutManager).scrollToPositionWithOffset(i, 0);
                            return;
                        }
                    }
                }

            }

            @Override
            public void onActionUp() {
                tvLetter.setVisibility(View.GONE);
            }
        });
        switch (type) {
            case 0:
                initJasonData();
                break;
            case 1:
                setTitleName(R.string.selcity);
                departCitysAsyPost.tourism_id = getIntent().getStringExtra("id");
                departCitysAsyPost.execute(context);
                break;
            case 2:
                setTitleName(R.string.selxdcity);
                hotelCitysAsyPost.execute(context);
                break;
            case 3:
                setTitleName(R.string.selxdcity);
                hotelCitysAsyPost.execute(context);
                break;
        }
    }

    /**
     * Server check for the tapped hotel city. On success the CityMod goes to HotelActivity under
     * the "id" extra and this screen closes. On failure a confirmation dialog appears and the list
     * stays open.
     */
    private HotelCityIsAsyPost hotelCityIsAsyPost = new HotelCityIsAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String t, int m, Object d, String json) throws Exception {
            Intent intent = new Intent(context, HotelActivity.class);
            intent.putExtra("id", (CityMod) d);
            startActivity(intent);
            finish();
        }

        @Override
        public void onFail(String t, int m) throws Exception {
            QuedingDialog quedingDialog = new QuedingDialog(context);
            quedingDialog.setTitlename(R.string.dg_hcity);
            quedingDialog.show();
        }
    });
    private HotelCitysAsyPost hotelCitysAsyPost = new HotelCitysAsyPost(new AsyCallBack<ArrayList<CityMod>>() {
        @Override
        public void onSuccess(String t, int m, ArrayList<CityMod> d) throws Exception {
            ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
            CityTopMod cityTopMod = new CityTopMod();
            // The top row shows the location city saved in preferences; an empty value leaves the
            // row's name empty.
            String name = BaseApplication.BasePreferences.getLoCity();
            if (name.equals("")) {
                name = "";
            }
            cityTopMod.locationName = name;
            itemArrayList.add(cityTopMod);
            // Headers are only added the first time a letter appears, so cities must arrive
            // grouped by first character. Otherwise a later city lands under whichever header came
            // last.
            for (int i = 0; i < d.size(); i++) {
                CityMod cityMod = d.get(i);
                if (!letterArrayList.contains(cityMod.firstChar)) {
                    letterArrayList.add(cityMod.firstChar);
                    LetterMod letterMod = new LetterMod(cityMod.firstChar);
                    itemArrayList.add(letterMod);

                }
                itemArrayList.add(cityMod);
            }
            startfromAdapter.setList(itemArrayList);
        }

        @Override
        public void onFail(String t, int m) throws Exception {
            UtilToast.show(t);
        }
    });
    /**
     * Departure cities get no location row, so position 0 is the first letter header.
     */
    private DepartCitysAsyPost departCitysAsyPost = new DepartCitysAsyPost(new AsyCallBack<ArrayList<CityMod>>() {
        @Override
        public void onSuccess(String t, int m, ArrayList<CityMod> d) throws Exception {
            ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();

            for (int i = 0; i < d.size(); i++) {
                CityMod cityMod = d.get(i);
                if (!letterArrayList.contains(cityMod.firstChar)) {
                    letterArrayList.add(cityMod.firstChar);
                    LetterMod letterMod = new LetterMod(cityMod.firstChar);
                    itemArrayList.add(letterMod);

                }
                itemArrayList.add(cityMod);
            }
            startfromAdapter.setList(itemArrayList);
        }

        @Override
        public void onFail(String t, int m) throws Exception {
            UtilToast.show(t);
        }
    });

    /* 从本地资源加载城市列表，并按首字母分组 */
    private void initJasonData() {
        ArrayList<CityMod> cityModArrayList = JsonParseUtils.parseCityFromAsstes2(this);
        Log.i(TAG, "cityModArrayList.size()", cityModArrayList.size());
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
        CityTopMod cityTopMod = new CityTopMod();
        String name = BaseApplication.BasePreferences.getLoCity();
        if (name.equals("")) {
            name = "";
        }
        cityTopMod.locationName = name;
        itemArrayList.add(cityTopMod);
        // Example: Anqing(A), Anshan(A), Baoding(B) become [top, A, Anqing, Anshan, B, Baoding];
        // the second A city adds no header because letterArrayList already holds "A".
        for (int i = 0; i < cityModArrayList.size(); i++) {
            CityMod cityMod = cityModArrayList.get(i);
            if (!letterArrayList.contains(cityMod.firstChar)) {
                letterArrayList.add(cityMod.firstChar);
                LetterMod letterMod = new LetterMod(cityMod.firstChar);
                itemArrayList.add(letterMod);

            }
            itemArrayList.add(cityMod);
        }
        startfromAdapter.setList(itemArrayList);

    }
}
