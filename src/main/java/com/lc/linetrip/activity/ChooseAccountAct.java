/*
 * Lets the user pick one or more sub-accounts from a server-loaded list and returns their ids to
 * the calling screen as one comma-joined result. The intent extras "title" and "type" set the
 * header text and the request type, and the list is fetched once in onCreate through the
 * accountListAsyPost field. The activity and the adapter share one list object. Each item's
 * isSelect flag, set by a row tap or by the select-all row, is what toPt reads later, while the
 * activity's own isSelect tracks whether every row is selected.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.ChooseAccountAdapter;
import com.lc.linetrip.bean.ChooseAccountBean;
import com.lc.linetrip.conn.AccountListAsyPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择子账号
 */
public class ChooseAccountAct extends BaseActivity {

    @BoundView(R.id.iv_ll_all)
    ImageView iv_ll_all;

    @BoundView(isClick = true, value = R.id.ca_ll_all)
    LinearLayout ca_ll_all;

    @BoundView(R.id.xrv_main)
    XRecyclerView xrv_main;

    @BoundView(R.id.ca_tv_count)
    TextView ca_tv_count;

    @BoundView(isClick = true, value = R.id.ca_ll_all_btn_ljct)
    Button ca_ll_all_btn_ljct;

    /**
     * Tracks whether every row is selected. The select-all row flips it, and isSelectAll
     * recomputes it after each single-row tap.
     */
    private boolean isSelect = false;

    private ChooseAccountAdapter accountAdapter;

    /**
     * Shared with the adapter through setList, so flags changed on these objects appear on screen
     * after notifyDataSetChanged, and toPt reads the same objects.
     */
    private List<ChooseAccountBean> list = new ArrayList<>();

    private String title;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_choose_account, R.string.pintuan);

        title = getIntent().getStringExtra("title");
        // Defaults to 1 when the caller sends no type, and is passed unchanged to the account list
        // request.
        type = getIntent().getIntExtra("type", 1);

        accountAdapter = new ChooseAccountAdapter(this) {
            @Override
            public void onItemClick(int position, ChooseAccountBean mod) {

                mod.isSelect = !mod.isSelect;

                accountAdapter.notifyDataSetChanged();

                // Keeps the select-all icon in step: ticking the last unticked row turns it on,
                // and unticking any row turns it off.
                isSelectAll();
            }
        };

        // Pull refresh and load more are both off, so the listener below never pages, and the
        // whole list comes from the single request at the end of onCreate.
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setLayoutManager(accountAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(accountAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
            }

            @Override
            public void onLoadMore() {
            }
        });

        accountAdapter.setList(list);
        accountAdapter.notifyDataSetChanged();

        ca_tv_count.setText(title);

        setTitleName("拼团-" + title);

        // Field initialisers run before onCreate, so accountListAsyPost already exists here.
        accountListAsyPost.type = type;
        accountListAsyPost.user_id = getUserId_2();
        accountListAsyPost.execute();
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.ca_ll_all:
                // Flips the flag first and then pushes the new value onto every row, so all rows
                // end up in the same state whatever their earlier mix.
                isSelect = !isSelect;
                setSelectAll();

                if (isSelect) {
                    iv_ll_all.setImageResource(R.mipmap.q_2);
                } else {
                    iv_ll_all.setImageResource(R.mipmap.q_1);
                }
                break;

            case R.id.ca_ll_all_btn_ljct:
                toPt();

                break;
        }
    }

    /**
     * 选择子账号去拼团
     */
    private void toPt() {
        String subId = "";
        // With rows whose ids are 3 and 7 selected, this builds "3,7,", and the trailing comma is
        // cut below to give "3,7".
        for (ChooseAccountBean mod : list) {
            if (mod.isSelect) {
                subId += mod.id + ",";
            }
        }

        // An empty string means nothing was selected, so the screen stays open and a toast asks
        // for a choice.
        if (!TextUtils.isEmpty(subId)) {
            subId = subId.substring(0, subId.length() - 1);

            Intent intent = new Intent();
            intent.putExtra("sub_id", subId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            UtilToast.show("请选择子账号");
        }
    }

    /**
     * 设置全选和全不选
     */
    private void setSelectAll() {
        for (ChooseAccountBean mod : list) {
            mod.isSelect = isSelect;
        }
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * 判断是否全选
     */
    private void isSelectAll() {
        int size = 0;
        for (ChooseAccountBean mod : list) {
            if (mod.isSelect) {
                size += 1;
            }
        }

        // With an empty list, size and list.size() are both 0, so the icon shows all-selected.
        if (size == list.size()) {
            isSelect = true;
            iv_ll_all.setImageResource(R.mipmap.q_2);
        } else {
            isSelect = false;
            iv_ll_all.setImageResource(R.mipmap.q_1);
        }
    }

    private AccountListAsyPost accountListAsyPost = new AccountListAsyPost(new AsyCallBack<ArrayList<ChooseAccountBean>>() {
        @Override
        public void onSuccess(String toast, int what, Object rootData, ArrayList<ChooseAccountBean> arrayList) throws Exception {
            super.onSuccess(toast, what, rootData, arrayList);

            // Replaces the contents instead of appending, which drops any earlier selections but
            // keeps the same list object the adapter holds.
            list.clear();
            list.addAll(arrayList);
            accountAdapter.setList(list);
            accountAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);

            UtilToast.show(toast);
        }
    });

}
