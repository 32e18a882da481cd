/*
 * Shows a dialog listing group-buy entries for one goods id and counts down each entry's remaining
 * time. setListData posts PtGroupAllAsyPost, and a successful reply fills the adapter. The same
 * reply starts a Timer that sends message 1 once a second to myHandler, which edits each entry's
 * leftime and desc in place and refreshes the list. Dismissing the dialog cancels the timer. Item
 * taps go through the adapter subclass to the OnItemClick listener, if one is set.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.CantuanListAdapter;
import com.lc.linetrip.conn.PtGroupAllAsyPost;
import com.lc.linetrip.model.PtgoodsModDTO;
import com.lc.linetrip.model.PtqgoodsModel;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

//参团列表
public class CtListDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Anonymous subclass built in the constructor, so list taps end up in this dialog's listener.
     */
    private CantuanListAdapter cantuanListAdapter;
    private Context mContext;

    public CtListDialog(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_ctlist);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.iv_cha).setOnClickListener(this);

        cantuanListAdapter = new CantuanListAdapter(mContext) {
            @Override
            public void onItemClick(int position, PtqgoodsModel model) {
                // With no listener set, taps are ignored.
                if (CtListDialog.this.onItemClick != null) {
                    CtListDialog.this.onItemClick.onOkItemClick(model);
                }
            }
        };
        final XRecyclerView xrv_main = findViewById(R.id.xrv_main);
        xrv_main.setLayoutManager(cantuanListAdapter.verticalLayoutManager(mContext));
        xrv_main.setAdapter(cantuanListAdapter);
        // Paging and pull-to-refresh are both off, matching setListData, which only ever asks for
        // page "1".
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Without this, the timer thread would keep sending tick messages after the dialog
                // is gone.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
    }

    /**
     * Null whenever no countdown is running.
     */
    private Timer timer;
    /**
     * Holds the reply's list; each tick edits its entries in place.
     */
    private ArrayList<PtqgoodsModel> arrayList;
    /**
     * Handler(Callback) binds to the looper of the thread building the dialog. The Timer thread
     * only sends messages, so the edits and notifyDataSetChanged run on that thread.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // arrayList is null until the first reply, but ticks only start after onSuccess
                // has set it.
                if (!arrayList.isEmpty()) {
                    for (PtqgoodsModel model : arrayList) {
                        // leftime is in seconds, hence the ×1000 to milliseconds. Example: leftime
                        // 2 becomes 1 and the text shows one second left; on the next tick 1 is
                        // not above 1, so the text becomes "本场已结束" and leftime stays at 1.
                        if (model.leftime > 1) {
                            model.leftime = model.leftime - 1;
                            model.desc = "剩余" + Utils.ms2HourMinSecsColon(model.leftime * 1000L) + "结束";// 剩余3小时10分结束
                        } else {
                            model.desc = "本场已结束";
                        }
                    }
                    cantuanListAdapter.notifyDataSetChanged();
                }
            }
            return false;
        }
    });

    private PtGroupAllAsyPost ptGroupAllAsyPost = new PtGroupAllAsyPost(new AsyCallBack<PtgoodsModDTO>() {
        @Override
        public void onSuccess(String toast, int type, PtgoodsModDTO o) throws Exception {
            cantuanListAdapter.setList(o.itemArrayList);

            arrayList = o.itemArrayList;
            // Only one countdown runs, and none for a reply that comes after the dialog was
            // dismissed.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // A reply that arrives while the dialog is not showing, including one for a
            // setListData called before show(), fills the list but starts no countdown.
            if (!isShowing()) {
                return;
            }
            timer = new Timer();
            // Delay 0 makes the first tick run at once, then every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    myHandler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure only the server's message is shown, and no countdown starts.
            UtilToast.show(toast);
        }
    });

    public void setListData(String goods_id) {
        ptGroupAllAsyPost.goods_id = goods_id;
        ptGroupAllAsyPost.page = "1";
        // Every call reuses the same request object and overwrites its goods_id and page.
        ptGroupAllAsyPost.execute(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cha://取消弹窗
                dismiss();
                break;
        }
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        //选择拼团
        void onOkItemClick(PtqgoodsModel model);
    }

}
