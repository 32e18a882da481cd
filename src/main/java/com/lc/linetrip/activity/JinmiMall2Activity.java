/*
 * Builds a mall home screen with a horizontal category strip, a dropdown category grid and a
 * vertical list under a banner header, all filled by one async request. On success the callback
 * fills the banner, the list adapter and both category lists. It then starts a one-second timer
 * that counts down the flash-sale model and redraws list position 4. onCreate has to create
 * classifyList, both adapters, the banner field and the timer before executing the request,
 * because the callback writes to all of them. onDestroy cancels the timer and nulls it, and the
 * callback checks for that null before scheduling.
 */
package com.lc.linetrip.activity;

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

/**
 * 金米商城2
 */
public class JinmiMall2Activity extends BaseActivity {

    private Jmall2ListAdapter jmallListAdapter;
    private ClassifyhorListAdapter classifyhorListAdapter;
    private HomeBannerView2 homeBannerView;
    private JmhFlashSaleModel jmhFlashSaleModel;
    private PopupWindow popWindow2;
    private ArrayList<ClassifyMod> classifyList;
    private Timer timer;
    /**
     * The callback runs only after execute at the end of onCreate, so the adapters, banner view
     * and classifyList it touches already exist by then.
     */
    private JmHome2AsyPost jmHomeAsyPost = new JmHome2AsyPost(new AsyCallBack<AppRecyclerItemDTO>() {
        @Override
        public void onSuccess(String toast, int what, AppRecyclerItemDTO appRecyclerItemDTO) throws Exception {

            homeBannerView.setItemList(appRecyclerItemDTO.bannerModList);
            jmallListAdapter.setList(appRecyclerItemDTO.itemArrayList);
            // classifyList is cleared and refilled in place rather than reassigned, which keeps
            // the same reference that was handed to the grid adapter in onCreate.
            classifyList.clear();
            classifyList.addAll(appRecyclerItemDTO.classifyModArrayListList);
            // A synthetic entry titled 更多 is appended last; both click handlers recognise it by
            // title and open MoreClassify2Activity instead of a category list.
            ClassifyMod classifyMod0 = new ClassifyMod();
            classifyMod0.title = "更多";
            classifyList.add(classifyMod0);
            // The strip gets its own new list: a preselected 首页 entry first, then the server
            // categories, without the 更多 entry; the strip click handler does nothing for 首页.
            ArrayList<AppRecyclerAdapter.Item> classifyModArrayListList= new ArrayList<>();
            ClassifyMod classifyMod = new ClassifyMod();
            classifyMod.title = "首页";
            classifyMod.isSelected = true;
            classifyModArrayListList.add(classifyMod);
            classifyModArrayListList.addAll(appRecyclerItemDTO.classifyModArrayListList);
            classifyhorListAdapter.setList(classifyModArrayListList);


            // Kept in a field so each timer tick reads and decrements this model.
            jmhFlashSaleModel = appRecyclerItemDTO.jmhFlashSaleModel;
            // timer is null only after onDestroy has run, so a response that arrives late skips
            // scheduling.
            if (timer == null) {
                return;
            }
            // java.util.Timer runs the task on its own thread, so the model and adapter are
            // touched only inside runOnUiThread; delay 0 and period 1000 make the first tick
            // immediate.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: timeleft 3,600,500 drops to 3,599,500, which setTimeShow
                            // turns into 00, 59, 59. At 1000 ms or less only the second text is
                            // forced to 00, and hour, minute and timeleft stop changing.
                            if (jmhFlashSaleModel.timeleft > 1000) {
                                jmhFlashSaleModel.timeleft -= 1000;
                                String[] s = setTimeShow(jmhFlashSaleModel.timeleft);
                                jmhFlashSaleModel.hour = s[0];
                                jmhFlashSaleModel.minute = s[1];
                                jmhFlashSaleModel.second = s[2];
                            } else {
                                jmhFlashSaleModel.second = "00";
                            }
                            // Only adapter position 4 is redrawn each tick; the index is fixed and
                            // not looked up from jmhFlashSaleModel.
                            jmallListAdapter.notifyItemChanged(4);
                        }
                    });

                }
            }, 0, 1000);
        }
        @Override
        public void onFail(String toast, int what) throws Exception {
            // On failure only the message is shown, and the list keeps whatever it held before.
            UtilToast.show(toast);
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmall2);
        // Must be created before the grid adapter below and before the request callback fills it.
        classifyList = new ArrayList<>();
        RecyclerView rvHor = (RecyclerView) findViewById(R.id.rv_hor);
        // A strip click on 更多 opens the full category screen, 首页 does nothing, and any other entry
        // opens PtqgListActivity with type 1 plus that category's id and title.
        classifyhorListAdapter =new ClassifyhorListAdapter(context) {
            @Override
            public void onItemClick(int position, ClassifyMod m) {
                if (TextUtils.equals(m.title,"更多")){
                    startVerifyActivity(MoreClassify2Activity.class);
                }else if (!TextUtils.equals(m.title,"首页")){
                    Intent loginIntent = new Intent(context,PtqgListActivity.class);
                    loginIntent.putExtra("type",1);
                    loginIntent.putExtra("id",m.id);
                    loginIntent.putExtra("title",m.title);
                    startActivity(loginIntent);
                }
            }
        };
        rvHor.setLayoutManager(classifyhorListAdapter.horizontalLayoutManager(context));
        rvHor.setAdapter(classifyhorListAdapter);
        classifyhorListAdapter.setIsSelector(false);
        // The popup spans the screen width and wraps its height; onButtonClick shows it below the
        // title bar.
        popWindow2 = initPopWindow(R.layout.pw_classify);
        popWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        View view2 = popWindow2.getContentView();
        ImageView iv_morefl = (ImageView) view2.findViewById(R.id.iv_morefl);
        GridView gv_home = (GridView) view2.findViewById(R.id.gv_home);
        gv_home.setAdapter(new GvClassifyJm2Adapter(this, classifyList));
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes classifyList directly because it is the grid adapter's data;
                // with no 首页 entry here, every entry except 更多 opens a category list.
                ClassifyMod c = classifyList.get(position);
                if (TextUtils.equals(c.title, "更多")) {
                    startVerifyActivity(MoreClassify2Activity.class);
                } else {
                    Intent loginIntent = new Intent(context, PtqgListActivity.class);
                    loginIntent.putExtra("type", 1);
                    loginIntent.putExtra("id", c.id);
                    loginIntent.putExtra("title", c.title);
                    startActivity(loginIntent);
                }
                // The popup closes after any grid click, whichever screen was opened.
                popWindow2.dismiss();
            }
        });
        // The close icon inside the popup only dismisses it and does not restore the background
        // dimmed by blurredBackground.
        iv_morefl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow2.dismiss();
            }
        });
        XRecyclerView xrvMain = (XRecyclerView) findViewById(R.id.xrv_main);
        // Header rows are routed by their string id: 1 opens PtqgListActivity with type 2, 3 opens
        // it with no extras, 4 with type 3, and 5 opens GoodsListActivity with type 1; any other
        // id, including 2, does nothing.
        jmallListAdapter = new Jmall2ListAdapter(this) {
            @Override
            public void onHeaderItemClick(int p, JmheaderModel m) {
                switch (m.id) {
                    case "1":
                        Intent intent = new Intent(JinmiMall2Activity.this, PtqgListActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case "3":
                        startVerifyActivity(PtqgListActivity.class);
                        break;
                    case "4":
                        Intent intent2 = new Intent(JinmiMall2Activity.this, PtqgListActivity.class);
                        intent2.putExtra("type", 3);
                        startActivity(intent2);
                        break;
                    case "5":
                        Intent intent3 = new Intent(JinmiMall2Activity.this, GoodsListActivity.class);
                        intent3.putExtra("type", 1);
                        startActivity(intent3);
                        break;
                }
            }

            @Override
            public void onHeaderxsItemClick(int p, JmhFlashSaleModel m) {
                startVerifyActivity(XsqgListActivity.class);
            }
        };
        xrvMain.setLayoutManager(jmallListAdapter.verticalLayoutManager(this));
        xrvMain.setAdapter(jmallListAdapter);
        // With load-more and pull-refresh both off, the single request in onCreate is the only
        // load this screen performs.
        xrvMain.setLoadingMoreEnabled(false);
        xrvMain.setPullRefreshEnabled(false);
        ((SimpleItemAnimator) xrvMain.getItemAnimator()).setSupportsChangeAnimations(false);
        // The header is inflated without a parent and added before initHeaderview, which sets
        // homeBannerView for the request callback.
        View header = getLayoutInflater().inflate(R.layout.activity_jmall2_header, null);
        xrvMain.addHeaderView(header);
        initHeaderview(header);
        // Created before execute so that the callback finds a live timer to schedule on.
        timer = new Timer();
        jmHomeAsyPost.execute(context);
    }

    /**
     * Stores the banner in a field for the callback, routes banner clicks to bannerStartActivity
     * and applies the screen scaling helper to the whole header.
     */
    private void initHeaderview(View v) {
        final HomeBannerView2 b = (HomeBannerView2) v.findViewById(R.id.hbv_home);
        homeBannerView = b;
        b.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod data) {
                bannerStartActivity(JinmiMall2Activity.this, data);
            }
        });
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
    }

    /**
     * Builds a fixed sample list locally: a header row before each goods section and the
     * flash-sale model after the first section, then hands it to the adapter. It writes into the
     * jmhFlashSaleModel field, so that field must already hold a model, and it schedules the same
     * countdown as the callback.
     */
    private void initData() {

        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();

        JmheaderModel h0 = new JmheaderModel();
        h0.id = "1";
        h0.resid = R.mipmap.sy_b1;
        h0.title = getString(R.string.rqtj);
        itemArrayList.add(h0);

        JmRqtjModel jmRqtjModel = new JmRqtjModel();
        jmRqtjModel.bannerMod.imgurl = "http://tse4.mm.bing.net/th?id=OIP.dvPvsF_RzXbw8lIVfdRj1wHaFj&pid=Api&w=650&h=488&rs=1&p=0";
        // Each sample section gets four goods with ids 0 to 3 and the same title and prices.
        for (int i = 0; i < 4; i++) {
            JmgoodsModel m = new JmgoodsModel();
            m.id=i+"";
            m.title = "品牌腰带进口牛皮";
            m.picurl = "http://pic25.nipic.com/20121129/2531170_075027047000_2.jpg";
            m.price = "128";
            m.price_y = "628";
            jmRqtjModel.arrayList.add(m);
        }
        itemArrayList.add(jmRqtjModel);

        jmhFlashSaleModel.id="2";
        jmhFlashSaleModel.resid = R.mipmap.sy_b2;
        jmhFlashSaleModel.title = getString(R.string.xsqg);
        // 3 × 60 × 60 × 1000 = 10,800,000 ms; the first tick leaves 10,799,000, which is shown as
        // 02, 59, 59.
        jmhFlashSaleModel.timeleft = 3 * 60 * 60 * 1000;//3小时秒杀
        itemArrayList.add(jmhFlashSaleModel);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jmhFlashSaleModel.timeleft > 1000) {
                            jmhFlashSaleModel.timeleft -= 1000;
                            String[] s = setTimeShow(jmhFlashSaleModel.timeleft);
                            jmhFlashSaleModel.hour = s[0];
                            jmhFlashSaleModel.minute = s[1];
                            jmhFlashSaleModel.second = s[2];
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
            JmgoodsModel m = new JmgoodsModel();
            m.id=i+"";
            m.title = "品牌腰带进口牛皮";
            m.picurl = "http://tse2.mm.bing.net/th?id=OIP.Lz1XCZ_LNjSZ4wt3C4ZdAwHaHa&pid=Api&w=1024&h=1024&rs=1&p=0";
            m.price = "128";
            m.price_y = "628";
            jmXsqgModel.xsqgList.add(m);
        }
        itemArrayList.add(jmXsqgModel);

        JmheaderModel h1 = new JmheaderModel();
        h1.id = "2";
        h1.resid = R.mipmap.sy_b3;
        h1.title = getString(R.string.ptqg);
        itemArrayList.add(h1);

        JmPtqgModel jmPtqgModel = new JmPtqgModel();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel m = new JmgoodsModel();
            m.id=i+"";
            m.title = "品牌腰带进口牛皮";
            m.picurl = "http://images.abi.com.cn:8080/news/201608/20160806100950139.jpg";
            m.price = "128";
            m.price_y = "628";
            jmPtqgModel.ptqgList.add(m);
        }
        itemArrayList.add(jmPtqgModel);

        JmheaderModel h2 = new JmheaderModel();
        h2.id = "3";
        h2.resid = R.mipmap.sy_b4;
        h2.title = getString(R.string.wmd);
        itemArrayList.add(h2);

        JmDFqgModel jmDFqgModel = new JmDFqgModel();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel m = new JmgoodsModel();
            m.id=i+"";
            m.title = "品牌腰带进口牛皮";
            m.picurl = "http://tse2.mm.bing.net/th?id=OIP.cOmNnFaGzKq9vXzg5l91eAHaEG&pid=Api&w=640&h=355&rs=1&p=0";
            m.price = "128";
            m.price_y = "628";
            jmDFqgModel.dfqgList.add(m);
        }
        itemArrayList.add(jmDFqgModel);

        JmheaderModel h3 = new JmheaderModel();
        h3.id = "4";
        h3.resid = R.mipmap.sy_b5;
        h3.title = getString(R.string.wntj);
        itemArrayList.add(h3);

        JmWntjModel jmWntjModel = new JmWntjModel();
        for (int i = 0; i < 4; i++) {
            JmgoodsModel m = new JmgoodsModel();
            m.id=i+"";
            m.title = "宝蓝色全面休闲裤";
            m.desc = "宝蓝色全面休闲裤";
            m.picurl = "https://tse4.mm.bing.net/th?id=OIP.cm9lXBU9FQbEvnhGMhzaFgHaI6&pid=Api&w=790&h=951&rs=1&p=0";
            m.price = "128";
            jmWntjModel.arrayList.add(m);
        }
        itemArrayList.add(jmWntjModel);
        // Replaces the adapter's whole list in one call, as the request callback does.
        jmallListAdapter.setList(itemArrayList);
    }

    /**
     * @param second 剩余时间（毫秒）
     * @return String[0]-时 [1]-分 [2]-秒
     */
    private String[] setTimeShow(long second) {

        // The parameter is in milliseconds despite its name. Days are folded into hours, so hours
        // can exceed 23: 90,061,000 gives day 1 and hour 1, so hour becomes 25 and the result is
        // 25, 01, 01.
        String[] result = new String[3];
        long day = second / (24 * 60 * 60 * 1000);
        long hour = (second % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        long minute = (second % (60 * 60 * 1000) / (60 * 1000));
        long s = (second % (60 * 1000) / 1000);
        if (day > 0) {
            hour += 24 * day;
        }
        // Values 0 to 9 get a leading zero. A part below zero, which only negative input can
        // produce, leaves its slot null.
        if (hour >= 0) {
            result[0] = hour > 9 ? "" + hour : "0" + hour;
        }
        if (minute >= 0) {
            result[1] = minute > 9 ? "" + minute : "0" + minute;
        }
        if (s >= 0) {
            result[2] = s > 9 ? "" + s : "0" + s;
        }
        return result;
    }
    @Override
    public void onButtonClick(View v) {
        // Click dispatch by view id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.iv_back://返回键
                finish();
                break;
            case R.id.ll_right://购物车
                // The cart opens only when loginAction(5) returns true.
                if (loginAction(5)) {
                    startVerifyActivity(ShoppingCart2Activity.class);
                }
                break;
            case R.id.ll_ss:
                // Search opens with type 1, matching the type the header and category handlers
                // pass for this mall.
                Intent intent = new Intent(this, GoodsSearch2Activity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.iv_morefl:
                // The background is dimmed to 0.7 before the category popup is dropped below the
                // title bar.
                blurredBackground(0.7f);
                popWindow2.showAsDropDown(findViewById(R.id.rl_titlebar));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // cancel stops every countdown task scheduled on this timer. Nulling the field makes a
        // callback that arrives after destruction return before scheduling.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
