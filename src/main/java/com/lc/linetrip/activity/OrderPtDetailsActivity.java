/*
 * Shows the details of a single order: onCreate reads the order id and type from the launching
 * Intent, copies them onto the PtOrderDetailAsyPost request and runs it. A successful reply is
 * stored in infos and setView copies its address, goods, price and order fields into the bound
 * views. A failed reply only shows its message as a toast. refreshLastData asks the order list
 * screen to reload and then closes this one.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.PtOrderDetailAsyPost;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class OrderPtDetailsActivity extends BaseActivity{

    @BoundView(R.id.tv_shr)
    private TextView tvShr;
    @BoundView(R.id.tv_phone)
    private TextView tvPhone;
    @BoundView(R.id.tv_address)
    private TextView tvAddress;
    @BoundView(R.id.iv_left_order)
    private ImageView ivLeft;
    @BoundView(R.id.tv_title)
    private TextView tvTitle;
    @BoundView(R.id.tv_desc)
    private TextView tvDesc;
    @BoundView(R.id.tv_price)
    private TextView tvPrice;
    @BoundView(R.id.tv_goodsnum)
    private TextView tvGoodsnum;
    @BoundView(R.id.tv_yfprice)
    TextView tv_yfprice;
    @BoundView(R.id.tv_onum)
    private TextView tvonum;
    @BoundView(R.id.tv_otime)
    private TextView tvotime;


    /**
     * Sent with the detail request; onCreate replaces this 0 with the "type" extra, or 1 when the
     * Intent lacks it.
     */
    private int type = 0;
    private String id;
    private PtOrderDetailAsyPost.Info infos;


    /**
     * Created with the activity, so it exists before onCreate sets order_id and type and calls
     * execute.
     */
    private PtOrderDetailAsyPost ptOrderNewAsyPost= new PtOrderDetailAsyPost(new AsyCallBack<PtOrderDetailAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int userCodes, Object obj, PtOrderDetailAsyPost.Info info) throws Exception {
            super.onSuccess(toast, userCodes, obj, info);
            // Kept in a field so setView can read the reply.
            infos=info;
            setView();
        }

        @Override
        public void onFail(String toast, int code) throws Exception {
            super.onFail(toast, code);
            // Nothing is filled in on failure, so the layout keeps its defaults.
            UtilToast.show(toast);
            }
    });

    @BoundView(value = R.id.rl_itemroot,isClick = true)RelativeLayout rl_itemroot;

    @BoundView(R.id.tv_numb) TextView tv_numb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_orderptdetail,R.string.order_detail);
        Intent intent = getIntent();
        type = intent.getIntExtra("type",1);
        id = intent.getStringExtra("id");
        ptOrderNewAsyPost.order_id=id;
        ptOrderNewAsyPost.type=type;
        ptOrderNewAsyPost.execute();
    }

    private void setView(){
        // Guards a null reply by leaving every view as it is.
        if (infos==null){return;}
        tvShr.setText(infos.addressMod.people);
        tvPhone.setText(infos.addressMod.phonenum);
        tvAddress.setText(infos.addressMod.addetails);
        tvTitle.setText(infos.jm.title);
        tvDesc.setText(infos.jm.desc);
        tvPrice.setText("¥ "+infos.jm.price);
        // The quantity is always shown as one piece.
        tvGoodsnum.setText("x1");
        ImageUtils.glideLoader(infos.jm.picurl,ivLeft);
        // The freight line shows marketprice, with the same "¥ " prefix as the goods price.
        tv_yfprice.setText("¥ "+infos.marketprice);
        tvonum.setText(infos.order_number_sub);
        tvotime.setText(infos.create_time);
        // Replaces the bare values set just above with labelled text for order number and order
        // time.
        tvonum.setText("订单编号："+infos.order_number_sub);
        tvotime.setText("订单时间："+infos.create_time);



    }

    // Tells the order list to reload its data, then closes this screen.
    private void refreshLastData(){
        try{
            // Looks up the callback that OrderListActivity registered; if there is none, the list
            // is not reloaded but the screen still closes.
            OrderListActivity.DataCallBack cdata=(OrderListActivity.DataCallBack) getAppCallBack(OrderListActivity.class);if(null!=cdata)cdata.onData();
            finish();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }





}
