/*
 * Books a villa room: it loads the room details, its photos and a two-period calendar of prices
 * and booked dates, then lets the user pick dates and a contact and submit. postVillaReserveInfo
 * fills the title, the price text and the date maps that openCalendar passes to MyRiLiDialog.
 * Dates come back through the static setDateListener, which recomputes the night count and asks
 * postVillaCalculate for the new price. On submit the fields are validated; flag "1" (free VIP
 * booking) first checks availability with PostVillaCheck, and any other flag goes straight to
 * SubmitOrderActivity with everything collected.
 */
package com.lc.linetrip.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.bean.VillaCalculateBean;
import com.lc.linetrip.bean.VillaCheckBean;
import com.lc.linetrip.bean.VillaReserveInfoBean;
import com.lc.linetrip.conn.PostVillaCalculate;
import com.lc.linetrip.conn.PostVillaCheck;
import com.lc.linetrip.conn.PostVillaReserveInfo;
import com.lc.linetrip.dialog.MyRiLiDialog;
import com.lc.linetrip.util.Tools;
import com.lc.linetrip.widget.HomeBannerViewNew2;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvanceHouseActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener{

    protected ImageView ivImg;
    protected TextView tvName;
    protected TextView tvVip;
    protected TextView tVStartDate;
    protected TextView tvEndDate;
    protected LinearLayout llSelectContact;
    protected EditText etAdvanceName;
    protected EditText etAdvanceMobile;
    protected TextView tvTotalDay;
    protected TextView tvNeedMoney;
    protected TextView tvSubmitOrder;
    protected HomeBannerViewNew2 homeBannerViewNew;

    /**
     * id is the room id sent to every request; flag picks the booking mode and is compared with
     * equals, so the launching intent is expected to supply both extras.
     */
    private String id = "",name="",mobile="",flag="";
    private MyRiLiDialog myRiLiDialog;
    /**
     * start and end hold the display text chosen in the calendar and stay empty until a date is
     * picked, which submit checks; start2 and end2 hold the time values sent to the server and
     * start with the room's own range.
     */
    private String vipText ="VIP",price = "0.00",start="",end="",start2="",end2="",total_days = "1",title="";
    private DecimalFormat df = new DecimalFormat("#.00");

    /**
     * Kept from the info response so its title and range feed the order.
     */
    private VillaReserveInfoBean.DataBean.HouseBean houseBean;

    private List<VillaReserveInfoBean.DataBean.TimeBean.NowBean> list_now = new ArrayList<>();
    private List<VillaReserveInfoBean.DataBean.TimeBean.NextBean> list_next = new ArrayList<>();

    /**
     * Dates whose status is 2, passed to the calendar dialog alongside the two maps.
     */
    private List<String> list_date = new ArrayList<>();

    /**
     * priceMap maps each date from both periods to its price; priceState holds the booked label
     * only for status-2 dates, so a date missing from it is not marked booked.
     */
    private HashMap<String,String>priceMap = new HashMap<>();
    private HashMap<String,String>priceState = new HashMap<>();

    /**
     * Loads the room once from onCreate; the results are added to list_now and list_next, and
     * those lists are never cleared, so each date map is built from everything added so far.
     */
    private PostVillaReserveInfo postVillaReserveInfo = new PostVillaReserveInfo(new AsyCallBack<VillaReserveInfoBean>() {
        @Override
        public void onSuccess(String toast, int page, VillaReserveInfoBean bean) throws Exception {
            houseBean = bean.getData().getHouse();
            homeBannerViewNew.setItemList(bean.getData().getHouse().getCover());
            setTitleName(houseBean.getVillaName());
            tvName.setText(title = houseBean.getTitle());
            isVip = bean.getIs_vip();

            start2 = houseBean.getStart();
            end2 = houseBean.getEnd();
            price = houseBean.getPrice();

            // Flag "1" shows a fixed free-booking label with no price; flag "2" shows the price,
            // with a VIP tag and discount line when is_vip is 1.
            if (flag.equals("1")){
                tvVip.setVisibility(View.GONE);
                tvNeedMoney.setText("VIP免费预订");
            }else if (flag.equals("2")){
                if (bean.getIs_vip() == 0){
                    tvVip.setVisibility(View.GONE);
                    tvNeedMoney.setText(Html.fromHtml("需要支付："+"<font color = '#e84d4d'>" + "<big>" + price + "</big>" + "</font>"));
                }else if (bean.getIs_vip() == 1){
                    tvVip.setVisibility(View.VISIBLE);
                    // The discount is multiplied by ten for the label, so a discount of 0.8 shows
                    // as 8.0.
                    tvVip.setText("VIP预订享受"+bean.getDiscount()*10.0+"折");
                    tvNeedMoney.setText(Html.fromHtml("需要支付("+"<font color='#e84d4d'>" + vipText + "</font>)："+"<font color='#e84d4d'>" + "<big>" + price + "</big>" + "</font>"));
                }
            }



            price = houseBean.getPrice();

            list_now.addAll(bean.getData().getTime().getNow());
            list_next.addAll(bean.getData().getTime().getNext());

            // Dates in the next period are put into priceMap after those of the current period, so
            // a date present in both keeps the later price.
            for (int i = 0; i < list_now.size();i++){
                priceMap.put(list_now.get(i).getDate(),list_now.get(i).getPrice());
                if (list_now.get(i).getStatus()==2){
                    list_date.add(list_now.get(i).getDate());
                    priceState.put(list_now.get(i).getDate(),"已预订");
                }
            }

            for (int i = 0; i < list_next.size();i++){
                priceMap.put(list_next.get(i).getDate(),list_next.get(i).getPrice());
                if (list_next.get(i).getStatus()==2){
                    list_date.add(list_next.get(i).getDate());
                    priceState.put(list_next.get(i).getDate(),"已预订");
                }
            }
        }
    });

    /**
     * Replaces price with the server total for the chosen range; only flag "2" redraws the amount,
     * so the free-booking text stays as it is.
     */
    private PostVillaCalculate postVillaCalculate = new PostVillaCalculate(new AsyCallBack<VillaCalculateBean>() {
        @Override
        public void onSuccess(String toast, int page, VillaCalculateBean villaCalculateBean) throws Exception {
            price = villaCalculateBean.getData();
            if (flag.equals("2")){
                if (isVip == 0){
                    tvNeedMoney.setText(Html.fromHtml("需要支付："+"<font color = '#e84d4d'>" + "<big>" + price + "</big>" + "</font>"));
                }else if (isVip == 1){
                    tvNeedMoney.setText(Html.fromHtml("需要支付("+"<font color='#e84d4d'>" + vipText + "</font>)："+"<font color='#e84d4d'>" + "<big>" + price + "</big>" + "</font>"));
                }
            }
        }
    });

    /**
     * Stored from the info response, read when redrawing the price, and passed on to the order
     * screen.
     */
    private int isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_advance_house);
        setBack();

        id = getIntent().getStringExtra("id");
        flag = getIntent().getStringExtra("flag");
        initView();

        postVillaReserveInfo.hid = id;
        postVillaReserveInfo.execute();

        // Assigned after the info request starts, so a date chosen before that request ends is
        // still priced, but the calendar maps may be empty until it finishes.
        setDateListener = new SetDateListener() {
            @Override
            public void setDate(String start11, String end11,String start_time,String end_time) {
                try {
                    start2 = start_time;
                    end2 = end_time;
                    // The gap is divided by 86,400,000 milliseconds per day; a stay from the 1st
                    // to the 3rd at the same time of day gives 2 nights, and days is stored as
                    // text.
                    long i = (Tools.data(end_time)-Tools.data(start_time))/(1000*60*60*24);
                    tvTotalDay.setText("预订"+i+"晚");
                    total_days = i+"";
                    tVStartDate.setText(start = start11);
                    tvEndDate.setText(end = end11);
                    postVillaCalculate.hid = id;
                    postVillaCalculate.start = start_time;
                    postVillaCalculate.end = end_time;
                    // Any exception from date parsing is caught below, which leaves the earlier
                    // dates and price on screen.
                    postVillaCalculate.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is an inner class instance that references this activity, so clearing the
        // static field stops it outliving the screen.
        setDateListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tV_start_date:
                openCalendar();
                break;
            case R.id.tv_end_date:
                openCalendar();
                break;
            case R.id.ll_select_contact:
                intentToContact();
                break;
            case R.id.tv_submit_order:
                name = etAdvanceName.getText().toString().trim();
                mobile = etAdvanceMobile.getText().toString().trim();
                // Checks run in order and only the first failure is shown.
                if (start.equals("")){
                    UtilToast.show("请选择入住时间");
                }else if (end.equals("")){
                    UtilToast.show("请选择离店时间");
                }else if (TextUtils.isEmpty(name)){
                    UtilToast.show("请输入姓名");
                }else if (TextUtils.isEmpty(mobile)){
                    UtilToast.show("请输入手机号");
                }else if (!Tools.isMobile(mobile)){
                    UtilToast.show("手机号码格式不正确");
                }else {
                    if (flag.equals("1")){
                        // Moves on only when the check returns code 200; onEnd shows the server
                        // message in every case.
                        PostVillaCheck postVillaCheck = new PostVillaCheck(id, start2, end2, new AsyCallBack<VillaCheckBean>() {
                            @Override
                            public void onSuccess(String toast, int page, VillaCheckBean bean) throws Exception {
                                //免费预订
                                if (bean.getCode() == 200){
                                     next();
                                }
                            }

                            @Override
                            public void onEnd(String toast, int page) throws Exception {
                                UtilToast.show(toast);
                            }
                        });
                        postVillaCheck.execute();
                    }else {
                        //普通预订
                        next();
                    }
                }
                break;

        }
    }

    /**
     * Passes both the display dates and the server time values, plus the last computed price and
     * the night count, which is "1" if no dates were picked.
     */
    private void next(){
        /**
         * @param flag 普通预订还是免费预订
         * @param hid 房型id
         * @param name 姓名
         * @param tel 手机号码
         * @param start 入住时间
         * @param end 离店时间
         * @param start2 入住时间
         * @param end2 离店时间
         * @param days 预订天数
         * @param title 名称
         * @param price 价格
         */
        startActivity(new Intent(context, SubmitOrderActivity.class)
                .putExtra("flag",flag)
                .putExtra("hid",id)
                .putExtra("name",name)
                .putExtra("tel",mobile)
                .putExtra("start",start)
                .putExtra("end",end)
                .putExtra("start2",start2)
                .putExtra("end2",end2)
                .putExtra("days",total_days)
                .putExtra("title",title)
                .putExtra("price",price)
                .putExtra("isVip",isVip)
        );
    }

    /**
     * Builds a new dialog each time so it sees the maps as they are now.
     */
    private void openCalendar() {
        myRiLiDialog = new MyRiLiDialog(context,priceMap,priceState,list_date);
        myRiLiDialog.show();
    }

    private void initView() {
        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvVip = (TextView) findViewById(R.id.tv_vip);
        tVStartDate = (TextView) findViewById(R.id.tV_start_date);
        tVStartDate.setOnClickListener(this);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvEndDate.setOnClickListener(this);
        llSelectContact = (LinearLayout) findViewById(R.id.ll_select_contact);
        llSelectContact.setOnClickListener(this);
        etAdvanceName = (EditText) findViewById(R.id.et_advance_name);
        etAdvanceMobile = (EditText) findViewById(R.id.et_advance_mobile);
        tvTotalDay = (TextView) findViewById(R.id.tv_total_day);
        tvNeedMoney = (TextView) findViewById(R.id.tv_need_money);
        tvSubmitOrder = (TextView) findViewById(R.id.tv_submit_order);
        tvSubmitOrder.setOnClickListener(this);
        homeBannerViewNew = (HomeBannerViewNew2) findViewById(R.id.homeBannerViewNew);

    }

    /**
     * Opens the phone-number picker; the result comes back in onActivityResult under request code
     * 1.
     */
    private void intentToContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, 1);
    }


    //获取选择的联系人电话
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so nothing changes.
        if (requestCode==1&&data != null) {
            Uri uri = data.getData();
            String num = null;
            ContentResolver cr = getContentResolver();
            Cursor cursor = null;
            if (uri != null) {
                cursor = cr.query(uri, new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                }, null, null, null);
            }
            String contactNumber = null;
            String contactName = null;
            if (cursor != null) {
                // If the cursor has several rows, the last row's name and number win.
                while (cursor.moveToNext()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();
            }

            if (contactNumber != null) {
                // Dashes become spaces and then all spaces are removed, so "123-456 789" becomes
                // "123456789".
                num = contactNumber.replaceAll("-", " ");
                String phone = num.replaceAll(" ", "");
                etAdvanceName.setText(contactName);
                etAdvanceMobile.setText(phone);
            } else {
                UtilToast.show("无法读取通讯录");
            }
        }
    }

    /**
     * Public and static so code without a reference to this activity can deliver the chosen dates.
     */
    public static SetDateListener setDateListener;

    /**
     * setDate receives two display strings followed by the two time values used for the night
     * count and the price request.
     */
    public abstract class SetDateListener {
        public abstract void setDate(String start, String end,String start_time,String end_time);
    }
}
