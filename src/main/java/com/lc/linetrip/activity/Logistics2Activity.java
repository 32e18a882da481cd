/*
 * Shipment tracking for one order: the order number ("num") and come_from are read from the
 * intent, sent in one request, and the reply fills a header view plus a timeline list. The list
 * has pull-refresh and load-more turned off, so the only data comes from that single request.
 * testData builds a sample list of six items in the same adapter format.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.Logistics2Adapter;
import com.lc.linetrip.conn.Wuliu2AsyPost;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.WuliuModDTO;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class Logistics2Activity extends BaseActivity {

    private Logistics2Adapter logisticsAdapter;
    private View headView;
    /**
     * Replaced in onCreate by the "come_from" extra; getStringExtra gives null when that extra is
     * missing, and the request then gets null.
     */
    private String come_from = "1";
    private Wuliu2AsyPost wuliu2AsyPost = new Wuliu2AsyPost(new AsyCallBack<WuliuModDTO>() {
        @Override
        public void onFail(String toast, int code) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int code, WuliuModDTO wuliuModDTO) throws Exception {
            // Header text and image are filled first, then the adapter gets the tracking entries
            // from arrayList.
            initHeaderview(headView ,wuliuModDTO);
            logisticsAdapter.setList(wuliuModDTO.arrayList);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mylist, R.string.checkwl);
        come_from = getIntent().getStringExtra("come_from");
        XRecyclerView xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        logisticsAdapter = new Logistics2Adapter(this);
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLayoutManager(logisticsAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(logisticsAdapter);

        // Inflated with the recycler as parent but not attached, so layout params resolve against
        // it while addHeaderView does the actual adding.
        headView = getLayoutInflater().inflate(R.layout.activity_logistics_header2, xrv_main, false);
        xrv_main.addHeaderView(headView);
        // Scales the header's views to the screen once now, before any data arrives.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);

        // Request fields must be set before execute(context); the reply arrives in the callback
        // above.
        wuliu2AsyPost.number_order = getIntent().getStringExtra("num");
        wuliu2AsyPost.come_from = come_from;
        wuliu2AsyPost.execute(context);
    }

    /**
     * Fills the header from the response: status line, carrier plus waybill number, the official
     * phone with the number coloured through Utils.getHtmlTextview, the delivery address, and the
     * carrier picture loaded with Glide.
     */
    private void initHeaderview(View headView , WuliuModDTO wuliuModDTO) {
        ImageView iv_left = (ImageView) headView.findViewById(R.id.iv_left);
        TextView textView1 = (TextView) headView.findViewById(R.id.tv_1);
        TextView textView2 = (TextView) headView.findViewById(R.id.tv_2);
        TextView textView3 = (TextView) headView.findViewById(R.id.tv_3);
        TextView  tv_address = (TextView) headView.findViewById(R.id.tv_address);

        textView1.setText(wuliuModDTO.wlState);
        // Joins source and number with a full-width colon, e.g. wlCdly "A" and wlNum "123" give
        // "A：123".
        textView2.setText(wuliuModDTO.wlCdly+"："+wuliuModDTO.wlNum);
        textView3.setText(Utils.getHtmlTextview(context, R.color.green59, "官方电话："
                ,wuliuModDTO.wlPhonenum, ""));
        tv_address.setText("[收货地址]" + wuliuModDTO.address);

        GlideLoader.getInstance().get(wuliuModDTO.picrul,iv_left);

        // Scaling is applied again after the texts are set, so the filled views are sized for the
        // screen too.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
    }


    /**
     * Sample list: one AddressMod whose people, province and address fields carry text, date and
     * time, then one MsgMod, three identical MsgMods from the loop and a last one marked readed,
     * six items in all; on MsgMod, date holds the day and type the time.
     */
    private void testData() {
        ArrayList<AppRecyclerAdapter.Item> itemList = new ArrayList<>();
        AddressMod addressMod;
        addressMod = new AddressMod();
        addressMod.people = "广东省深圳市平湖公司已发出，下一站深圳转运中心";
        addressMod.province = "12-22";
        addressMod.address = "21:06";
        itemList.add(addressMod);
        MsgMod msgMod = new MsgMod();
        msgMod.title = "已揽件 ";
        msgMod.msg = "广东省深圳市平湖公司已揽件\n广东省深圳市平湖公司已揽件\n广东省深圳市平湖公司已揽件";
        msgMod.date = "12-22";
        msgMod.type = "08:59";
        itemList.add(msgMod);
        for (int i = 0; i < 3; i++) {
            msgMod = new MsgMod();
            msgMod.title = "已发货 ";
            msgMod.msg = "广东省深圳市平湖公司已发货";
            msgMod.date = "12-21";
            msgMod.type = "18:23";
            itemList.add(msgMod);
        }
        msgMod = new MsgMod();
        msgMod.msg = "已派送";
        msgMod.title = "快件到达哈尔滨香坊区  操作员：张三\n快件到达哈尔滨香坊区  操作员：张三\n快件到达哈尔滨香坊区  操作员：张三\n快件到达哈尔滨香坊区  操作员：张三";
        msgMod.date = "12-20";
        msgMod.type = "15:30";
        msgMod.readed = true;
        itemList.add(msgMod);
        logisticsAdapter.setList(itemList);
    }
}
