/*
 * Manages sub-accounts. It lists the shops tied to the current user in a pull-to-refresh list and
 * adds an account by number through a dialog opened from the title bar's right text. Every list
 * load sets user_id from getUserId_2 and executes with 1, which comes back as what in onEnd to
 * stop the refresh spinner. A successful add reloads the list, and the add's result toast shows
 * whether it succeeds or fails.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.SubAccShopAdapter;
import com.lc.linetrip.conn.AddAccountAsyPost;
import com.lc.linetrip.conn.SubAccountShopListAsyPost;
import com.lc.linetrip.dialog.AddAccountDialog;
import com.lc.linetrip.model.SubAccountDetailMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class SubAccountManagerActivity extends BaseActivity implements View.OnClickListener {

    SubAccShopAdapter subAccShopAdapter;
    XRecyclerView xrv_shop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_subaccount, R.string.title_subaccount);
        setTitleRightText(R.string.title_subaccountadd, this);
        xrv_shop = (XRecyclerView) this.findViewById(R.id.xrv_shop);
        subAccShopAdapter = new SubAccShopAdapter(context) {
            @Override
            public void onItemClick(int position, SubAccountDetailMod item) {

            }
        };
        xrv_shop.setLayoutManager(subAccShopAdapter.verticalLayoutManager(context));
        xrv_shop.setAdapter(subAccShopAdapter);
        xrv_shop.setPullRefreshEnabled(true);
        // Load-more is off, so each request replaces the whole list and onLoadMore stays empty.
        xrv_shop.setLoadingMoreEnabled(false);
        xrv_shop.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The user id is read again on each refresh rather than cached.
                subAccountShopListAsyPost.user_id = getUserId_2();
                subAccountShopListAsyPost.execute(context,1);
            }

            @Override
            public void onLoadMore() {

            }
        });
        subAccountShopListAsyPost.user_id = getUserId_2();
        subAccountShopListAsyPost.execute(context,1);

    }

    private void addAccount(String number){
        // A new post object is built for each add, each with its own callback. onSuccess reloads
        // the list, and onEnd toasts the server's message after either outcome.
        AddAccountAsyPost addAccountAsyPost = new AddAccountAsyPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int what, Object o, String json) throws Exception {
                super.onSuccess(toast, what, o, json);
                subAccountShopListAsyPost.user_id = getUserId_2();
                subAccountShopListAsyPost.execute(context,1);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                UtilToast.show(toast);
            }
        });
        addAccountAsyPost.user_id = getUserId_2();
        addAccountAsyPost.number = number;
        addAccountAsyPost.execute();
    }

    SubAccountShopListAsyPost  subAccountShopListAsyPost = new SubAccountShopListAsyPost(new AsyCallBack<List<SubAccountDetailMod>>() {
        @Override
        public void onSuccess(String toast, int what, List<SubAccountDetailMod> var) throws Exception {
            // The raw List cast lets the SubAccountDetailMod list pass to setList without a
            // compile-time element-type check.
            subAccShopAdapter.setList((List)var);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // what echoes the second execute argument: 1 stops the pull-refresh header and 2 would
            // stop the load-more footer.
            if(what == 1){
                xrv_shop.refreshComplete();
            }else if(what == 2){
                xrv_shop.loadMoreComplete();
            }
        }
    });

    @Override
    public void onClick(View v) {
        // The view id is not checked because the title-bar right text is the only view registered
        // with this listener. The dialog's ok passes the entered text straight to addAccount.
        new AddAccountDialog(context) {
            @Override
            public void ok(String text) {
                addAccount(text);
            }
        }.show();
    }
}
