/*
 * Shows a paged, pull-to-refresh list of evaluations, and the int extra "type" picks where they
 * come from: with 1 the user's own evaluations appear under two tabs, and with 2 or 3 the tabs are
 * hidden and the "id" extra is sent as the request id. Four request objects all feed the same
 * adapter. onCreate and the tab clicks load page 1, and the XRecyclerView listener then chooses a
 * request from type and tabindex for each refresh or load more. All four callbacks share the
 * inherited currentIndex and totalpage counters: what 1 replaces the rows, what 2 appends them,
 * and each onEnd stops both spinners.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.EvaluteAdapter;
import com.lc.linetrip.conn.GoodsEvaluateAsyPost;
import com.lc.linetrip.conn.MyEvaluateAsyPost;
import com.lc.linetrip.conn.MyEvaluateTraAsyPost;
import com.lc.linetrip.conn.TraEvaluateAsyPost;
import com.lc.linetrip.model.EvaluteListDTOmodel;
import com.lc.linetrip.model.EvaluteListmodel;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity{
    /**
     * Tab 1 lists goods evaluations and tab 2 lists travel evaluations; the tabs are only used
     * when type is 1.
     */
    private TextView tvTab1,tvTab2;
    //顶部tab
    private View llTop;
    private XRecyclerView xrv_main;
    private EvaluteAdapter evaluteAdapter;
    /**
     * type comes from the intent and chooses the family of requests. tabindex (1 or 2) chooses
     * between the two personal requests on refresh and load more, and it only matters when type is
     * 1.
     */
    private int type,tabindex=1;

    /**
     * Callback for the user's own goods evaluations (tab 1). totalpage is taken from each
     * successful response so that onLoadMore knows where to stop.
     */
    private MyEvaluateAsyPost myEvaluateAsyPost=new MyEvaluateAsyPost(new AsyCallBack<EvaluteListDTOmodel>(){
        @Override
        public void onSuccess(String toast, int what, EvaluteListDTOmodel o) throws Exception {
            totalpage=o.totalPage;
            if (what==1){
                evaluteAdapter.setList(o.arrayList);
            }else {
                evaluteAdapter.addList(o.arrayList);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // A failed load more rolls currentIndex back so the next pull asks for the same page.
            // For example, if page 3 fails, currentIndex returns to 2 and the next load more
            // requests page 3 again.
            if (what==2){
                currentIndex--;
            }
            // When the failed request was for page 1, the shown rows are cleared and the adapter
            // redraws, so an empty list appears instead of the earlier results.
            if (myEvaluateAsyPost.page.equals("1")){
                evaluteAdapter.clear();
                evaluteAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

    });
    /**
     * Follows the same flow as the callback above, for the user's travel evaluations (tab 2), and
     * checks its own page field before clearing.
     */
    private MyEvaluateTraAsyPost myEvaluateTraAsyPost=new MyEvaluateTraAsyPost(new AsyCallBack<EvaluteListDTOmodel>(){
        @Override
        public void onSuccess(String toast, int what, EvaluteListDTOmodel o) throws Exception {
            totalpage=o.totalPage;
            if (what==1){
                evaluteAdapter.setList(o.arrayList);
            }else {
                evaluteAdapter.addList(o.arrayList);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what==2){
                currentIndex--;
            }
            if (myEvaluateTraAsyPost.page.equals("1")){
                evaluteAdapter.clear();
                evaluteAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

    });

    /**
     * Loads evaluations for the given id when type is 2; a failure here leaves the rows already
     * shown in place.
     */
    private GoodsEvaluateAsyPost goodsEvaluateAsyPost=new GoodsEvaluateAsyPost(new AsyCallBack<EvaluteListDTOmodel>(){
        @Override
        public void onSuccess(String toast, int what, EvaluteListDTOmodel o) throws Exception {
            totalpage=o.totalPage;
            if (what==1){
                evaluteAdapter.setList(o.arrayList);
            }else {
                evaluteAdapter.addList(o.arrayList);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what==2){
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

    });
    /**
     * Loads evaluations for the given id when type is 3.
     */
    private TraEvaluateAsyPost traEvaluateAsyPost=new TraEvaluateAsyPost(new AsyCallBack<EvaluteListDTOmodel>(){
        @Override
        public void onSuccess(String toast, int what, EvaluteListDTOmodel o) throws Exception {
            // An empty later page is ignored, so neither totalpage nor the rows change. An empty
            // refresh empties the list.
            if (what==1 || !o.arrayList.isEmpty()){
                totalpage=o.totalPage;
                if (what==1){
                    evaluteAdapter.setList(o.arrayList);
                }else {
                    evaluteAdapter.addList(o.arrayList);
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            if (what==2){
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_evalute, R.string.my_7);
        tvTab1=(TextView)findViewById(R.id.tv_tab1);
        tvTab2=(TextView)findViewById(R.id.tv_tab2);
        llTop=findViewById(R.id.ll_top);
        xrv_main=(XRecyclerView)findViewById(R.id.xrv_main);
        evaluteAdapter=new EvaluteAdapter(this){
            @Override
            public void onItemClick(int position, EvaluteListmodel model) {

            }

        };
        xrv_main.setLayoutManager(evaluteAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(evaluteAdapter);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 and sends what 1, so the callback replaces
                // the list instead of appending to it.
                currentIndex=1;
                switch (type){
                    case 1:
                        if (tabindex==1){//商品评价
                            myEvaluateAsyPost.page=""+"1";
                            myEvaluateAsyPost.execute(context,1);
                        }else {//出行评价
                            myEvaluateTraAsyPost.page=""+"1";
                            myEvaluateTraAsyPost.execute(context,1);
                        }
                        break;
                    case 2:
                        goodsEvaluateAsyPost.page=""+"1";
                        goodsEvaluateAsyPost.execute(context,1);
                        break;
                    case 3:
                        traEvaluateAsyPost.page=""+"1";
                        traEvaluateAsyPost.execute(context,1);
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // currentIndex is advanced before the check. With totalpage 3 and currentIndex 3,
                // it becomes 4, and since 4 > 3 no request is sent and an all-loaded toast
                // appears. loadMoreComplete is called here because no callback's onEnd will run.
                currentIndex++;
                if (currentIndex>totalpage){
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                }else {
                    // A page within range is requested with what 2 so the callback appends it; if
                    // it fails, onFail undoes the increment.
                    switch (type){
                        case 1:
                            if (tabindex==1){//商品评价
                                myEvaluateAsyPost.page=""+currentIndex;
                                myEvaluateAsyPost.execute(context,2);
                            }else {//出行评价
                                myEvaluateTraAsyPost.page=""+currentIndex;
                                myEvaluateTraAsyPost.execute(context,2);
                            }
                            break;
                        case 2:
                            goodsEvaluateAsyPost.page=""+currentIndex;
                            goodsEvaluateAsyPost.execute(context,2);
                            break;
                        case 3:
                            traEvaluateAsyPost.page=""+currentIndex;
                            traEvaluateAsyPost.execute(context,2);
                            break;
                    }

                }

            }

        });
        //1:我的个人评价，2商品评价 3出行评价
        type=getIntent().getIntExtra("type",1);
        // mid is only read for types 2 and 3, where it becomes the id of the request.
        String mid=getIntent().getStringExtra("id");
        switch (type){
            case 1:
                // Both personal requests get the user id up front, so switching tabs later only
                // needs the page reset.
                myEvaluateAsyPost.id=getUserId_2();
                myEvaluateTraAsyPost.id=getUserId_2();
                // Calling the click handler directly runs tab 1's branch, which styles that tab
                // and loads its first page.
                onButtonClick(tvTab1);
                break;
            case 2:
                // For types 2 and 3 the tab bar is hidden and the adapter type is set to the same
                // code as the activity type.
                setTitleName(R.string.evall);
                llTop.setVisibility(View.GONE);
                evaluteAdapter.setType(type);
                goodsEvaluateAsyPost.id=mid;
                goodsEvaluateAsyPost.page=""+"1";
                goodsEvaluateAsyPost.execute(context,1);
                break;
            case 3:
                setTitleName(R.string.evall);
                llTop.setVisibility(View.GONE);
                evaluteAdapter.setType(type);
                traEvaluateAsyPost.id=mid;
                traEvaluateAsyPost.page=""+"1";
                traEvaluateAsyPost.execute(context,1);

                break;
        }

    }
    private void initData(){
        List<AppRecyclerAdapter.Item> list=new ArrayList<>();
        for (int j=0;j<2;j++){
            EvaluteListmodel model=new EvaluteListmodel();
            model.id=""+(j+4);
            model.name="张小雨";
            model.txurl="";
            model.date="2018-01-05 12:30";
            model.content="户外液压自动帐篷,野营防雨遮阳四季双层帐篷,很不错，很容易搭建的额,商品不错，值得购买啊";
            model.star=3;
            list.add(model);
        }

        EvaluteListmodel model=new EvaluteListmodel();
        model.id="8";
        model.name="王大锤";
        model.date="2018-01-05 12:30";
        model.content="户外液压自动帐篷,野营防雨遮阳四季双层帐篷,很不错，很容易搭建的额,商品不错，值得购买啊";
        model.txurl="http://up.qqjia.com/z/face01/face06/facejunyong/junyong02.jpg";
        model.star=5;
        model.picsurlList.add("http://www.nzcxh.com/d/file/tmxfs/2016-03-23/2c18c056e862c5e6efac35de2ad4b68c.jpg");
        model.picsurlList.add("http://pic17.nipic.com/20111112/3814501_094228664000_2.jpg");
        model.picsurlList.add("http://up.mk52.cn/data/20151104/14466363692692.png");
        list.add(model);
        EvaluteListmodel model2=new EvaluteListmodel();
        model2.id="8";
        model2.name="王大锤";
        model2.date="2018-01-05 12:30";
        model2.content="户外液压自动帐篷,野营防雨遮阳四季双层帐篷,很不错，很容易搭建的额,商品不错，值得购买啊";
        model2.txurl="http://up.qqjia.com/z/face01/face06/facejunyong/junyong02.jpg";
        model2.star=1;
        model2.picsurlList.add("http://www.nzcxh.com/d/file/tmxfs/2016-03-23/2c18c056e862c5e6efac35de2ad4b68c.jpg");
        model2.picsurlList.add("http://pic17.nipic.com/20111112/3814501_094228664000_2.jpg");
        list.add(model2);
        evaluteAdapter.setList(list);
    }
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()){
            case R.id.tv_tab1:
                onTab(tvTab1);
                evaluteAdapter.setType(2);
                tabindex=1;
                currentIndex=1;
                myEvaluateAsyPost.page="1";
                myEvaluateAsyPost.execute(context,1);
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                evaluteAdapter.setType(3);
                tabindex=2;
                currentIndex=1;
                myEvaluateTraAsyPost.page="1";
                myEvaluateTraAsyPost.execute(context,1);
                break;

        }

    }

    /**
     * Sets every given tab to the unselected grey text and the transparent background.
     */
    private void initTab(TextView... pays) {
        for (TextView text : pays) {
            text.setTextColor(ContextCompat.getColor(context, R.color.gray66));
            text.setBackgroundResource(R.drawable.shape_trans);

        }
    }

    /**
     * Both tabs are reset first and only the chosen one is then highlighted, so exactly one tab
     * looks selected.
     */
    private void onTab(TextView view) {
        initTab(tvTab1, tvTab2);
        view.setTextColor(ContextCompat.getColor(context, R.color.red9a));
        view.setBackgroundResource(R.drawable.layer_grayf6_red_btm);
    }
}
