/*
 * Lists the user's bank cards page by page in a pull-to-refresh list, either to manage them or to
 * pick one for a withdrawal. All loads go through one list request object. Request tag 1 reloads
 * from page 1 and replaces the rows, and tag 2 fetches the next page and appends. Paging state
 * lives in currentIndex and totalpage from BaseActivity. A static refresh listener lets other
 * screens reload page 1 while this activity exists, and onDestroy clears it. In select mode (flag
 * 2), tapping a card hands its id, bank name and number to WithdrawalActivity's static listener
 * and closes.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.CardmngAdapter;
import com.lc.linetrip.conn.CardListAsyPost;
import com.lc.linetrip.model.BankcardDTO;
import com.lc.linetrip.model.BankcardModel;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 银行卡管理
 */
public class BankcardManageActivity extends BaseActivity {
    private XRecyclerView xrv_main;

    private CardmngAdapter cardmngAdapter;

    private CardListAsyPost cardListAsyPost = new CardListAsyPost(new AsyCallBack<BankcardDTO>() {

        @Override
        public void onSuccess(String toast, int what, BankcardDTO data) throws Exception {
            // totalpage is only updated from non-empty pages; an empty later page leaves the list
            // as it is.
            if (!data.arrayList.isEmpty()) {
                totalpage = data.totalPage;
                if (what == 1) {
                    cardmngAdapter.setList(data.arrayList);
                } else {
                    cardmngAdapter.addList(data.arrayList);
                }
            } else if (what == 1) {
                cardmngAdapter.clear();
                cardmngAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // A failed next-page load undoes the increment made in onLoadMore, so the next pull
            // asks for the same page again.
            if (what == 2) {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {

            // Both completes are called because one callback serves refresh and load-more, so
            // whichever spinner is running stops.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_cardmng, R.string.cardmng);
        TextView textView = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        textView.setText(R.string.addcard);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(AddBankcardActivity.class);
            }
        });

        // Mode comes from the intent and defaults to manage when no flag is passed.
        flag = getIntent().getIntExtra("flag", 1);//1，管理 2，选择

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        cardmngAdapter = new CardmngAdapter(this) {
            @Override
            public void onItemClick(int position, BankcardModel bankcardModel) {
                if (flag == 2) {
                    // If setBankInfo throws, the error is only printed, finish is skipped and the
                    // list stays open.
                    try {
                        if (WithdrawalActivity.setBankInfoListener != null) {
                            WithdrawalActivity.setBankInfoListener.setBankInfo(bankcardModel.id, bankcardModel.bankname, bankcardModel.banknum);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //管理
                    Intent intent = new Intent(BankcardManageActivity.this, AddBankcardActivity.class);
                    // Passes type 2 with the card model, unlike the title button, which opens the
                    // same screen with no extras.
                    intent.putExtra("type", 2);
                    intent.putExtra("bank", bankcardModel);
                    startActivity(intent);
                }
            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(cardmngAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(cardmngAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging to page 1; the user id stays as the initial load set it.
                currentIndex = 1;
                cardListAsyPost.page = "1";
                cardListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // Increment first, then compare: with totalpage 3 and currentIndex 3 the index
                // becomes 4, no request is sent and only a toast shows.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    cardListAsyPost.page = currentIndex + "";
                    cardListAsyPost.execute(context, 2);
                }
            }
        });

        // The initial load sets the user id here, and later page and refresh requests reuse it.
        cardListAsyPost.page = "1";
        cardListAsyPost.id = BaseApplication.BasePreferences.getUserId();
        cardListAsyPost.execute(context);
        setAppCallBack(new DataCallBack());

        // Stored in a static so other screens can ask for a reload after changing cards; it goes
        // back to page 1 and re-reads the user id.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                cardListAsyPost.page = "1";
                cardListAsyPost.id = BaseApplication.BasePreferences.getUserId();
                cardListAsyPost.execute(context);
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep this destroyed activity reachable.
        refreshListener = null;
    }

    public class DataCallBack implements AppCallBack {


        /**
         * Reloads page 1 under tag 1, so the list is replaced rather than appended.
         */
        void onData() {
            cardListAsyPost.page = "1";
            cardListAsyPost.execute(context, 1);
        }
    }

    /**
     * Null whenever no instance is alive, so callers must check before use.
     */
    public static RefreshListener refreshListener;

    /**
     * An inner, non-static class, so each instance holds the enclosing activity.
     */
    public abstract class RefreshListener {

        public abstract void refresh();
    }

    private int flag;//1，管理 2，选择
}
