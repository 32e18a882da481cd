/*
 * Courier tracking page: the courier id, waybill number and an optional picture URL come from the
 * intent, one request fetches the tracking, and the reply fills a four-line header and the event
 * list. The list is fixed, with refresh and load-more off.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.LogisticsAdapter;
import com.lc.linetrip.conn.WuliuAsyPost;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.WuliuModDTO;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 物流信息
 */
public class LogisticsActivity extends BaseActivity {

    private LogisticsAdapter logisticsAdapter;
    private XRecyclerView xrv_main;
    private View headView;
    /**
     * Taken from the "picurl" extra; when it is null the header image is not loaded.
     */
    private String picurl;//头像图标
    private WuliuAsyPost wuliuAsyPost = new WuliuAsyPost(new AsyCallBack<WuliuModDTO>() {
        @Override
        public void onSuccess(String toast, int type, WuliuModDTO wuliuModDTO) throws Exception {
            TextView tv_1 = (TextView) headView.findViewById(R.id.tv_1);
            // Only status 1 fills the list and shows the state text; for any other status the list
            // is left as it was and the state label keeps just its prefix. The other three lines
            // and the toast are set in both cases.
            if (wuliuModDTO.status == 1) {
                logisticsAdapter.setList(wuliuModDTO.arrayList);
                tv_1.setText("物流状态：" + wuliuModDTO.wlState);
            } else {
                tv_1.setText("物流状态：");
            }
            UtilToast.show(toast);
            TextView tv_2 = (TextView) headView.findViewById(R.id.tv_2);
            TextView tv_3 = (TextView) headView.findViewById(R.id.tv_3);
            TextView tv_4 = (TextView) headView.findViewById(R.id.tv_4);
            tv_2.setText("承担来源：" + wuliuModDTO.wlCdly);
            tv_3.setText("运单编号：" + wuliuModDTO.wlNum);
            tv_4.setText("官方电话：" + wuliuModDTO.wlPhonenum);

            // Loaded after the text fields so a missing URL skips only the image.
            if (picurl != null) {
                ImageView imageView = (ImageView) headView.findViewById(R.id.iv_left);
                ImageUtils.glideLoader(picurl, imageView);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A fixed "no tracking info" message is shown in place of the server's toast.
            UtilToast.show("暂无物流信息");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mainlist, R.string.checkwl);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        logisticsAdapter = new LogisticsAdapter(this);
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLayoutManager(logisticsAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(logisticsAdapter);

        // Inflated against the recycler without attaching, then added as header and scaled before
        // the request fills its text views.
        headView = getLayoutInflater().inflate(R.layout.activity_logistics_header, xrv_main, false);
        xrv_main.addHeaderView(headView);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);

        // The id and number go into courier_id and awb_number; both must be set before execute
        // below.
        String id = getIntent().getStringExtra("id");       //快递公司id
        String num = getIntent().getStringExtra("num");
        picurl = getIntent().getStringExtra("picurl");
        wuliuAsyPost.courier_id = id;
        wuliuAsyPost.awb_number = num;

        wuliuAsyPost.execute(context);
    }

    /**
     * Sample timeline of three MsgMod entries: a signed-for entry with id "0", one entry from a
     * loop that runs once, and a last entry whose title spans four lines.
     */
    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> itemList = new ArrayList<>();

        MsgMod msgMod = new MsgMod();
        msgMod.id = "0";
        msgMod.title = "快件已签收 快件已签收 快件已签收 快件已签收 快件已签收 快件已签收 快件已签收 ";
        msgMod.date = "2018.03.15 09:58";
        itemList.add(msgMod);

        for (int i = 0; i < 1; i++) {
            msgMod = new MsgMod();
            msgMod.id = "2";
            msgMod.title = "快件到达哈尔滨香坊区  操作员：张三";
            msgMod.date = "2018.03.15 09:58";
            itemList.add(msgMod);
        }
        msgMod = new MsgMod();
        msgMod.id = "2";
        msgMod.title = "快件到达哈尔滨香坊区  操作员：张三\n" +
                "快件到达哈尔滨香坊区  操作员：张三\n" +
                "快件到达哈尔滨香坊区  操作员：张三\n" +
                "快件到达哈尔滨香坊区  操作员：张三";
        msgMod.date = "2018.03.15 09:58";
        itemList.add(msgMod);
        logisticsAdapter.setList(itemList);
    }
}
