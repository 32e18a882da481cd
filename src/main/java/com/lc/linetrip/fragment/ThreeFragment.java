/*
 * Shows the current user's messages in a pull-to-refresh list whose pages come from the server
 * through MessageAsyPost. A first load or refresh replaces the rows and a load-more appends them.
 * The shared page and totalpage fields tie the scroll listener to the request callback. Tapping a
 * row opens its url in a web view. A long press or a local broadcast instead rebuilds the list
 * from the on-device push-message table. The broadcast receiver is registered in onActivityCreated
 * and unregistered in onDestroy.
 */
package com.lc.linetrip.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.MyWebviewActivity;
import com.lc.linetrip.adapter.MsgListAdapter;
import com.lc.linetrip.conn.MessageAsyPost;
import com.lc.linetrip.db.BaseDB;
import com.lc.linetrip.db.JPushMsgDbEntity;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.MsgModDTO;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends BaseFragment {

    private XRecyclerView xrv_main;

    /**
     * One-based page number sent with the next request; getData(0) resets it to 1.
     */
    private int page = 1;
    private MsgListAdapter msgListAdapter;
    /**
     * Page count from the last successful response, starting at 1 so that a load-more before any
     * answer shows the all-loaded toast.
     */
    private int totalpage = 1;

    /**
     * Action that senders post through LocalBroadcastManager to make this list reload from the
     * local message table.
     */
    public static final String MESSAGE_REFRESH_ACTION = "com.lc.zizaixing.MESSAGE_REFRESH_ACTION";
    private MessageReceiver mMessageReceiver;

    public ArrayList<MsgMod> arrayList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        xrv_main = (XRecyclerView) rootView.findViewById(R.id.xrv_main);

        // The adapter is subclassed in place so its click callbacks can reach this fragment's
        // views and data.
        msgListAdapter = new MsgListAdapter(getActivity()) {
            @Override
            public void onItemClick(int position, MsgMod mod) {
                Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                // The web view gets the row's title and url; other fields of the row are not
                // passed.
                intent.putExtra("title", mod.title);
                intent.putExtra("url", mod.url);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position, MsgMod msgMod) {
                ClearDialog dialog = new ClearDialog(context);
                dialog.setTitlename(R.string.dg_removemsg);
                dialog.setOnItemClick(new ClearDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View v) {
                        JPushMsgDbEntity jPushMsgDbEntity = new JPushMsgDbEntity();
                        // Only msgid is filled in, so the delete call receives just the message
                        // id.
                        jPushMsgDbEntity.msgid = msgMod.id;
                        BaseDB.jPushMsgTable.delete(jPushMsgDbEntity);
                        // The rows are cleared and then rebuilt by initData from the local table,
                        // not from the server. If that table is now empty for the user, the list
                        // stays empty and the empty view is shown.
                        msgListAdapter.clear();
                        initData();
                        xrv_main.refreshComplete();
                    }
                });
                dialog.show();
            }
        };

        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(msgListAdapter.verticalLayoutManager(getActivity()));
        xrv_main.setAdapter(msgListAdapter);
        // A refresh always asks for page 1 with type 0. A load-more asks for the raised page with
        // type 1, and that type comes back as what in the callback.
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(0);
            }

            @Override
            public void onLoadMore() {

                // The page is raised before the check; a refresh resets it and a failed load-more
                // lowers it again. For example, with totalpage 3 and page 3 loaded, the next
                // load-more makes page 4 and only shows the toast.
                page++;
                if (page > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    getData(1);
                }
            }
        });

        // The empty view starts hidden; only initData makes it visible.
        rootView.findViewById(R.id.ll_empty).setVisibility(View.GONE);
        // Registering before the first load means a refresh broadcast can rebuild the list even
        // while the server request is pending.
        registerMessageReceiver();

        getData(0);
    }

    /**
     * Loads the user's stored push messages, copies each into a MsgMod and replaces the adapter's
     * rows with them. The loop runs from the end, so rows stored as A, B, C are shown as C, B, A.
     * On a null or empty result only the empty view is shown, and the adapter keeps whatever it
     * held.
     */
    private void initData() {
        List<JPushMsgDbEntity> jPushMsgDbEntities = BaseDB.jPushMsgTable.queryBy(getUserId());
        if (jPushMsgDbEntities != null && !jPushMsgDbEntities.isEmpty()) {
            ArrayList<AppRecyclerAdapter.Item> objects = new ArrayList<>();
            for (int i = jPushMsgDbEntities.size() - 1; i >= 0; i--) {
                JPushMsgDbEntity jPushMsgDbEntity = jPushMsgDbEntities.get(i);
                MsgMod msgMod = new MsgMod();
                msgMod.id = jPushMsgDbEntity.msgid;
                msgMod.title = jPushMsgDbEntity.title;
                msgMod.date = jPushMsgDbEntity.date;
                msgMod.msg = jPushMsgDbEntity.msg;
                msgMod.type = jPushMsgDbEntity.type;
                msgMod.url = jPushMsgDbEntity.url;
                msgMod.orderid = jPushMsgDbEntity.orderid;
                objects.add(msgMod);
            }
            rootView.findViewById(R.id.ll_empty).setVisibility(View.GONE);
            msgListAdapter.setList(objects);
        } else {
            rootView.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The callback shared by all loads. The what value is the type given to execute: 0 replaces
     * the rows and 1 appends them.
     */
    private MessageAsyPost messageAsyPost = new MessageAsyPost(new AsyCallBack<MsgModDTO>() {
        @Override
        public void onSuccess(String toast, int what, Object extra, MsgModDTO msgModDTO) throws Exception {
            super.onSuccess(toast, what, extra, msgModDTO);
            // totalpage is taken from every successful answer, so the load-more limit follows the
            // latest response.
            totalpage = msgModDTO.totalPage;
            if (what == 0) {
                msgListAdapter.setList((List) msgModDTO.arrayList);
            } else {
                msgListAdapter.addList((List) msgModDTO.arrayList);
            }

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            // Only a failed load-more moves the page back, so the next attempt asks for the same
            // page. For example, if page 3 fails, page returns to 2, and the next load-more
            // requests 3 again.
            if (what == 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            // Both indicators are stopped after every request, whichever one started it, so
            // neither stays spinning after a success or a failure.
            xrv_main.refreshComplete();
            xrv_main.loadMoreComplete();
        }
    });

    private void getData(int type) {
        if (type == 0) {
            page = 1;
        }
        // page and user_id are written to the shared request object just before execute, so each
        // call sends the current values.
        messageAsyPost.page = page;
        messageAsyPost.user_id = getUserId();
        messageAsyPost.execute(type);
    }

    /**
     * Puts three sample rows with only date and message text into the adapter.
     */
    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> objects = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MsgMod msgMod = new MsgMod();
            msgMod.date = "2018年2月13日 15:41";
            msgMod.msg = "您有一笔旅游订单还未付款，请及时支付.";
            objects.add(msgMod);
        }
        msgListAdapter.setList(objects);

    }


    /**
     * 极光推送=================================================================
     */
    public void registerMessageReceiver() {
        // Any earlier receiver is removed first, so repeated calls leave exactly one registered.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_REFRESH_ACTION);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, filter);

    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_REFRESH_ACTION.equals(intent.getAction())) {
                    initData();
                    Log.i(TAG, "onReceive");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in registerMessageReceiver before the fragment is
        // torn down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_three;
    }
}
