/*
 * Two-pane destination picker. The left list shows top-level categories loaded in onCreate, and
 * tapping one requests its sub-items into the right grid. Tapping a grid cell hands that item to
 * SearchActivity's registered DataCallBack through onDestination and closes the screen. The left
 * adapter shares myList with this activity, while the grid's list is replaced wholesale on each
 * second-level response.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvDestinationAdapter;
import com.lc.linetrip.adapter.LvDestinationAdapter;
import com.lc.linetrip.conn.DestClassifyFirstAsyPost;
import com.lc.linetrip.conn.DestClassifySecondAsyPost;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地
 */
public class DestinationActivity extends BaseActivity {
    private List<ClassifyMod> myList;
    private ListView lv_left;
    private GridView gvRight;
    private LvDestinationAdapter lvDestinationAdapter;
    private GvDestinationAdapter gvDestinationAdapter;

    private ArrayList<ClassifyMod> bannerModArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_destination, R.string.destination);
        findViewById(R.id.tv_ss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyActivity(DestinationSearchActivity.class);
            }
        });

        myList = new ArrayList<>();
        lv_left = findViewById(R.id.lv_left);
        lvDestinationAdapter = new LvDestinationAdapter(context, myList);
        lvDestinationAdapter.setOnMyItemClickListener(new LvDestinationAdapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int pos, ClassifyMod item) {
                // Reuses the single second-level request and changes only its id, so each tap
                // refetches the grid for the tapped category.
                destClassifySecondAsyPost.id = item.id;
                destClassifySecondAsyPost.execute(context, false);
            }
        });
        lv_left.setAdapter(lvDestinationAdapter);

        bannerModArrayList = new ArrayList<>();
        gvRight = findViewById(R.id.gv_right);
        gvDestinationAdapter = new GvDestinationAdapter(context, bannerModArrayList);
        gvRight.setAdapter(gvDestinationAdapter);
        gvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Reads bannerModArrayList at tap time, after the second-level callback may have
                // replaced it, so pos indexes the list the grid is currently showing.
                ClassifyMod bannerMod = bannerModArrayList.get(pos);
                // If getAppCallBack, the cast or the callback throws, the trace is printed and the
                // screen stays open.
                try {
                    SearchActivity.DataCallBack appCallBack = (SearchActivity.DataCallBack) getAppCallBack(SearchActivity.class);
                    appCallBack.onDestination(bannerMod);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        destClassifyFirstAsyPost.execute(context);
    }

    /**
     * Fills the left list with one entry with id "11", followed by ten entries with ids "1" to
     * "10" that all share one title, replacing whatever was there.
     */
    private void initData() {
        myList.clear();
        ClassifyMod bdm = new ClassifyMod();
        bdm.id = "11";
        bdm.title = "热门";
        myList.add(bdm);
        for (int i = 0; i < 10; i++) {
            ClassifyMod bdm2 = new ClassifyMod();
            bdm2.id = (i + 1) + "";
            bdm2.title = "东南亚";
            myList.add(bdm2);
        }
        lvDestinationAdapter.setList(myList);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            // Closes without picking anything, so no callback reaches SearchActivity.
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private DestClassifyFirstAsyPost destClassifyFirstAsyPost = new DestClassifyFirstAsyPost(new AsyCallBack<ArrayList<ClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<ClassifyMod> arrayList) throws Exception {
            // Clears and refills myList in place, because the left adapter was also built with
            // this list.
            myList.clear();
            myList.addAll(arrayList);
            lvDestinationAdapter.setList(myList);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    private DestClassifySecondAsyPost destClassifySecondAsyPost = new DestClassifySecondAsyPost(new AsyCallBack<ArrayList<ClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<ClassifyMod> arrayList) throws Exception {
            // Replaces the field instead of its contents. The adapter gets the new list through
            // setList, and the grid's item listener reads the same field, so both stay in step.
            bannerModArrayList = arrayList;
            gvDestinationAdapter.setList(bannerModArrayList);
            gvDestinationAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });
}
