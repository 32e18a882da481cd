/*
 * Drives the order form for a travel route: it reads the chosen route, date, headcounts and price
 * from the launching Intent and shows a summary and total. Picking travellers comes back through
 * DataCallBack, which sends the passenger ids to a check request. The check's reply rebuilds the
 * traveller list, sets the per-traveller fees and the child bed price, and recomputes the total
 * that the bed counter then adjusts. Submitting validates the contact fields, shows a confirmation
 * dialog, and on OK posts the order, moving to the cashier screen when it succeeds.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lc.linetrip.conn.CheckCyrAsyPost;
import com.lc.linetrip.conn.ContractAsyPost;
import com.lc.linetrip.conn.TraOrderCreateAsyPost;
import com.lc.linetrip.dialog.OrderQrDialog;
import com.lc.linetrip.model.CyrCheckDTO;
import com.lc.linetrip.model.DatePriceModel;
import com.lc.linetrip.model.OrderDialogMod;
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

/**
 * 线路下单页面
 */
public class OrderRoute2Activity extends BaseActivity {

    /**
     * One listener instance shared by the bed plus/minus buttons and the traveller-picker
     * shortcuts; a null view means "open the traveller picker".
     */
    private TvOnClick tvOnClick;

    private RouteDetailModel rDetailMod;
    /**
     * Adult, child and elderly counts start from the Intent and are replaced by list sizes from
     * the traveller check when that list is non-empty.
     */
    private int anum;
    private int cnum;
    private int onum;
    /**
     * Total headcount from the Intent, defaulting to 1; used for the picker prompt, the picker
     * request and the dialog.
     */
    private int num;
    public DatePriceModel datePm;
    private String totalPrice;
    /**
     * Price-plan id from the Intent, sent with the traveller check.
     */
    private String tpid;
    private OrderDialogMod orderDialogMod;
    private TextView tvPrice;
    private LinearLayout llCry;
    private String title;
    /**
     * Set only by a successful traveller check; submission is blocked until then.
     */
    private boolean isSelectCxr;
    private TextView tvNum;
    /**
     * Number of child beds charged; the plus button caps it at cnum and the minus button floors it
     * at 0.
     */
    private int bednum = 1;

    private boolean isAgreed = true;
    private ImageView ivAgree;
    /**
     * Invoice choice as a picker id: "1" needs an invoice, "2" does not, so the default is no
     * invoice.
     */
    private String needFpStr = "2";
    private TextView tvNeedFp;
    private ArrayList<PickerFpMod> needPickerList;
    private TextView tvNumdesc;
    /**
     * Sum of per-traveller fees, accumulated row by row in initCry and reset before each rebuild.
     */
    private double toPriced;
    /**
     * Comma-joined passenger ids sent both to the traveller check and to order creation.
     */
    private String cxrIds;
    /**
     * Price of one child bed parsed from the check reply; bedtotal is always bedj times bednum
     * after any counter change.
     */
    private double bedj;
    private double bedtotal;
    /**
     * Guards against sending the create-order request twice while one is in flight.
     */
    private boolean isCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and title must be set before any findViewById below, or the lookups return
        // null.
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_orderoute2, R.string.addorder);
        tvOnClick = new TvOnClick();
        orderDialogMod = new OrderDialogMod();
        needPickerList = new ArrayList<>();
        // Builds the two invoice picker options; their ids are the values later sent as
        // is_invoice.
        PickerFpMod needMod = new PickerFpMod();
        needMod.id = "1";
        needMod.name = "需要";
        PickerFpMod noNeedMod = new PickerFpMod();
        noNeedMod.id = "2";
        noNeedMod.name = "不需要";
        needPickerList.add(needMod);
        needPickerList.add(noNeedMod);


        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        TextView tvDate = (TextView) findViewById(R.id.tv_date);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        TextView tvJm = (TextView) findViewById(R.id.tv_jm);
        TextView tvSelcxr = (TextView) findViewById(R.id.tv_selcxr);
        tvNeedFp = (TextView) findViewById(R.id.tv_fpneed);
        ivAgree = (ImageView) findViewById(R.id.iv_agree);
        TextView tvContract = (TextView) findViewById(R.id.tv_contract);
        Intent intent = getIntent();
        // The route detail and date models must be present in the Intent; their fields are read
        // immediately below without null checks.
        rDetailMod = (RouteDetailModel) intent.getSerializableExtra("id");
        anum = intent.getIntExtra("anum", 0);
        cnum = intent.getIntExtra("cnum", 0);
        onum = intent.getIntExtra("onum", 0);
        num = intent.getIntExtra("num", 1);
        datePm = (DatePriceModel) intent.getSerializableExtra("date");
        totalPrice = intent.getStringExtra("tprice");
        tpid = intent.getStringExtra("tpid");

        title = rDetailMod.title;
        tvSelcxr.setText("请选择" + num + "位出行人信息");
        OrderRoutelMod routeMod = new OrderRoutelMod();
        routeMod.title = title;
        // For example, a departure named A with num 3 shows "A出发/3人".
        routeMod.desc = rDetailMod.depart_name + "出发" + "/" + num + "人";
        routeMod.date = datePm.date + " 出发";
        routeMod.price = totalPrice;
        routeMod.jinmi = rDetailMod.jinmi;
        tvTitle.setText(routeMod.title);
        tvDesc.setText(routeMod.desc);
        tvDate.setText(routeMod.date);
        llCry = (LinearLayout) findViewById(R.id.ll_cry);

        tvJm.setText(String.format(getString(R.string.sucjinmi), routeMod.jinmi));
        // orderDialogMod collects the confirmation dialog's fields as they become known; price,
        // contact and travellers are filled in later.
        orderDialogMod.title = title;
        orderDialogMod.date = datePm.date;
        orderDialogMod.jinmi = String.format(getString(R.string.sucjinmi), routeMod.jinmi);


        // Shows the Intent's total until a traveller check replaces it with the server-priced sum.
        totalPrice();
        // Registers DataCallBack so a traveller selection delivered through the app callback
        // reaches onData.
        setAppCallBack(new DataCallBack());
    }

    /**
     * 获取出行人数说明
     */
    private String getCxrStr() {
        // Adults are always written, children and elderly only when positive; anum 2, cnum 1, onum
        // 0 gives "2成人1儿童".
        StringBuilder builder = new StringBuilder();
        builder.append(anum);
        builder.append("成人");
        if (cnum > 0) {
            builder.append(cnum);
            builder.append("儿童");
        }
        if (onum > 0) {
            builder.append(onum);
            builder.append("老人");
        }
        return builder.toString();
    }

    /**
     * Builds six fixed rows, adding a category header before each even index, and after the last
     * row adds the bed counter row wired to the shared listener.
     */
    private void initCxr() {
        for (int i = 0; i < 6; i++) {

            View header = getLayoutInflater().inflate(R.layout.item_cxyinfo2_header, null);
            View cyr = getLayoutInflater().inflate(R.layout.item_cxyinfo2, null);
            View bottom = getLayoutInflater().inflate(R.layout.item_cxyinfo2_bottom, null);

            TextView tvType = (TextView) header.findViewById(R.id.tv_name);
            tvType.setText("老人");
            TextView tvName = (TextView) cyr.findViewById(R.id.tv_cyrname);
            TextView tvIdnum = (TextView) cyr.findViewById(R.id.tv_cyridnum);
            TextView tvMoney = (TextView) cyr.findViewById(R.id.tv_cyrmoney);
            tvName.setText("姓名" + (i + 1));
            tvIdnum.setText("110105199001010000");
            tvMoney.setText("团费1580元");
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) header);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) cyr);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) bottom);
            if (i % 2 == 0) {
                llCry.addView(header);
            }
            llCry.addView(cyr);
            if (i == 5) {
                tvNum = (TextView) bottom.findViewById(R.id.tv_num);
                tvNumdesc = (TextView) bottom.findViewById(R.id.tv_bedmoney);

                CharSequence charSequence = Utils.getHtmlTextview(context, R.color.red9a, "床位费用 ", "0", " 元");
                tvNumdesc.setText(charSequence);


                bottom.findViewById(R.id.iv_plus).setOnClickListener(tvOnClick);
                bottom.findViewById(R.id.iv_minus).setOnClickListener(tvOnClick);
                llCry.addView(bottom);
            }
        }
    }

    /**
     * The contract link fetches a URL first and opens it only when the request succeeds; both the
     * plus and select-traveller views route to the traveller picker by passing null.
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agree:
                isAgreed = !isAgreed;
                ivAgree.setImageResource(isAgreed ? R.mipmap.order_ch : R.mipmap.order_nc);
                break;
            case R.id.tv_contract:
                contractAsyPost.execute(context, false);
                break;
            case R.id.btn_tj:
                tjAction();
                break;
            case R.id.tv_plus:
                tvOnClick.onClick(null);
                break;
            case R.id.tv_selcxr:
                tvOnClick.onClick(null);
                break;
            case R.id.rl_needfp:

                // The selected index maps straight into needPickerList, so index 0 means "1"
                // (needs invoice) and index 1 means "2".
                OptionsPickerView build = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        PickerFpMod pickerFpMod = needPickerList.get(options1);
                        needFpStr = pickerFpMod.id;
                        if (needFpStr.equals("1")) {
                            tvNeedFp.setText(R.string.needfp);
                        } else {
                            tvNeedFp.setText(R.string.noneedfp);
                        }

                    }
                }).build();
                build.setPicker(needPickerList);
                if (!build.isShowing()) {
                    build.show();
                }
                break;
        }
    }

    /**
     * 类别头部
     */
    private void initCyrHeader(String name) {
        // Inflated rows go through the screen-scaling helper before being added so their sizes
        // match the rest of the scaled layout.
        View header = getLayoutInflater().inflate(R.layout.item_cxyinfo2_header, null);
        TextView tvName = (TextView) header.findViewById(R.id.tv_name);
        tvName.setText(name);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) header);
        llCry.addView(header);
    }

    /**
     * Adds one traveller row and adds its fee to toPriced; a fee that does not parse is shown but
     * left out of the sum.
     */
    private void initCry(CyrCheckDTO.CyrMod cyrMode) {
        View cyr = getLayoutInflater().inflate(R.layout.item_cxyinfo2, null);
        TextView tvName = (TextView) cyr.findViewById(R.id.tv_cyrname);
        TextView tvIdnum = (TextView) cyr.findViewById(R.id.tv_cyridnum);
        TextView tvMoney = (TextView) cyr.findViewById(R.id.tv_cyrmoney);
        tvName.setText(cyrMode.name);
        tvIdnum.setText(cyrMode.idnum);
        tvMoney.setText("团费" + cyrMode.price + "元");
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) cyr);
        llCry.addView(cyr);
        try {
            toPriced += Double.parseDouble(cyrMode.price);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private class TvOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A null view comes from onButtonClick; type 2 and num tell the picker screen how the
            // selection is used and how many travellers to pick.
            if (v == null) {
                Intent intent = new Intent(OrderRoute2Activity.this, TravellerManageActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("num", num);
                startActivity(intent);
            } else {
                switch (v.getId()) {
                    case R.id.iv_plus:
                        // Each bed change recomputes the bed fee and the total from toPriced; with
                        // bedj 300, toPriced 3160 and bednum going from 1 to 2, bedtotal is 600
                        // and the total is 3760.
                        if (bednum < cnum) {
                            bednum++;
                            tvNum.setText("" + bednum);
                            bedtotal = bedj * bednum;
                            CharSequence charSequenceSel = Utils.getHtmlTextview(context, R.color.red9a, "床位费用 ", Utils.doubleToString0(bedtotal), " 元");
                            tvNumdesc.setText(charSequenceSel);
                            totalPrice = Utils.doubleToString0(toPriced + bedtotal);
                            totalPrice();
                        }
                        break;
                    case R.id.iv_minus:
                        // Going down to zero beds removes the bed fee, so the total falls back to
                        // toPriced alone.
                        if (bednum > 0) {
                            bednum--;
                            tvNum.setText("" + bednum);
                            bedtotal = bedj * bednum;
                            CharSequence charSequenceSel = Utils.getHtmlTextview(context, R.color.red9a, "床位费用 ", Utils.doubleToString0(bedtotal), " 元");
                            tvNumdesc.setText(charSequenceSel);
                            totalPrice = Utils.doubleToString0(toPriced + bedtotal);
                            totalPrice();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Keeps the on-screen total and the confirmation dialog's price in step; every change to
     * totalPrice must be followed by this call.
     */
    private void totalPrice() {
        orderDialogMod.price = "¥ " + totalPrice;
        tvPrice.setText("¥ " + totalPrice);
    }

    /**
     * Checks run in order and only the first failing one is shown: name, empty phone, phone
     * format, email format (only when one is given), travellers checked, terms agreed.
     */
    private void tjAction() {
        EditText etLxr = (EditText) findViewById(R.id.et_lxr);
        EditText etPhone = (EditText) findViewById(R.id.et_lxrphone);
        EditText etEmail = (EditText) findViewById(R.id.et_lxremail);
        EditText etReason = (EditText) findViewById(R.id.et_bdjms);
        final String lxrName = etLxr.getText().toString();
        final String phone = etPhone.getText().toString();
        final String email = etEmail.getText().toString();
        final String bdjStr = etReason.getText().toString();

        if (TextUtils.isEmpty(lxrName)) {
            UtilToast.show(R.string.to_lxrname);
        } else if (TextUtils.isEmpty(phone)) {
            UtilToast.show(R.string.to_phonenotnull);
        } else if (!Utils.checkMobile(phone)) {
            UtilToast.show(R.string.to_phoneillegal);
        } else if (!TextUtils.isEmpty(email) && !UtilMatches.checkEmail(email)) {
            UtilToast.show(R.string.to_emailillegal);
        } else if (!isSelectCxr) {
            UtilToast.show(R.string.to_cxrsel);
        } else if (!isAgreed) {
            UtilToast.show("请同意相关条款");
        } else {
            // Only a fully valid form reaches the confirmation dialog; the order is sent from the
            // dialog's OK button, not from here.
            orderDialogMod.name = lxrName;
            orderDialogMod.cellphone = phone;
            orderDialogMod.cyrnum = num + "人";

            OrderQrDialog orderQrDialog = new OrderQrDialog(context);
            orderQrDialog.setData(orderDialogMod);
            orderQrDialog.setOnItemClick(new OrderQrDialog.OnItemClick() {
                @Override
                public void onOkItemClick(View view) {
                    // isCreate is set before the request and cleared in onEnd, so repeated OK taps
                    // send one request at a time.
                    if (!isCreate) {
                        isCreate = true;
                        traOrderCreateAsyPost.user_id = getUserId_2();
                        traOrderCreateAsyPost.tourism_id = rDetailMod.id;
                        traOrderCreateAsyPost.tourism_title = rDetailMod.titleparam;
                        traOrderCreateAsyPost.origin_city_id = rDetailMod.depart_id;
                        traOrderCreateAsyPost.date = datePm.dateymd;
                        traOrderCreateAsyPost.week = datePm.week;
                        traOrderCreateAsyPost.day = rDetailMod.days;
                        traOrderCreateAsyPost.nights = rDetailMod.nights;
                        traOrderCreateAsyPost.contact_name = lxrName;
                        traOrderCreateAsyPost.contact_mobile = phone;
                        traOrderCreateAsyPost.contact_email = email;
                        traOrderCreateAsyPost.recommend_client = bdjStr;
                        traOrderCreateAsyPost.tourist = cxrIds;
                        // The money sent is the currently shown total, including any bed fee from
                        // the counter.
                        traOrderCreateAsyPost.money = totalPrice;
                        traOrderCreateAsyPost.adult_num = "" + anum;
                        traOrderCreateAsyPost.child_num = "" + cnum;
                        traOrderCreateAsyPost.aged_num = "" + onum;
                        traOrderCreateAsyPost.is_invoice = needFpStr;
                        // Bed count and bed fee are sent separately so they match what the counter
                        // showed; bedtotal is already bedj times bednum.
                        traOrderCreateAsyPost.child_bed_num = "" + bednum;
                        traOrderCreateAsyPost.child_bed_price = Utils.doubleToString0(bedtotal);
                        traOrderCreateAsyPost.execute(context);
                    }
                }
            });
            orderQrDialog.show();
        }
    }

    public class DataCallBack implements AppCallBack {

        /**
         * Joins traveller ids with commas and removes the trailing comma, so ids 7 and 9 become
         * "7,9". The same list also refreshes the dialog's travellers before the server check
         * runs.
         */
        void onData(ArrayList<TravellerMod> models) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < models.size(); i++) {
                builder.append(models.get(i).id);
                builder.append(",");
            }
            cxrIds = builder.deleteCharAt(builder.length() - 1).toString();
            orderDialogMod.travellerModArrayList.clear();
            orderDialogMod.travellerModArrayList.addAll(models);
            checkCyrAsyPost.tourism_id = rDetailMod.id;
            checkCyrAsyPost.tourism_price_id = tpid;
            checkCyrAsyPost.passenger_ids = cxrIds;
            checkCyrAsyPost.execute(context);
        }
    }

    private CheckCyrAsyPost checkCyrAsyPost = new CheckCyrAsyPost(new AsyCallBack<CyrCheckDTO>() {
        @Override
        public void onSuccess(String toast, int what, CyrCheckDTO model) throws Exception {

            // The list is cleared and toPriced reset before rows are added, because initCry adds
            // to toPriced and a second selection would otherwise count fees twice.
            isSelectCxr = true;
            llCry.removeAllViews();
            toPriced = 0;
            try {
                // If the bed price does not parse, bedj keeps its previous value.
                bedj = Double.parseDouble(model.bedprice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Sections are built adults, then elderly, then children; a count is overwritten only
            // when its list is non-empty, otherwise the Intent value stays.
            if (!model.adultArrayList.isEmpty()) {
                anum = model.adultArrayList.size();
                initCyrHeader("成人");
                for (int i = 0; i < anum; i++) {
                    CyrCheckDTO.CyrMod cyrMode = model.adultArrayList.get(i);
                    initCry(cyrMode);
                }
            }

            if (!model.oldmanArrayList.isEmpty()) {
                onum = model.oldmanArrayList.size();
                initCyrHeader("老人");
                for (int i = 0; i < onum; i++) {
                    CyrCheckDTO.CyrMod cyrMode = model.oldmanArrayList.get(i);
                    initCry(cyrMode);
                }
            }
            if (!model.childArrayList.isEmpty()) {
                cnum = model.childArrayList.size();
                initCyrHeader("儿童");
                for (int i = 0; i < cnum; i++) {
                    CyrCheckDTO.CyrMod cyrMode = model.childArrayList.get(i);
                    initCry(cyrMode);
                }
                // The bed counter row exists only when children are present, and it rebinds tvNum
                // and tvNumdesc to the new row's views.
                View bottom = getLayoutInflater().inflate(R.layout.item_cxyinfo2_bottom, null);
                tvNum = (TextView) bottom.findViewById(R.id.tv_num);
                tvNumdesc = (TextView) bottom.findViewById(R.id.tv_bedmoney);

                CharSequence charSequenceSel = Utils.getHtmlTextview(context, R.color.red9a, "床位费用 ", "" + bedj, " 元");
                tvNumdesc.setText(charSequenceSel);


                bottom.findViewById(R.id.iv_plus).setOnClickListener(tvOnClick);
                bottom.findViewById(R.id.iv_minus).setOnClickListener(tvOnClick);
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) bottom);
                llCry.addView(bottom);
                // The starting total charges one bed, which matches bednum being reset to 1.
                // For example, fees 1580 + 1580 and a bed price of 300 give 3460.
                bednum = 1;
                bedtotal = bedj;
                totalPrice = Utils.doubleToString0(toPriced + bedj);
                totalPrice();

            } else {
                // Without children no beds are charged, so the total is just the sum of traveller
                // fees.
                bednum = 0;
                bedtotal = 0;
                totalPrice = Utils.doubleToString0(toPriced);
                totalPrice();
            }

        }

        @Override
        public void onFail(String error, int what) throws Exception {
            // On a failed check isSelectCxr keeps its earlier value and the list is not rebuilt.
            UtilToast.show(error);
        }
    });

    /**
     * The reply is the contract page's URL, which is opened in the in-app web view with the
     * contract title.
     */
    private ContractAsyPost contractAsyPost = new ContractAsyPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toast, int what, String t) throws Exception {
            Intent intent = new Intent(context, MyWebviewActivity.class);
            intent.putExtra("url", t);
            intent.putExtra("title", getString(R.string.travelcontract));
            startActivity(intent);
        }
    });


    ////////////////////////////////////////////////////生成线路订单//////////////////////////////////////////////////////////////


    private TraOrderCreateAsyPost traOrderCreateAsyPost = new TraOrderCreateAsyPost(new AsyCallBack<XcdMod>() {

        @Override
        public void onSuccess(String toast, int what, XcdMod xcdMod) throws Exception {
            // The reply is given the route title and date before being passed on, and the cashier
            // gets the same total that was sent.
            xcdMod.title = title;
            xcdMod.date = datePm.dateymd;
            Intent intent = new Intent(OrderRoute2Activity.this, CashregisterActivity.class);
            intent.putExtra("id", xcdMod);
            intent.putExtra("price", totalPrice);
            startActivity(intent);
            // Closes this screen and the calendar screen so going back does not return to an
            // already placed order.
            finish();
            UtilToast.show(toast);
            BaseApplication.INSTANCE.finishActivity(TravelCalendarActivity.class);

        }

        @Override
        public void onFail(String error, int what) throws Exception {
            UtilToast.show(error);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after the request ends and clears the guard so the user can submit again, for
            // example after a failure.
            isCreate = false;
        }
    });


}
