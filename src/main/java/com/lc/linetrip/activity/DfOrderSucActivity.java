/*
 * Shows an order's summary from the Serializable DfOrderMod passed as "dfmod" and lets the user
 * share it from a bottom popup. onCreate fills the views, keeps the order number, then builds the
 * popup once. btn_ok opens the popup, and its two items are handled in onClick, which either
 * shares a link carrying the order number or just dismisses.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.DfOrderMod;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.ShareUtils;

public class DfOrderSucActivity extends BaseActivity implements View.OnClickListener {

    private PopupWindow popWindow2;
    private String ornumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_dforsuc, R.string.orysx);

        // Read without a null check, so the starting intent must carry this extra.
        DfOrderMod dfOrderMod = (DfOrderMod) getIntent().getSerializableExtra("dfmod");

        ImageView iv_goods = (ImageView) findViewById(R.id.iv_goods);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
        TextView tv_price = (TextView) findViewById(R.id.tv_price);
        TextView tv_goodsnum = (TextView) findViewById(R.id.tv_goodsnum);
        TextView tv_toprice = (TextView) findViewById(R.id.tv_toprice);
        TextView tv_zj = (TextView) findViewById(R.id.tv_zj);
        TextView tv_yfprice = (TextView) findViewById(R.id.tv_yfprice);
        TextView tv_orprice = (TextView) findViewById(R.id.tv_orprice);

        ImageUtils.glideLoader(dfOrderMod.imgurl, iv_goods);
        tv_title.setText(dfOrderMod.title);
        tv_desc.setText(dfOrderMod.desc);
        // Prices are shown as received, prefixed with the yuan sign; no formatting or rounding is
        // applied here.
        tv_price.setText("¥ " + dfOrderMod.price);
        tv_goodsnum.setText("X" + dfOrderMod.goodnum);
        tv_toprice.setText("¥ " + dfOrderMod.toprice);
        tv_zj.setText("总计：" + dfOrderMod.weight);
        tv_yfprice.setText("¥ " + dfOrderMod.yfprice);
        tv_orprice.setText("¥ " + dfOrderMod.orprice);

        // Kept in a field because the share click comes later, after onCreate's locals are gone.
        ornumId = dfOrderMod.ordernum;

        initPopRight();
    }

    private void initPopRight() {
        // Built once and reused; its children get this activity as listener, so their clicks reach
        // onClick rather than onButtonClick.
        popWindow2 = initPopWindowFromBototm(R.layout.pw_sharef);
        View innerView = popWindow2.getContentView();
        innerView.findViewById(R.id.iv_wxf).setOnClickListener(this);
        innerView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                showPwFromBottom(popWindow2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wxf:
                // The order number is appended as the order_id query value of the shared link; the
                // popup closes after the share call returns.
                ShareUtils.shareWeixin(context, 0, "http://app.example//mobile/wx_share/wx_accredit?order_id=" + ornumId);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
        }
    }
}
