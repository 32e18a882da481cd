/*
 * A two-pane goods category browser. The left list gets top categories from Classify1AsyPost, and
 * the right grid gets the subcategories of the chosen one from Classify2AsyPost. When the top list
 * loads, its first entry is marked selected and its children are requested at once. Tapping a left
 * entry requests that entry's children. Tapping a grid cell opens GoodsListActivity with type 2
 * and the cell's id and title. The single Classify2AsyPost object is reused for every request, so
 * its top_type_id is set right before each execute.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvClassifyAdapter;
import com.lc.linetrip.adapter.LvCfy1Adapter;
import com.lc.linetrip.conn.Classify1AsyPost;
import com.lc.linetrip.conn.Classify2AsyPost;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MoreClassify2Activity extends BaseActivity {

    private ListView lv_left;
    private List<ClassifyMod> myList;
    private LvCfy1Adapter lvClassifyAdapter;

    private GridView gvRight;
    private ArrayList<ClassifyMod> my2List;
    private GvClassifyAdapter gvClassifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreclassify2);

        ((TextView) findViewById(R.id.tv_name)).setText("商品分类");


        myList = new ArrayList<>();
        lv_left = (ListView) findViewById(R.id.lv_left);
        lvClassifyAdapter = new LvCfy1Adapter(context, myList);
        lv_left.setAdapter(lvClassifyAdapter);

        lvClassifyAdapter.setOnMyItemClickListener(new LvCfy1Adapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(int position, ClassifyMod mod) {
                // The shared post object carries its parameter in a field, so it must be set
                // before execute or the previous category is requested again.
                classifySecondAsyPost.top_type_id = mod.id;
                classifySecondAsyPost.execute(context, false);
            }
        });


        my2List = new ArrayList<>();
        gvRight = (GridView) findViewById(R.id.gv_right);
        gvClassifyAdapter = new GvClassifyAdapter(context, my2List);
        gvRight.setAdapter(gvClassifyAdapter);
        gvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassifyMod mod = my2List.get(position);
                Intent intent = new Intent(MoreClassify2Activity.this, GoodsListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", mod.id);
                intent.putExtra("title", mod.title);
                startActivity(intent);
            }
        });
        classifyFirstAsyPost.execute(context, false);

    }


    /**
     * Field initializers run before onCreate's body, so both post objects exist when onCreate
     * calls execute. Their callbacks use adapters that onCreate creates before any request is
     * sent.
     */
    private Classify1AsyPost classifyFirstAsyPost = new Classify1AsyPost(new AsyCallBack<ArrayList<ClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<ClassifyMod> t) throws Exception {
            lvClassifyAdapter.setList(t);

            // On an empty result nothing is selected and no second request is made, so the grid
            // stays empty.
            if (t.size() > 0) {
                ClassifyMod mod = t.get(0);
                // The selection is a flag on the model, so the adapter is notified to redraw the
                // highlighted row.
                mod.isSelected = true;
                lvClassifyAdapter.notifyDataSetChanged();

                classifySecondAsyPost.top_type_id = mod.id;
                classifySecondAsyPost.execute(context, false);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });



    private Classify2AsyPost classifySecondAsyPost = new Classify2AsyPost(new AsyCallBack<ArrayList<ClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<ClassifyMod> t) throws Exception {
            // The grid adapter was constructed with my2List, so the list is refilled in place and
            // the adapter notified rather than the list being replaced.
            my2List.clear();
            my2List.addAll(t);
            gvClassifyAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });


    /**
     * Fills the left list with 15 generated entries (ids 1 to 15) plus one entry with id 11, then
     * hands it to the adapter.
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


    @Override
    public void onButtonClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.ll_right) {
            // The cart opens only when loginAction(5) returns true.
            if (loginAction(5)) {
                startVerifyActivity(ShoppingCart2Activity.class);
            }
        }
    }
}
