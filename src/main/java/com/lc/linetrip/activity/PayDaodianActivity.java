/*
 * Shows the pay-code payment screen. On create it asks myJinmiAsyPost for the user's points and
 * shows them in tv_kyjm, and a DataCallBack registered as the app callback can repeat that
 * request. Button taps open QrcodeActicity with a type extra of 1, 2 or 3, or drop down a
 * right-hand menu from the title bar. The menu's three items open shop offers, the payment log or
 * a help web page. Callbacks are also defined for a help-URL request and a code check, which open
 * the web view and PayDdlActivity.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.EwmCheckAsyPost;
import com.lc.linetrip.conn.MyJinmiAsyPost;
import com.lc.linetrip.conn.ProtocolAsyPost;
import com.lc.linetrip.model.PaylogDTOMod;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

/**
 * 描述 付款码付款
 **/

public class PayDaodianActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built once in initPopRight and reused each time iv_right is tapped; onClick dismisses it
     * before acting on the chosen item.
     */
    private PopupWindow popWindow;

    /**
     * Writes the available points into tv_kyjm, falling back to "0" both when jmnum is null and
     * when the request fails, so the label never shows "null".
     */
    private MyJinmiAsyPost myJinmiAsyPost = new MyJinmiAsyPost(new AsyCallBack<PaylogDTOMod>() {
        @Override
        public void onSuccess(String toast, int type, PaylogDTOMod m) throws Exception {
            if (m.jmnum == null){
                ((TextView)findViewById(R.id.tv_kyjm)).setText("可用积分:"+"0");
            }else {
                ((TextView)findViewById(R.id.tv_kyjm)).setText("可用积分:"+m.jmnum);
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            ((TextView)findViewById(R.id.tv_kyjm)).setText("可用积分:"+"0");
        }
    });

    /**
     * On success the returned string t is used as the URL of a web view titled as the help page,
     * so the page shown comes from the server rather than a fixed address.
     */
    private ProtocolAsyPost protocolAsyPost = new ProtocolAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object m, String t) throws Exception {
            Intent intent = new Intent(context, MyWebviewActivity.class);
            intent.putExtra("title", "常见问题");
            intent.putExtra("url", t);
            startActivity(intent);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Opens PayDdlActivity with only an "id" extra; PayDdlActivity reads its "type" extra with a
     * default of 0, so this lands in its merchant branch, which treats "id" as the merchant id.
     */
    private EwmCheckAsyPost ewmCheckAsyPost = new EwmCheckAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            Intent intent = new Intent(context, PayDdlActivity.class);
            intent.putExtra("id", "1836");
            startActivity(intent);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paydaodian);
        initPopRight();
        // page and id must be set before execute; DataCallBack.onData later re-runs this same
        // object, so it reuses these values.
        myJinmiAsyPost.page = "1";
        myJinmiAsyPost.id = getUserId_2();
        myJinmiAsyPost.execute(context,false);
        applyPermissions(Manifest.permission.CAMERA);
        // The registered callback's onData re-executes myJinmiAsyPost to refresh the points label
        // without re-setting its fields.
        setAppCallBack(new DataCallBack());

    }
    private void initPopRight(){
        popWindow = initPopWindow(R.layout.pw_rightmenu);
        View contentView = popWindow.getContentView();
        contentView.findViewById(R.id.tv_1).setOnClickListener(this);
        contentView.findViewById(R.id.tv_2).setOnClickListener(this);
        contentView.findViewById(R.id.tv_3).setOnClickListener(this);
        // Width 182 and height 262 are in scaled units; the xoff in onButtonClick uses the same
        // 182 so the menu's right edge lines up.
        popWindow.setWidth(ScaleScreenHelperFactory.getInstance().getWidthHeight(182));
        popWindow.setHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(262));
    }
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
               finish();
                break;
            case R.id.ll_jmpay: //金米支付
                Intent intent = new Intent(context,QrcodeActicity.class);
//                跳转传值
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.ll_cashpay: //现金支付
                Intent intent2 = new Intent(context,QrcodeActicity.class);
//                跳转传值
                intent2.putExtra("type",2);
                startActivity(intent2);
                break;
            case R.id.iv_paycash:
                Intent intentv = new Intent(context,QrcodeActicity.class);
//                跳转传值
                intentv.putExtra("type",3);
                startActivity(intentv);
                break;
            case R.id.iv_right:
                View parent = findViewById(R.id.rl_titlebar);
//                xoff为屏宽减去popwidth再减去padding  yoff为0
                int xoff = getDisplayWidthHeight()[0]- ScaleScreenHelperFactory.getInstance().getWidthHeight(182) - ScaleScreenHelperFactory.getInstance().getWidthHeight(18);
                popWindow.showAsDropDown(parent,xoff,0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so the menu closes whichever item was tapped, including an id not in the
        // switch.
        popWindow.dismiss();
        switch (v.getId()){
            case R.id.tv_1:  //商家优惠
                startVerifyActivity(NearbyShop2Activity.class);
                break;
            case R.id.tv_2: //消费记录
                startVerifyActivity(PayLogActivity.class);
                break;
            case R.id.tv_3: //常见问题
                Intent intent = new Intent(context, MyWebviewActivity.class);
                intent.putExtra("title", "常见问题");
                // Unlike protocolAsyPost, this menu item opens a fixed URL without any request.
                intent.putExtra("url", "http://linetrip.example//interfaces//web/index?id=10");
                startActivity(intent);
                break;
        }
    }

    public class DataCallBack implements AppCallBack{
        void onData(){
            myJinmiAsyPost.execute(context,false);

        }
    }
}
