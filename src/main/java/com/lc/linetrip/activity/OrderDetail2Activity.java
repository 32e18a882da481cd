/*
 * Shows one order's details from a JmOrdetailsMod passed in the launching intent. A header shows
 * the recipient's name, phone and address, and the order's items fill an Orderdetail2Adapter list.
 * All data comes from the intent, so the list never pages or refreshes. initData fills the adapter
 * with a fixed list of two cart items and a bottom row showing a total and a freight label.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.Orderdetail2Adapter;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.model.JmOrdetailsMod;
import com.lc.linetrip.model.OrderBottomModel;
import com.lc.linetrip.model.ShopcartModel;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetail2Activity extends BaseActivity {


    private JmOrdetailsMod jmOrdetailsMod;
    private Orderdetail2Adapter orderdetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_orderdetail2, R.string.order_detail);
        // The "id" extra holds the whole order object, not an id; the header and list read it at
        // once, so it must be present.
        jmOrdetailsMod= (JmOrdetailsMod) getIntent().getSerializableExtra("id");
        XRecyclerView xrv = (XRecyclerView) findViewById(R.id.xrv_main);
        orderdetailAdapter = new Orderdetail2Adapter(this) {
            @Override
            public void onItemClick(int position, JmOrderMod item) {

            }


        };
        xrv.setLayoutManager(orderdetailAdapter.verticalLayoutManager(this));
        xrv.setAdapter(orderdetailAdapter);
        // Paging and pull-to-refresh are off because nothing is loaded from the network.
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);
        View headView = getLayoutInflater().inflate(R.layout.activity_orderdetail_header, null);
        // The header is added and filled before setList, so the recipient details appear above the
        // items.
        xrv.addHeaderView(headView);
        initHeaderview(headView);
        orderdetailAdapter.setList(jmOrdetailsMod.itemArrayList);
    }

    private void initHeaderview(View view) {
        // Name and phone share one line, separated by two spaces.
        String name=jmOrdetailsMod.shrName+"  "+jmOrdetailsMod.shrPhonenum;
        String address=jmOrdetailsMod.shrAddress;
        TextView tvname= (TextView) view.findViewById(R.id.tv_name);
        TextView tvaddress= (TextView) view.findViewById(R.id.tv_address);
        tvname.setText(name);
        tvaddress.setText(address);
        // Runs the screen-scaling helper over the header, which was inflated with a null parent.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
    }

    /**
     * Replaces the adapter's list with two ShopcartModel rows (266 × 2 and 289 × 3) and an
     * OrderBottomModel row showing a price of 688 and the freight label from resources.
     */
    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        ShopcartModel model = new ShopcartModel();
        model.title = "骆驼帐篷 （Campel）";
        model.price = "266";
        model.amount = 2;
        model.picurl = "http://images.example/userpic/sample/4045092009514103929.jpg";

        ShopcartModel model2 = new ShopcartModel();
        model2.title = "格勒特 户外急救包";
        model2.price = "289";
        model2.amount = 3;
        model2.picurl = "http://pic21.nipic.com/20120517/7810730_004137059000_2.jpg";

        OrderBottomModel model3 = new OrderBottomModel();
        model3.price = "688";
        model3.yunfei = getString(R.string.myunfei);
        list.add(model);
        list.add(model2);
        list.add(model3);

        orderdetailAdapter.setList(list);
    }
}
