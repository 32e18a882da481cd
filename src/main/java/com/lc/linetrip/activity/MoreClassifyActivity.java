/*
 * A three-level category browser whose data source is chosen by the intent's "type" (default 1).
 * Type 1 uses ClassifyFirstAsyPost and ClassifySecondAsyPost, and any other value uses the Zy
 * pair. The first level fills the left list. Tapping an entry there sets level 2 and requests its
 * children, which appear in a second list lv_left2 shown over a background view. Tapping a
 * second-level entry sets level 3, hides that overlay and requests again, and the results fill the
 * grid. Grid taps open MoreLikeHotActivity with type 5. Both second-level callbacks read the
 * shared level field to decide where results go, so each click handler sets level before it
 * executes.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvClassifyAdapter;
import com.lc.linetrip.adapter.LvClassify2Adapter;
import com.lc.linetrip.adapter.LvClassifyAdapter;
import com.lc.linetrip.conn.ClassifyFirstAsyPost;
import com.lc.linetrip.conn.ClassifySecondAsyPost;
import com.lc.linetrip.conn.ZyClassifyFirstAsyPost;
import com.lc.linetrip.conn.ZyClassifySecondAsyPost;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MoreClassifyActivity extends BaseActivity {

    private ListView lv_left;
    private List<ClassifyMod> myList;
    private LvClassifyAdapter lvClassifyAdapter;

    private ListView lv_left2;
    private List<ClassifyMod> myList2;
    private LvClassify2Adapter lvClassify2Adapter;

    private GridView gvRight;
    private ArrayList<ClassifyMod> bannerModArrayList;
    private GvClassifyAdapter gvClassifyAdapter;

    /**
     * Routes second-level results: 2 sends them to the overlay list, and 3 sends them to the grid.
     * A response is routed by the value level holds when it arrives, not the value it held when
     * its request was sent.
     */
    private int level = 2;
    private int type;
    private View vBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreclassify);

        // Any value other than 1 selects the Zy requests in each branch below.
        type = getIntent().getIntExtra("type",1);



        EditText et_ss = (EditText) findViewById(R.id.et_ss);
        et_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the same type on, so the search uses the same data source as this screen.
                Intent intent = new Intent(MoreClassifyActivity.this,GoodsSearchActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);

            }
        });
        // TYPE_NULL stops the keyboard from opening, so the search box works only as a button that
        // opens the search screen.
        et_ss.setInputType(InputType.TYPE_NULL);


        vBg = findViewById(R.id.v_bg);

        myList = new ArrayList<>();
        myList2 = new ArrayList<>();
        lv_left = (ListView) findViewById(R.id.lv_left);
        lv_left2 = (ListView) findViewById(R.id.lv_left2);
        lvClassifyAdapter = new LvClassifyAdapter(context, myList);
        lvClassify2Adapter = new LvClassify2Adapter(context, myList2);

        lvClassifyAdapter.setOnMyItemClickListener(new LvClassifyAdapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int position, ClassifyMod mod) {
                // Set before the request so the response fills the overlay list; for example,
                // tapping a top entry with three children shows those three in lv_left2.
                level = 2;

                if (type == 1) {
                    classifySecondAsyPost.id = mod.id;
                    classifySecondAsyPost.execute(context, false);
                } else {
                    zyClassifySecondAsyPost.id = mod.id;
                    zyClassifySecondAsyPost.execute(context, false);
                }

            }
        });


        lvClassify2Adapter.setOnMyItemClickListener(new LvClassify2Adapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int position, ClassifyMod mod) {
                // Set before the request so its response fills the grid instead of the overlay
                // list.
                level = 3;
                // The overlay is hidden at once rather than when the response arrives.
                lv_left2.setVisibility(View.GONE);
                vBg.setVisibility(View.GONE);

                if (type == 1) {
                    // Reuses the same second-level request with the picked child's id; only level
                    // tells the callback to send the result to the grid.
                    classifySecondAsyPost.id = mod.id;
                    classifySecondAsyPost.execute(context, false);
                } else {
                    zyClassifySecondAsyPost.id = mod.id;
                    zyClassifySecondAsyPost.execute(context, false);
                }


            }
        });
        lv_left.setAdapter(lvClassifyAdapter);
        lv_left2.setAdapter(lvClassify2Adapter);



        bannerModArrayList = new ArrayList<>();
        gvRight = (GridView) findViewById(R.id.gv_right);
        gvClassifyAdapter = new GvClassifyAdapter(context, bannerModArrayList);
        gvRight.setAdapter(gvClassifyAdapter);
        gvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes bannerModArrayList directly, because the grid adapter was
                // constructed with that list.
                ClassifyMod mod = bannerModArrayList.get(position);
                Intent intent = new Intent(MoreClassifyActivity.this, MoreLikeHotActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("id", mod.id);
                intent.putExtra("title", mod.title);
                startActivity(intent);
            }
        });
        Log.i(TAG, "type", type);
        if (type == 1) {
            classifyFirstAsyPost.execute(context, false);
        } else {
            zyClassifyFirstAsyPost.execute(context, false);
        }

    }


    /**
     * Field initializers run before onCreate, so all four post objects exist when onCreate
     * executes one of the first-level requests.
     */
    private ClassifyFirstAsyPost classifyFirstAsyPost = new ClassifyFirstAsyPost(new AsyCallBack<ArrayList<ClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<ClassifyMod> t) throws Exception {
            lvClassifyAdapter.setList(t);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Id is set on this shared object by both click handlers right before execute, so each request
     * carries the last tapped id.
     */
    private ClassifySecondAsyPost classifySecondAsyPost = new ClassifySecondAsyPost(new AsyCallBack<ArrayList<ClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<ClassifyMod> t) throws Exception {

            // At level 2 an empty result hides the overlay and background and leaves the grid
            // unchanged; a non-empty one replaces the overlay contents and shows it.
            if (level == 2) {
                if (!t.isEmpty()) {
                    lvClassify2Adapter.setList(t);
                    lv_left2.setVisibility(View.VISIBLE);
                    vBg.setVisibility(View.VISIBLE);
                } else {
                    lv_left2.setVisibility(View.GONE);
                    vBg.setVisibility(View.GONE);
                }

            } else {
                // Refilled in place because the grid adapter holds this list; the adapter is then
                // notified.
                bannerModArrayList.clear();
                bannerModArrayList.addAll(t);
                gvClassifyAdapter.notifyDataSetChanged();
            }


        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });


    /**
     * The type-other-than-1 counterpart of classifyFirstAsyPost; it fills the same left adapter.
     */
    private ZyClassifyFirstAsyPost zyClassifyFirstAsyPost = new ZyClassifyFirstAsyPost(new AsyCallBack<ArrayList<ClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<ClassifyMod> t) throws Exception {
            lvClassifyAdapter.setList(t);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * The Zy counterpart of classifySecondAsyPost with identical routing by level, so both
     * branches fill the same overlay list and grid.
     */
    private ZyClassifySecondAsyPost zyClassifySecondAsyPost = new ZyClassifySecondAsyPost(new AsyCallBack<ArrayList<ClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<ClassifyMod> t) throws Exception {

            if (level == 2) {
                if (!t.isEmpty()) {
                    lvClassify2Adapter.setList(t);
                    lv_left2.setVisibility(View.VISIBLE);
                    vBg.setVisibility(View.VISIBLE);
                } else {
                    lv_left2.setVisibility(View.GONE);
                    vBg.setVisibility(View.GONE);
                }

            } else {
                bannerModArrayList.clear();
                bannerModArrayList.addAll(t);
                gvClassifyAdapter.notifyDataSetChanged();
            }


        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });



    /**
     * Fills the first-level list with 15 generated entries (ids 1 to 15) plus one entry with id
     * 11, then hands it to the left adapter.
     */
    private void initData() {
        myList.clear();
        for (int i = 0; i < 15; i++) {
            ClassifyMod mod = new ClassifyMod();
            mod.id = i + 1 + "";
            mod.title = "箱包";
            myList.add(mod);
        }

        ClassifyMod mod2 = new ClassifyMod();
        mod2.id = "11";
        mod2.title = "家用电器";
        myList.add(mod2);

        lvClassifyAdapter.setList(myList);
    }


    /**
     * Fills the second-level list with 16 generated entries (ids 1 to 16) plus one entry with id
     * 11, then hands it to the overlay adapter.
     */
    private void initData2() {
        myList2.clear();
        for (int i = 0; i < 16; i++) {
            ClassifyMod mod = new ClassifyMod();
            mod.id = i + 1 + "";
            mod.title = "大型家电";
            myList2.add(mod);
        }

        ClassifyMod mod2 = new ClassifyMod();
        mod2.id = "11";
        mod2.title = "厨房家电";
        myList2.add(mod2);

        lvClassify2Adapter.setList(myList2);
    }


    @Override
    public void onButtonClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.iv_back) {
            finish();
        }
    }
}
