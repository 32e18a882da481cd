/*
 * Builds the order form for booking a route and submits it. onCreate reads the route, travel date,
 * headcount per traveller type and total price from the launching Intent. It shows a summary and
 * adds one placeholder row per traveller. Tapping a row opens TravellerManageActivity. The chosen
 * travellers come back to DataCallBack.onData, which is registered through setAppCallBack; it
 * writes their names into the rows and keeps their ids. onButtonClick handles the agreement
 * toggle, the invoice picker, the contract fetch and submission. tjAction validates the contact
 * fields and sends the order; on success the cash register screen opens and this screen and the
 * calendar screen close.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.ContractAsyPost;
import com.lc.linetrip.conn.TraOrderCreateAsyPost;
import com.lc.linetrip.model.DatePriceModel;
import com.lc.linetrip.model.OrderRoutelMod;
import com.lc.linetrip.model.PickerFpMod;
import com.lc.linetrip.model.RouteDetailModel;
import com.lc.linetrip.model.TravellerMod;
import com.lc.linetrip.model.XcdMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 填写订单页
 */
public class OrderRouteActivity extends BaseActivity {
    /**
     * Route model passed under the "id" extra; its fields feed both the summary text and the order
     * request.
     */
    private RouteDetailModel rDetailMod;

    //出游日期
    public DatePriceModel datePm;

    /**
     * Starts as accepted; each tap on iv_agree flips it, and tjAction refuses to submit while it
     * is false.
     */
    private boolean isAgreed = true;
    private ImageView ivAgree;

    //出行人.
    private TextView tvNeedFp;
    /**
     * Holds one row per traveller: adults first, then children, then old persons. onData addresses
     * these rows by position.
     */
    private LinearLayout llCry;
    /**
     * Set only by onData; tjAction will not submit until it is true.
     */
    private boolean isSelectCxr;
    /**
     * Comma-separated traveller ids, e.g. ids 7 and 9 give "7,9". Sent as the order's tourist
     * field.
     */
    private String cxrIds;

    /**
     * Picker options; fpListener maps picker position to this list, so position 0 is id "1" and
     * position 1 is id "2".
     */
    private ArrayList<PickerFpMod> needPickerList; //开发票.

    //成人数.
    private int anum;
    //儿童数.
    private int cnum;
    //老人数.
    private int onum;
    /**
     * True while an order request is in flight. tjAction sets it and onEnd clears it, so repeated
     * submit taps in between are ignored.
     */
    private boolean isCreate;
    private String title;
    private String totalPrice;
    private TvOnClick tvOnClick;
    /**
     * Sent as is_invoice; stays "2" (the "不需要" option) until the picker picks otherwise.
     */
    private String needFpStr = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_orderoute, R.string.addorder);
        tvOnClick = new TvOnClick();

        // Insertion order fixes picker positions: "需要" at index 0 with id "1", "不需要" at index 1
        // with id "2".
        needPickerList = new ArrayList<>();
        PickerFpMod needFpMod = new PickerFpMod();
        needFpMod.id = "1";
        needFpMod.name = "需要";
        PickerFpMod noneedFpMod = new PickerFpMod();
        noneedFpMod.id = "2";
        noneedFpMod.name = "不需要";

        needPickerList.add(needFpMod);
        needPickerList.add(noneedFpMod);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        TextView tvTime = (TextView) findViewById(R.id.tv_date);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        TextView tvJm = (TextView) findViewById(R.id.tv_jm);
        tvNeedFp = (TextView) findViewById(R.id.tv_fpneed);

        ivAgree = (ImageView) findViewById(R.id.iv_agree);

        Intent it = getIntent();
        // rDetailMod and datePm are dereferenced just below, so the Intent must carry both the
        // "id" and "date" extras.
        rDetailMod = (RouteDetailModel) it.getSerializableExtra("id");
        // A missing count defaults to 0, and a zero count adds no rows for that type.
        this.anum = it.getIntExtra("anum", 0);
        this.cnum = it.getIntExtra("cnum", 0);
        this.onum = it.getIntExtra("onum", 0);

        datePm = (DatePriceModel) it.getSerializableExtra("date");
        totalPrice = it.getStringExtra("tprice"); //总价

        title = rDetailMod.title;
        OrderRoutelMod model = new OrderRoutelMod();
        model.title = title;
        String cxr = getCxrStr();
        // For 2 adults and 1 child on a 5-day, 4-night route, desc ends with "/5天4晚/2成人1儿童".
        model.desc = rDetailMod.depart_name + "出发" + "/" + rDetailMod.days + "天" + rDetailMod.nights + "晚" + "/" + cxr;
        String startCal = datePm.date;
        model.date = startCal + " 出发";
        model.price = totalPrice;
        model.jinmi = rDetailMod.jinmi;

        tvTitle.setText(model.title);
        tvDesc.setText(model.desc);
        tvTime.setText(model.date);
        llCry = (LinearLayout) findViewById(R.id.ll_cry);
        // Rows are rebuilt in adult, child, old order. onData fills them by index after sorting,
        // so TravellerMod's ordering decides which name lands in which row.
        llCry.removeAllViews();
        initCxr(anum, OrderRouteActivity.this.getString(R.string.adult));
        initCxr(cnum, OrderRouteActivity.this.getString(R.string.child));
        initCxr(onum, OrderRouteActivity.this.getString(R.string.oldman));


        tvJm.setText(String.format(OrderRouteActivity.this.getString(R.string.sucjinmi), model.jinmi));

        tvPrice.setText("¥ " + model.price);

        // Registers the receiver that gets the traveller selection back from the manager screen.
        setAppCallBack(new DataCallBack());
    }

    /**
     * The adult count is always written, even when it is zero; child and old counts appear only
     * when positive, e.g. 2, 0, 1 gives "2成人1老人".
     */
    private String getCxrStr() {
        StringBuilder sb = new StringBuilder();
        sb.append(anum).append("成人");
        if (cnum > 0) sb.append(cnum).append("儿童");
        if (onum > 0) sb.append(onum).append("老人");
        return sb.toString();
    }

    /**
     * Adds num rows labelled with type plus a 1-based index, e.g. num 2 for children gives child1
     * and child2. Each row's text opens the traveller picker.
     */
    private void initCxr(int num, String type) {
        for (int i = 0; i < num; i++) {
            View itemView = getLayoutInflater().inflate(R.layout.item_cxyinfo, null);
            TextView tvCryLeft = (TextView) itemView.findViewById(R.id.tv_cyrleft);
            TextView tvCry = (TextView) itemView.findViewById(R.id.tv_cyr);
            tvCryLeft.setText(type + (i + 1));
            String empty = "<font color='#9a0000'>*</font>请填写出行人信息";
            tvCry.setText(Html.fromHtml(empty));
            tvCry.setOnClickListener(tvOnClick);
            // The row is inflated without a parent, so it is scaled here before being added to
            // llCry.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) itemView);
            llCry.addView(itemView);
        }
    }

    /**
     * 去选择出行人.
     */
    private class TvOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Sends the total and per-type headcounts so the manager screen knows how many
            // travellers of each kind to select; type is sent as 2.
            Intent it = new Intent(OrderRouteActivity.this, TravellerManageActivity.class);
            it.putExtra("type", 2);
            int num = anum + cnum + onum;
            it.putExtra("num", num);
            it.putExtra("anum", anum);
            it.putExtra("cnum", cnum);
            it.putExtra("onum", onum);
            startActivity(it);
        }
    }

    /**
     * On success the returned string is opened as a URL in MyWebviewActivity under the contract
     * title.
     */
    private ContractAsyPost contractAsyPost = new ContractAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            Intent it = new Intent(context, MyWebviewActivity.class);
            it.putExtra("url", s);
            it.putExtra("title", OrderRouteActivity.this.getString(R.string.travelcontract));
            startActivity(it);
        }
    });

    private TraOrderCreateAsyPost traOrderCreateAsyPost = new TraOrderCreateAsyPost(new AsyCallBack<XcdMod>() {

        @Override
        public void onSuccess(String toast, int what, XcdMod model) throws Exception {
            // The returned model is filled with this screen's title and date before it goes to the
            // cash register screen, together with the total price.
            model.title = title;
            model.date = datePm.dateymd;
            Intent it = new Intent(OrderRouteActivity.this, CashregisterActivity.class);
            it.putExtra("id", model);
            it.putExtra("price", totalPrice);
            startActivity(it);
            // Closes this screen and TravelCalendarActivity, so going back does not return to the
            // finished booking flow.
            finish();
            UtilToast.show(toast);
            BaseApplication.INSTANCE.finishActivity(TravelCalendarActivity.class);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after success or failure, which re-enables submission.
            isCreate = false;
        }
    });

    /**
     * 出行人信息数据回调.
     */
    public class DataCallBack implements AppCallBack {

        void onData(ArrayList<TravellerMod> cxrList) {
            // Sorted with TravellerMod's natural order, then row i gets the i-th traveller in that
            // order.
            Collections.sort(cxrList);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cxrList.size(); i++) {
                TravellerMod cxrMod = cxrList.get(i);
                View itemView = llCry.getChildAt(i);

                TextView tvCry = (TextView) itemView.findViewById(R.id.tv_cyr);
                tvCry.setText(cxrMod.name);
                sb.append(cxrMod.id).append(",");
            }
            // Drops the trailing comma, e.g. "3,5," becomes "3,5".
            cxrIds = sb.deleteCharAt(sb.length() - 1).toString();
            isSelectCxr = true;
        }
    }

    /**
     * 开发票类型.
     */
    private OptionsPickerView.OnOptionsSelectListener fpListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // options1 is the position in needPickerList. Its id becomes needFpStr and also picks
            // the label shown.
            PickerFpMod model = needPickerList.get(options1);
            needFpStr = model.id;
            if(needFpStr.equals("1")){
                tvNeedFp.setText(R.string.needfp);
            }else{
                tvNeedFp.setText(R.string.noneedfp);
            }
        }
    };

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agree:
                isAgreed = !isAgreed;
                ivAgree.setImageResource(isAgreed ? R.mipmap.order_ch : R.mipmap.order_nc); //已同意.
                break;
            case R.id.rl_needfp: //选择是否开发票.
                // A new picker is built on every tap and bound to fpListener.
                OptionsPickerView fpPv = new OptionsPickerView.Builder(context, fpListener).build();
                fpPv.setPicker(needPickerList);
                if (!fpPv.isShowing()) {
                    fpPv.show();
                }
                break;
            case R.id.btn_tj:
                tjAction();
                break;
            case R.id.tv_selcxr:
                // TvOnClick never reads its view argument, so passing null opens the same
                // traveller screen that the row taps open.
                tvOnClick.onClick(null);
                break;
            case R.id.tv_contract:
                // Fetches the contract; contractAsyPost's success callback shows it.
                contractAsyPost.execute(context, false);
                break;
        }
    }

    /**
     * 提交订单
     */
    private void tjAction() {
        // Checks run in this order: name, phone present, phone format, optional email, travellers
        // chosen, agreement. The first failure shows a toast and stops.
        EditText etName = (EditText) findViewById(R.id.et_lxr);
        EditText etPhone = (EditText) findViewById(R.id.et_lxrphone);
        EditText etMail = (EditText) findViewById(R.id.et_lxremail);
        EditText etAsyMsg = (EditText) findViewById(R.id.et_bdjms);

        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String mail = etMail.getText().toString();
        String text = etAsyMsg.getText().toString();

        if (TextUtils.isEmpty(name)) {
            UtilToast.show(R.string.to_lxrname);
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            UtilToast.show(R.string.to_phonenotnull);
            return;
        }

        if (!Utils.checkMobile(phone)) {
            UtilToast.show(R.string.to_phoneillegal);
            return;
        }

        // Email is optional: an empty field passes, but a non-empty one must match the email
        // format.
        if (!TextUtils.isEmpty(mail) && !UtilMatches.checkEmail(mail)) {
            UtilToast.show(R.string.to_emailillegal);
            return;
        }

        if (!isSelectCxr) {
            UtilToast.show(R.string.to_cxrsel);
            return;
        }

        if (!isAgreed) {
            UtilToast.show("请同意相关条款");
            return;
        }

        // Blocks a second request until onEnd clears the flag.
        if (isCreate) return;
        isCreate = true;

        traOrderCreateAsyPost.user_id = getUserId_2();
        traOrderCreateAsyPost.tourism_id = rDetailMod.id;
        traOrderCreateAsyPost.tourism_title = rDetailMod.titleparam;
        traOrderCreateAsyPost.origin_city_id = rDetailMod.depart_id;
        traOrderCreateAsyPost.date = datePm.dateymd;
        traOrderCreateAsyPost.week = datePm.week;
        traOrderCreateAsyPost.day = rDetailMod.days;
        traOrderCreateAsyPost.nights = rDetailMod.nights;
        traOrderCreateAsyPost.contact_name = name;
        traOrderCreateAsyPost.contact_mobile = phone;
        traOrderCreateAsyPost.contact_email = mail;
        traOrderCreateAsyPost.recommend_client = text;
        // cxrIds was set by onData, which the isSelectCxr check above guarantees has run.
        traOrderCreateAsyPost.tourist = cxrIds;
        traOrderCreateAsyPost.money = totalPrice;
        // Counts are sent as decimal strings, e.g. 2 becomes "2".
        traOrderCreateAsyPost.adult_num = anum + "";
        traOrderCreateAsyPost.child_num = cnum + "";
        traOrderCreateAsyPost.aged_num = onum + "";
        traOrderCreateAsyPost.is_invoice = needFpStr;
        traOrderCreateAsyPost.execute(context);
    }
}
