/*
 * Builds the mall home screen: a horizontal category strip, a dropdown category grid in a popup,
 * and a vertical list with a banner header, all filled from one JmHome2AsyPost request.
 * onActivityCreated wires the views and adapters, creates the timer, fires the request and
 * publishes a static RefreshListener that reruns it. On success the callback fills the banner, the
 * main list and both category lists, then schedules a once-per-second task that counts down the
 * flash-sale model and redraws its row on the UI thread. onDestroyView cancels the timer and drops
 * the static listener along with the view.
 */
package com.lc.linetrip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.GoodsListActivity;
import com.lc.linetrip.activity.GoodsSearch2Activity;
import com.lc.linetrip.activity.MoreClassify2Activity;
import com.lc.linetrip.activity.PtqgListActivity;
import com.lc.linetrip.activity.ShoppingCart2Activity;
import com.lc.linetrip.activity.XsqgListActivity;
import com.lc.linetrip.adapter.ClassifyhorListAdapter;
import com.lc.linetrip.adapter.GvClassifyJm2Adapter;
import com.lc.linetrip.adapter.Jmall2ListAdapter;
import com.lc.linetrip.conn.JmHome2AsyPost;
import com.lc.linetrip.model.AppRecyclerItemDTO;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.JmDFqgModel;
import com.lc.linetrip.model.JmPtqgModel;
import com.lc.linetrip.model.JmRqtjModel;
import com.lc.linetrip.model.JmWntjModel;
import com.lc.linetrip.model.JmXsqgModel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmhFlashSaleModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.widget.HomeBannerView2;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ShopFragment extends BaseFragment {
    private ImageView iv_back;
    /**
     * Dropdown that holds the category grid; onClick shows it below the title bar, and it closes
     * after any grid pick or through its own close icon.
     */
    private PopupWindow popWindow2;
    private HomeBannerView2 homeBannerView;
    /**
     * Backing list of the popup grid, and the same object handed to GvClassifyJm2Adapter, so
     * onSuccess has to refill it in place rather than replace it.
     */
    private ArrayList<ClassifyMod> classifyList;
    private Timer timer;

    /**
     * Static, so any code can rerun the home request through it. It is reassigned in every
     * onActivityCreated and cleared when that instance's view is destroyed.
     */
    public static RefreshListener refreshListener;
    /**
     * The listener this instance published, so onDestroyView can tell whether the static field
     * still points at it.
     */
    private RefreshListener ownRefreshListener;
    /**
     * The countdown currently scheduled; kept so a later success can cancel it first, otherwise
     * two tasks would each subtract 1000 every second.
     */
    private TimerTask countdownTask;

    private Jmall2ListAdapter jmallListAdapter;

    private ClassifyhorListAdapter classifyhorListAdapter;
    //秒杀活动
    private JmhFlashSaleModel jmhFlashSaleModel;

    @Override
    protected int layoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clicks on these four ids are routed to onClick below.
        setBtnOnClick(R.id.iv_back, R.id.ll_ss, R.id.ll_right, R.id.iv_morefl);

        classifyList = new ArrayList<>();

        iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.INVISIBLE);

        RecyclerView rv_hor = rootView.findViewById(R.id.rv_hor);
        // The 更多 entry opens MoreClassify2Activity, 首页 leaves the user on this screen, and any
        // other entry opens PtqgListActivity with type 1 plus the entry's id and title.
        classifyhorListAdapter = new ClassifyhorListAdapter(getContext()) {
            @Override
            public void onItemClick(int pos, ClassifyMod classifyMod) {
                if (TextUtils.equals(classifyMod.title, "更多")) {
                    startVerifyActivity(MoreClassify2Activity.class);
                } else if (TextUtils.equals(classifyMod.title, "首页")) {

                } else {
                    Intent intent = new Intent(context, PtqgListActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", classifyMod.id);
                    intent.putExtra("title", classifyMod.title);
                    startActivity(intent);
                }
            }
        };
        rv_hor.setLayoutManager(classifyhorListAdapter.horizontalLayoutManager(getContext()));
        rv_hor.setAdapter(classifyhorListAdapter);
        classifyhorListAdapter.setIsSelector(false);

        // Spans the full width, with a height that fits the grid.
        popWindow2 = initPopWindow(R.layout.pw_classify);
        popWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        View contentView = popWindow2.getContentView();
        ImageView iv_morefl = (ImageView) contentView.findViewById(R.id.iv_morefl);
        GridView gv_home = (GridView) contentView.findViewById(R.id.gv_home);
        gv_home.setAdapter(new GvClassifyJm2Adapter(getContext(), classifyList));
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes classifyList directly, which lines up because the
                // adapter was built on this same list.
                ClassifyMod classifyMod = classifyList.get(position);
                if (TextUtils.equals(classifyMod.title, "更多")) {
                    startVerifyActivity(MoreClassify2Activity.class);
                } else {
                    Intent intent = new Intent(getContext(), PtqgListActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", classifyMod.id);
                    intent.putExtra("title", classifyMod.title);
                    startActivity(intent);
                }
                // Runs after either branch, so the popup closes whatever was picked.
                popWindow2.dismiss();
            }
        });
        iv_morefl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow2.dismiss();
            }
        });

        XRecyclerView xRecyclerView = rootView.findViewById(R.id.xrv_main);
        jmallListAdapter = new Jmall2ListAdapter(getContext()) {
            @Override
            public void onHeaderxsItemClick(int pos, JmhFlashSaleModel jmhFlashSaleModel) {
                startVerifyActivity(XsqgListActivity.class);
            }

            @Override
            public void onHeaderItemClick(int pos, JmheaderModel jmheaderModel) {
                // Routes by header id: "1" and "4" open PtqgListActivity with type 2 or 3, "5"
                // opens GoodsListActivity with type 1, and "3" opens PtqgListActivity with no
                // extras; any other id, such as "2", does nothing.
                switch (jmheaderModel.id) {
                    case "1": {
                        Intent intent = new Intent(getContext(), PtqgListActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    }
                    case "5": {
                        Intent intent = new Intent(getContext(), GoodsListActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    }
                    case "4": {
                        Intent intent = new Intent(getContext(), PtqgListActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                        break;
                    }
                    case "3": {
                        startVerifyActivity(PtqgListActivity.class);
                        break;
                    }
                }

            }
        };
        xRecyclerView.setLayoutManager(jmallListAdapter.verticalLayoutManager(getContext()));
        xRecyclerView.setAdapter(jmallListAdapter);

        // Paging and pull-to-refresh are off, so new data arrives only through the initial request
        // or refreshListener.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);

        ((SimpleItemAnimator) xRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Inflated without a parent and added as a list header; initHeaderview then binds the
        // banner and scales the header's views.
        View header = getLayoutInflater().inflate(R.layout.activity_jmall2_header, null);
        xRecyclerView.addHeaderView(header);
        initHeaderview(header);

        // Every successful response schedules a task on this timer, replacing the previous one. The
        // timer stops through cancel in onDestroyView, so onSuccess needs it non-null and not cancelled.
        timer = new Timer();

        // Issued only after the views, adapters and timer exist, because onSuccess writes to all
        // of them.
        jmHomeAsyPost.execute(getContext());

        // Reuses the same request object and callback, so a refresh replaces the lists and
        // restarts the countdown exactly as the first load did.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                jmHomeAsyPost.execute(getContext());
            }
        };
        ownRefreshListener = refreshListener;
    }

    /**
     * The banner click hands the tapped BannerMod to bannerStartActivity, and loadViewGroup scales
     * the whole header for the screen.
     */
    private void initHeaderview(View v) {

        homeBannerView = v.findViewById(R.id.hbv_home);
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod bannerMod) {
                bannerStartActivity(getContext(), bannerMod);
            }
        });

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
    }

    /**
     * Builds a fixed list of section headers (ids 1 to 4) and goods blocks, four sample goods
     * each, plus the flash-sale item with id 2, and sets it on the adapter. It writes into
     * jmhFlashSaleModel and schedules on timer, so both must already be non-null.
     */
    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();

        JmheaderModel jmRqtjHeadModel = new JmheaderModel();
        jmRqtjHeadModel.id = "1";
        jmRqtjHeadModel.resid = R.mipmap.sy_b1;
        jmRqtjHeadModel.title = getString(R.string.rqtj);
        itemArrayList.add(jmRqtjHeadModel);

        JmRqtjModel jmRqtjModel = new JmRqtjModel();
        jmRqtjModel.bannerMod.imgurl = "http://tse4.mm.bing.net/th?id=OIP.dvPvsF_RzXbw8lIVfdRj1wHaFj&pid=Api&w=650&h=488&rs=1&p=0";
        for (int i = 0; i < 4; i++) {
            JmgoodsModel jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = i + "";
            jmgoodsModel.title = "品牌腰带进口牛皮";
            jmgoodsModel.picurl = "http://pic25.nipic.com/20121129/2531170_075027047000_2.jpg";
            jmgoodsModel.price = "128";
            jmgoodsModel.price_y = "628";
            jmRqtjModel.arrayList.add(jmgoodsModel);
        }

        itemArrayList.add(jmRqtjModel);

        jmhFlashSaleModel.id = "2";
        jmhFlashSaleModel.resid = R.mipmap.sy_b2;
        jmhFlashSaleModel.title = getString(R.string.xsqg);
        // 1000*60*60*3 = 10,800,000 ms, three hours; the first tick removes one second, so the row
        // shows 02:59:59.
        jmhFlashSaleModel.timeleft = 1000 * 60 * 60 * 3;
        itemArrayList.add(jmhFlashSaleModel);

        // Starts at once and repeats every second; each tick runs on the UI thread and redraws
        // adapter position 4.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jmhFlashSaleModel.timeleft > 1000) {
                            jmhFlashSaleModel.timeleft = jmhFlashSaleModel.timeleft - 1000;
                            String[] times = setTimeShow(jmhFlashSaleModel.timeleft);
                            jmhFlashSaleModel.hour = times[0];
                            jmhFlashSaleModel.minute = times[1];
                            jmhFlashSaleModel.second = times[2];
                        } else {
                            jmhFlashSaleModel.second = "00";
                        }

                        jmallListAdapter.notifyItemChanged(4);

                    }
                });

            }
        }, 0, 1000);

        JmXsqgModel jmXsqgModel = new JmXsqgModel();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = i + "";
            jmgoodsModel.title = "品牌腰带进口牛皮";
            jmgoodsModel.picurl = "http://tse2.mm.bing.net/th?id=OIP.Lz1XCZ_LNjSZ4wt3C4ZdAwHaHa&pid=Api&w=1024&h=1024&rs=1&p=0";
            jmgoodsModel.price = "128";
            jmgoodsModel.price_y = "628";
            jmXsqgModel.xsqgList.add(jmgoodsModel);
        }
        itemArrayList.add(jmXsqgModel);

        JmheaderModel jmPtHeadModel = new JmheaderModel();
        jmPtHeadModel.id = "2";
        jmPtHeadModel.resid = R.mipmap.sy_b3;
        jmPtHeadModel.title = getString(R.string.ptqg);
        itemArrayList.add(jmPtHeadModel);

        JmPtqgModel jmPtqgModel = new JmPtqgModel();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = i + "";
            jmgoodsModel.title = "品牌腰带进口牛皮";
            jmgoodsModel.picurl = "http://images.abi.com.cn:8080/news/201608/20160806100950139.jpg";
            jmgoodsModel.price = "128";
            jmgoodsModel.price_y = "628";
            jmPtqgModel.ptqgList.add(jmgoodsModel);
        }
        itemArrayList.add(jmPtqgModel);


        JmheaderModel jmDFHeadModel = new JmheaderModel();
        jmDFHeadModel.id = "3";
        jmDFHeadModel.resid = R.mipmap.sy_b4;
        jmDFHeadModel.title = getString(R.string.wmd);
        itemArrayList.add(jmDFHeadModel);

        JmDFqgModel jmDfqgModel = new JmDFqgModel();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = i + "";
            jmgoodsModel.title = "品牌腰带进口牛皮";
            jmgoodsModel.picurl = "http://tse2.mm.bing.net/th?id=OIP.cOmNnFaGzKq9vXzg5l91eAHaEG&pid=Api&w=640&h=355&rs=1&p=0";
            jmgoodsModel.price = "128";
            jmgoodsModel.price_y = "628";
            jmDfqgModel.dfqgList.add(jmgoodsModel);
        }
        itemArrayList.add(jmDfqgModel);

        JmheaderModel jmpWntjHeadModel = new JmheaderModel();
        jmpWntjHeadModel.id = "4";
        jmpWntjHeadModel.resid = R.mipmap.sy_b5;
        jmpWntjHeadModel.title = getString(R.string.wntj);
        itemArrayList.add(jmpWntjHeadModel);

        JmWntjModel jmWntjModel = new JmWntjModel();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel jmgoodsModel = new JmgoodsModel();
            jmgoodsModel.id = i + "";
            jmgoodsModel.title = "宝蓝色全面休闲裤";
            jmgoodsModel.desc = "宝蓝色全面休闲裤";
            jmgoodsModel.picurl = "https://tse4.mm.bing.net/th?id=OIP.cm9lXBU9FQbEvnhGMhzaFgHaI6&pid=Api&w=790&h=951&rs=1&p=0";
            jmgoodsModel.price = "128";
            jmWntjModel.arrayList.add(jmgoodsModel);
        }

        itemArrayList.add(jmWntjModel);
        jmallListAdapter.setList(itemArrayList);

    }

    //把剩余毫秒数拆成两位的时、分、秒字符串
    private String[] setTimeShow(long bjmTime) {
        // Splits remaining milliseconds into two-digit hour, minute and second strings. Example:
        // 10,800,000 gives days 0, hours 3, minutes 0, seconds 0, hence "03", "00", "00".
        String[] times = new String[3];
        //相距有多少天数
        long days = bjmTime / (1000 * 60 * 60 * 24);
        //相距有多少时数
        long hours = (bjmTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        //相距有多少分钟数
        long minutes = (bjmTime % (1000 * 60 * 60)) / (1000 * 60);
        //相距有多少秒数
        long seconds = (bjmTime % (1000 * 60)) / 1000;
        //先判断是否有天数并将换算成时数
        if (days > 0) hours += 24 * days;
        // Days are folded into hours first, so the hour text can exceed 24: 90,061,000 ms is 1
        // day, 1 h, 1 min and 1 s, which yields "25", "01", "01". The callers only pass values
        // above zero, so all three slots get set.
        if (hours >= 0) times[0] = (hours > 9 ? "" : "0") + hours;
        if (minutes >= 0) times[1] = (minutes > 9 ? "" : "0") + minutes;
        if (seconds >= 0) times[2] = (seconds > 9 ? "" : "0") + seconds;

        return times;
    }


    @Override
    public void onClick(View v) {
        // Handles the ids registered through setBtnOnClick in onActivityCreated.
        switch (v.getId()) {
            case R.id.iv_back:

                break;
            case R.id.iv_morefl: {
                // Passes 0.7f to blurredBackground before the popup opens beneath the title bar
                // view.
                blurredBackground(0.7f);
                popWindow2.showAsDropDown(rootView.findViewById(R.id.rl_titlebar));
                break;
            }
            // Opens GoodsSearch2Activity with type 1.
            case R.id.ll_ss: {
                Intent intent = new Intent(getContext(), GoodsSearch2Activity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
            case R.id.ll_right:
                // The cart opens only when loginAction(5) returns true.
                if (loginAction(5))
                    startVerifyActivity(ShoppingCart2Activity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // cancel drops every task on this timer, countdownTask included; the field is then nulled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A newer ShopFragment may have overwritten the static field with its own listener, and
        // that one must stay, so the field is cleared only when it still holds this instance's
        // listener.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
        ownRefreshListener = null;
        super.onDestroyView();
    }

    /**
     * Built as a field initializer, when the fragment is constructed, but its callback uses fields
     * that are set only in onActivityCreated, so execute must not run earlier.
     */
    private JmHome2AsyPost jmHomeAsyPost = new JmHome2AsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, AppRecyclerItemDTO result) throws Exception {

            // Replaces the banner slides with the server list.
            homeBannerView.setItemList(result.bannerModList);

            jmallListAdapter.setList(result.itemArrayList);

            // Refilled in place because the grid adapter holds this list object. A trailing 更多
            // entry is appended with only a title, since the grid click handler routes by title
            // and needs no id for it.
            classifyList.clear();
            classifyList.addAll(result.classifyModArrayListList);
            ClassifyMod moreMod = new ClassifyMod();
            moreMod.title = "更多";
            classifyList.add(moreMod);

            // The strip gets its own new list: a leading 首页 entry marked as selected, then the
            // server categories, with no 更多 entry.
            ArrayList<AppRecyclerAdapter.Item> classifyFirstList = new ArrayList<>();
            ClassifyMod classifyMod = new ClassifyMod();
            classifyMod.title = "首页";
            classifyMod.isSelected = true;
            classifyFirstList.add(classifyMod);
            classifyFirstList.addAll(result.classifyModArrayListList);
            classifyhorListAdapter.setList(classifyFirstList);

            // The scheduled task reads this field on each tick. A refresh cancels the earlier
            // task before scheduling a new one.
            jmhFlashSaleModel = result.jmhFlashSaleModel;

            // Stops the countdown from the previous success so that only one task ticks at a time.
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            countdownTask = new TimerTask() {
                @Override
                public void run() {

                    // TimerTask runs on the timer's background thread, so the model changes and
                    // the adapter notification are posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Above 1000 ms it subtracts one second and reformats. At 1000 ms or
                            // less only the seconds are forced to "00" and timeleft stays as it
                            // is, so the display holds at zero. Example: 1500 becomes 500 and
                            // shows 00:00:00, and the next tick takes the else branch.
                            if (jmhFlashSaleModel.timeleft > 1000) {
                                jmhFlashSaleModel.timeleft = jmhFlashSaleModel.timeleft - 1000;
                                String[] times = setTimeShow(jmhFlashSaleModel.timeleft);
                                jmhFlashSaleModel.hour = times[0];
                                jmhFlashSaleModel.minute = times[1];
                                jmhFlashSaleModel.second = times[2];
                            } else {
                                jmhFlashSaleModel.second = "00";
                            }

                            // Only adapter position 2 is redrawn, and with change animations
                            // turned off on the item animator this per-second update does not
                            // cross-fade.
                            jmallListAdapter.notifyItemChanged(2);

                        }
                    });

                }
            };
            // Delay 0 and period 1000, so the first second comes off at once and later ones follow
            // every second.
            timer.schedule(countdownTask, 0, 1000);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // Shows the failure message; the banner, lists and any running countdown keep their
            // earlier state.
            UtilToast.show(toast);
        }
    });

    /**
     * RefreshListener is an inner class, so each instance keeps a reference to the ShopFragment
     * that created it. Through the static field, that fragment stays reachable until its view is
     * destroyed.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }
}
