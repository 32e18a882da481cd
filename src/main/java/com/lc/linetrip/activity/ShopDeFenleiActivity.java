/*
 * Shows every category a merchant offers and opens the goods list for the sub-category the user
 * taps. onCreate reads the merchant id from the Intent and attaches the list adapter. It then
 * sends ShopFenleiAsyPost with that id, and the callback hands the returned category list to the
 * adapter. The request object is a field initializer, so it already exists when onCreate
 * configures it.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.ShopDeAllfenleiListAdapter;
import com.lc.linetrip.conn.ShopFenleiAsyPost;
import com.lc.linetrip.model.AllClassifyMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 商家全部分类
 */
public class ShopDeFenleiActivity extends BaseActivity {
    private String mid;//商家id
    private ShopDeAllfenleiListAdapter shopDeAllfenleiListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_allfenleilist, R.string.allfenlei);
        // Merchant id taken from the launching Intent's "id" extra; it is sent with the request
        // and passed on to the goods list.
        mid = getIntent().getStringExtra("id");
        RecyclerView rvMain = (RecyclerView) findViewById(R.id.rv_main);
        shopDeAllfenleiListAdapter = new ShopDeAllfenleiListAdapter(context) {
            @Override
            public void onItemClick(int position, AllClassifyMod item) {
            }

            // The goods list gets three ids: the merchant id, the top category id ("topid") and
            // the sub-category id ("twoid"), which is read from the tapped item's arrayList at the
            // index given by position.
            @Override
            public void onItemFClick(int position, AllClassifyMod item) {
//跳转到分类商品列表
                Intent intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("id", mid);
                intent.putExtra("topid", item.id);
                intent.putExtra("twoid", item.arrayList.get(position).id);
                context.startActivity(intent);
            }
        };
        rvMain.setLayoutManager(shopDeAllfenleiListAdapter.verticalLayoutManager(context));
        rvMain.setAdapter(shopDeAllfenleiListAdapter);

        // The merchant id has to be set before execute, because the request reads it when it is
        // sent.
        shopFenleiAsyPost.merchant_id = mid;
        shopFenleiAsyPost.execute(context);
    }

    private ShopFenleiAsyPost shopFenleiAsyPost = new ShopFenleiAsyPost(new AsyCallBack<ArrayList<AllClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<AllClassifyMod> list) throws Exception {
            // setList replaces whatever the adapter showed with the categories from the server.
            shopDeAllfenleiListAdapter.setList(list);

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });
}
