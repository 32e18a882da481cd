/*
 * Collects a hotel booking order made of a top room row plus any added rows, each with room type,
 * count, days and price, along with star, distance, check-in date and contact. Creation starts
 * star, distance and banner requests; star success labels up to five tabs and selects the first,
 * which fetches that star's room types and re-resolves every row through initStarData. Watchers
 * and +/- buttons write into topfm or the row's FangxMod and call totalPrice, keeping currentPrice
 * and the total label in step. payAction validates, serialises rows with fillFxData and posts the
 * order.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.HotelBannerAsyPost;
import com.lc.linetrip.conn.HotelDistanceAsyPost;
import com.lc.linetrip.conn.HotelOrderAddAsyPost;
import com.lc.linetrip.conn.HotelRoomTypeAsyPost;
import com.lc.linetrip.conn.HotelStarAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.FangxMod;
import com.lc.linetrip.model.HotelHomeMod;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.OnDataPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.HomeBannerView2;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写订单2
 */
public class HotelTxorderActivity extends BaseHotelActivity {

    /**
     * Carousel filled by hotelBannerAsyPost; a tapped item is handed to bannerStartActivity.
     */
    private HomeBannerView2 homeBannerView;

    private TextView tvBuynum, tvPayPrice, tvPriceTip, tvDate, tvRemove, tvTab1, tvTab2, tvTab3, tvTab4, tvTab5;

    /**
     * Added rows, in the same order as the child views of llAddfx; both only grow at the end in
     * addFxAction and only shrink at the end on tv_remove, so list index i always matches child i.
     */
    private ArrayList<FangxMod> fxList;
    /**
     * The top row's data; fillFxData always writes it first into order_room, ahead of every fxList
     * row.
     */
    private FangxMod topfm;

    /**
     * Star list from hotelStarAsyPost; tab n (1 to 5) selects index n-1 through onStarClick.
     */
    private ArrayList<BannerMod> bannerModList;

    //房型、距离选择器
    private OptionsPickerView rzfxPicker, distancePicker;

    /**
     * fxOpvList holds the current star's room types, where each entry's longitude is used as the
     * minimum suggested price and its latitude as the maximum; distanceList entries give a label
     * in cityname and the value sent in id.
     */
    private ArrayList<CityMod> fxOpvList, distanceList;

    private LinearLayout llAddfx;

    /**
     * Read from the intent once and sent with the order as strings.
     */
    private double longitude, latitude;
    /**
     * currentPrice is the formatted total that is both shown and sent as money; distance stays
     * null until a distance is picked, and payAction refuses to submit while it is null.
     */
    private String currentPrice, distance;//选择的距离
    private BannerMod selBm;//选择的星级
    /**
     * isFxList, selfm, tvSelRzfx and tvSelFxtip route the one shared rzfxPicker: false writes the
     * choice into topfm, true writes it into the added row whose picker was opened last.
     */
    private boolean isFxList;//判断是不是添加房型列表数据
    private FangxMod selfm;
    private TextView tvSelRzfx, tvSelFxtip;//控制添加房型列表标签显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_hotetxdd2, R.string.txddxx);
        // A zero default applies when the extra is absent.
        longitude = getIntent().getDoubleExtra("lon", 00);
        latitude = getIntent().getDoubleExtra("lat", 00);
        // Only its cityname is used, as the city of the room type request.
        CityMod cityMod = (CityMod) getIntent().getSerializableExtra("id");
        fxList = new ArrayList<>();
        topfm = new FangxMod();
        homeBannerView = (HomeBannerView2) findViewById(R.id.hbv_home);
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod item) {
                bannerStartActivity(context, item);
            }
        });
        //房数，总价，提示，入住时间，添加房型父容器，删除，标签1，2，3，4，5，
        tvBuynum = (TextView) findViewById(R.id.tv_buynum);
        tvPayPrice = (TextView) findViewById(R.id.tv_payprice);
        tvPriceTip = (TextView) findViewById(R.id.tv_pricetip);
        tvDate = (TextView) findViewById(R.id.tv_date);
        llAddfx = (LinearLayout) findViewById(R.id.ll_addfx);
        tvRemove = (TextView) findViewById(R.id.tv_remove);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
        tvTab4 = (TextView) findViewById(R.id.tv_tab4);
        tvTab5 = (TextView) findViewById(R.id.tv_tab5);

        fxOpvList = new ArrayList<>();
        // One picker serves the top row and every added row; the isFxList flag chooses the target
        // when an option is confirmed.
        rzfxPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes fxOpvList because that is the list last given to setPicker.
                CityMod cityMod = fxOpvList.get(options1);
                if (isFxList) {
                    selfm.fxname = cityMod.cityname;
                    selfm.minPrcie = cityMod.longitude;
                    selfm.maxPrcie = cityMod.latitude;
                    selfm.pricetip = getPriceTip(cityMod);
                    // The index is stored so initStarData can look the room type up again after
                    // the star changes.
                    selfm.fxIndex = options1;
                    tvSelRzfx.setText(cityMod.cityname);
                    tvSelRzfx.setTextColor(ContextCompat.getColor(context, R.color.black33));
                    tvSelFxtip.setText(selfm.pricetip);
                } else {
                    // Same copy as the branch above, but into topfm and the top row's views.
                    topfm.fxname = cityMod.cityname;
                    topfm.minPrcie = cityMod.longitude;
                    topfm.maxPrcie = cityMod.latitude;
                    topfm.pricetip = getPriceTip(cityMod);
                    topfm.fxIndex = options1;
                    TextView tvRzfx = (TextView) findViewById(R.id.tv_rzfx);
                    tvRzfx.setText(cityMod.cityname);
                    tvRzfx.setTextColor(ContextCompat.getColor(context, R.color.black33));
                    tvPriceTip.setText(topfm.pricetip);
                }
            }
        })
                .build();
        distanceList = new ArrayList<>();
        distancePicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The id, not the label, becomes the distance sent in the order.
                CityMod cityMod = distanceList.get(options1);
                distance = cityMod.id;
                TextView tvDistance = (TextView) findViewById(R.id.tv_distance);
                tvDistance.setText(cityMod.cityname);
                tvDistance.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
        })
                .build();
        EditText etRzdays = (EditText) findViewById(R.id.et_rzdays);
        EditText etRzprice = (EditText) findViewById(R.id.et_rzprice);
        etRzdays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the trimmed text and recomputes the total; empty text makes
                // totalPrice show 0.00.
                topfm.days = s.toString().trim();
                totalPrice();
            }
        });
        etRzprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the days field, for the top row's entered price.
                topfm.price = s.toString().trim();
                totalPrice();
            }
        });

        bannerModList = new ArrayList<>();
        // The three requests are independent; room types are fetched later, once stars arrive and
        // onStarClick runs.
        hotelStarAsyPost.execute(context);
        hotelDistanceAsyPost.execute(context);
        hotelBannerAsyPost.execute(context);
        // Without the extra, the room type request's city is left unset.
        if (cityMod != null) {
            hotelRoomTypeAsyPost.city = cityMod.cityname;
        }
        // Needed for reading the contact chosen from the picker in onActivityResult.
        applyPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Resets each given tab to the unselected text color and background.
     */
    private void initTab(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv.setBackgroundResource(R.drawable.shape_trans);
        }
    }

    /**
     * Clears all five tabs, then highlights only the tapped one.
     */
    private void onTab(TextView tv) {
        initTab(tvTab1, tvTab2, tvTab3, tvTab4, tvTab5);
        tv.setTextColor(ContextCompat.getColor(context, R.color.black33));
        tv.setBackgroundResource(R.mipmap.tabw);
    }

    /**
     * 选择星级
     */
    private void onStarClick(int i) {
        // Tabs past the number of loaded stars do nothing: with three stars, tab4 gives i = 3, 3
        // >= 3, so selBm and the room types stay as they were.
        if (i >= bannerModList.size()) {
            return;
        }
        selBm = bannerModList.get(i);
        //请求该星级的房型列表
        hotelRoomTypeAsyPost.hotel_star_id = selBm.id;
        // The answer arrives in hotelRoomTypeAsyPost, which refills fxOpvList and re-resolves
        // every row.
        hotelRoomTypeAsyPost.execute(context, false);
    }

    /**
     * These request fields are built when the activity object is created, before onCreate, but are
     * only executed from onCreate onward, after the views their callbacks use are assigned.
     */
    private HotelBannerAsyPost hotelBannerAsyPost = new HotelBannerAsyPost(new AsyCallBack<HotelHomeMod>() {
        @Override
        public void onSuccess(String toast, int type, HotelHomeMod o) throws Exception {
            homeBannerView.setItemList(o.bannerList);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    //跳转到通讯录
    private void intentToContact() {
        // Opens a phone-number pick; request code 1 is what onActivityResult checks for.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onButtonClick(View v) {
        // Runs before every handled click, so the keyboard closes before pickers or dialogs open.
        Utils.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.iv_minus:
                // The room count never drops below 1.
                if (topfm.fxnum > 1) {
                    topfm.fxnum--;
                    tvBuynum.setText(topfm.fxnum + "");
                    totalPrice();
                }
                break;
            case R.id.iv_plus:
                topfm.fxnum++;
                tvBuynum.setText(topfm.fxnum + "");
                totalPrice();
                break;
            case R.id.tv_addfx:
                // The new row is added first, then the scroll view jumps to the bottom so it is
                // visible, and the remove button is shown since at least one row now exists.
                addFxAction();
                ScrollView svMain = (ScrollView) findViewById(R.id.sv_main);
                svMain.fullScroll(ScrollView.FOCUS_DOWN);
                tvRemove.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_contacts:
                intentToContact();
                break;
            case R.id.tv_pay:
                payAction();
                break;
            case R.id.rl_date:
                // The chosen string and the current date are both parsed with yyyy-MM-dd so they
                // compare at day granularity.
                Utils.showDataPicker2(this, new OnDataPickerSelectListener() {
                    @Override
                    public void onDateSelect(String year) {
                        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        try {
                            Date originDate = myFormat.parse(year);
                            Date date2 = myFormat.parse(Utils.getCurrentDateTime4());
                            // after() is false for the same day, so the formatted strings are also
                            // compared; today or any later day is accepted, earlier days are
                            // refused.
                            if (originDate.after(date2) || TextUtils.equals(myFormat.format(originDate), myFormat.format(date2))) {
                                tvDate.setText(year);
                                tvDate.setTextColor(ContextCompat.getColor(context, R.color.black33));
                            } else {
                                UtilToast.show("不可以选择之前的日期");
                            }
                        } catch (ParseException e) {
                            // A string that cannot be parsed gets the same refusal message and
                            // leaves the date label unchanged.
                            e.printStackTrace();
                            UtilToast.show("不可以选择之前的日期");
                        }
                    }
                });
                break;
            case R.id.rl_fx:
                // Room types belong to a star and getPriceTip reads selBm.title, so a star must be
                // chosen first.
                if (selBm == null || selBm.title == null) {
                    UtilToast.show(R.string.hint_hostar);
                    return;
                }
                if (!fxOpvList.isEmpty()) {
                    // Routes the picker's result to topfm.
                    isFxList = false;
                    rzfxPicker.show();
                }
                break;
            case R.id.rl_distance:
                if (!distanceList.isEmpty()) {
                    distancePicker.show();
                }
                break;
            case R.id.tv_rzxy:
                startWebviewActivity(getString(R.string.rzxy), "http://hotel.example/index.php/interfaces/hotel_index/hotel_web");
                break;
            case R.id.tv_tkxy:
                startWebviewActivity(getString(R.string.tkxy), "http://hotel.example/index.php/interfaces/hotel_index/hotel_web_money");
                break;
            case R.id.tv_remove:
                // Drops the last row's data and its view together, keeping fxList and llAddfx
                // aligned, then hides the remove button once no added rows remain.
                if (fxList.size() > 0) {
                    fxList.remove(fxList.size() - 1);
                    llAddfx.removeViewAt(llAddfx.getChildCount() - 1);
                    totalPrice();
                    if (fxList.size() == 0) {
                        tvRemove.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_tab1:
                // Tab n selects star index n-1; the other tabs below follow the same pattern.
                onTab(tvTab1);
                onStarClick(0);
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                onStarClick(1);
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                onStarClick(2);
                break;
            case R.id.tv_tab4:
                onTab(tvTab4);
                onStarClick(3);
                break;
            case R.id.tv_tab5:
                onTab(tvTab5);
                onStarClick(4);
                break;
        }
    }

    private HotelStarAsyPost hotelStarAsyPost = new HotelStarAsyPost(new AsyCallBack<ArrayList<BannerMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<BannerMod> o) throws Exception {
            // The old star list is replaced, not appended to.
            bannerModList.clear();
            bannerModList.addAll(o);
            // Only the first five stars get a tab label; further entries stay in bannerModList but
            // no tab can reach them.
            for (int i = 0; i < bannerModList.size(); i++) {
                BannerMod bannerMod = o.get(i);
                switch (i) {
                    case 0:
                        tvTab1.setText(bannerMod.title);
                        break;
                    case 1:
                        tvTab2.setText(bannerMod.title);
                        break;
                    case 2:
                        tvTab3.setText(bannerMod.title);
                        break;
                    case 3:
                        tvTab4.setText(bannerMod.title);
                        break;
                    case 4:
                        tvTab5.setText(bannerMod.title);
                        break;
                }
            }
            // Selecting the first tab here fetches its room types without a tap.
            onTab(tvTab1);
            onStarClick(0);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    private HotelDistanceAsyPost hotelDistanceAsyPost = new HotelDistanceAsyPost(new AsyCallBack<ArrayList<CityMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<CityMod> o) throws Exception {
            distanceList.clear();
            distanceList.addAll(o);
            // The picker is rebuilt so its indexes match the new distanceList.
            distancePicker.setPicker(distanceList, null, null);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private HotelRoomTypeAsyPost hotelRoomTypeAsyPost = new HotelRoomTypeAsyPost(new AsyCallBack<ArrayList<CityMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<CityMod> o) throws Exception {
            // The list is replaced, so stored fxIndex values may now point at different entries;
            // initStarData resolves them again.
            fxOpvList.clear();
            fxOpvList.addAll(o);
            rzfxPicker.setPicker(fxOpvList, null, null);
            initStarData();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Runs after a new star's room types arrive. Entered prices are reset because suggested prices
     * depend on the star, and each row's room type, suggested prices and tip are taken again from
     * the new list at its stored fxIndex; an index past the new list clears the row's choice. -1 is
     * treated as no room type chosen.
     */
    private void initStarData() {
        // Clearing the field fires its watcher, which writes the empty text into topfm.price and
        // recomputes; the next line then sets it to "0".
        EditText etRzprice = (EditText) findViewById(R.id.et_rzprice);
        etRzprice.setText("");
        topfm.price = "0";
        reloadRoomType(topfm, (TextView) findViewById(R.id.tv_rzfx), tvPriceTip);
        if (!fxList.isEmpty()) {
            for (FangxMod bean : fxList) {
                // Here price is set first and setText("") follows, so the row's watcher runs last
                // and leaves the row's price as the empty text.
                bean.price = "0";
                bean.etPrice.setText("");
                reloadRoomType(bean, (TextView) ((View) bean.tvTip.getParent()).findViewById(R.id.tv_rzfx), bean.tvTip);
            }
        }
        // The total is set directly after the resets so the label reads 0.00 regardless of the
        // watcher recomputations.
        currentPrice = "0.00";
        tvPayPrice.setText("¥ " + currentPrice);
    }

    /**
     * Takes a row's room type, suggested prices and tip again from fxOpvList at its fxIndex, or
     * clears the row's choice when that index is past the list. -1 means no room type chosen.
     */
    private void reloadRoomType(FangxMod row, TextView tvRzfx, TextView tvTip) {
        // With fxIndex 1 and a new list of three, entry 1 is copied; with fxIndex 3 and a list of
        // two, the else branch clears the row; with -1 neither branch runs.
        if (-1 != row.fxIndex && row.fxIndex < fxOpvList.size()) {
            CityMod mod = fxOpvList.get(row.fxIndex);
            row.fxname = mod.cityname;
            row.minPrcie = mod.longitude;
            row.maxPrcie = mod.latitude;
            row.pricetip = getPriceTip(mod);
            tvTip.setText(row.pricetip);
            tvRzfx.setText(mod.cityname);
        } else if (-1 != row.fxIndex) {
            row.fxIndex = -1;
            row.fxname = null;
            row.pricetip = null;
            tvTip.setText("");
            tvRzfx.setText(R.string.hint_rzfx);
        }
    }

    private String getPriceTip(CityMod mod) {
        // With star title "A", room name "B", longitude "100" and latitude "200" the tip reads "*
        // AB建议出价¥100--200".
        return "* " + selBm.title + mod.cityname + "建议出价¥" + mod.longitude + "--" + mod.latitude;
    }

    //支付
    private void payAction() {
        // Continues only when an array comes back; entries 0 and 1 are used as contact name and
        // phone, in the order the ids are passed.
        String[] args = checkEditTextEmpty(R.id.et_lxrname, R.id.et_lxrphone, R.id.et_rzdays, R.id.et_rzprice);
        if (args != null) {
            String startTime = tvDate.getText().toString();
            // The date label still showing its hint text means no date was picked.
            if (TextUtils.equals(startTime, getString(R.string.hint_rztime))) {
                UtilToast.show(R.string.hint_rztime);
                return;
            }
            if (selBm == null || selBm.title == null) {
                UtilToast.show(R.string.hint_hostar);
                return;
            }
            // Only the top row's room type is checked here; added rows are checked inside
            // fillFxData.
            if (topfm.fxname == null) {
                UtilToast.show(R.string.hint_rzfx);
                return;
            }
            if (null == distance) {
                UtilToast.show(R.string.hint_distance);
                return;
            }
            String fillFxData = fillFxData();
            // Null means fillFxData already refused the rows or failed, so nothing is sent.
            if (fillFxData != null) {
                hotelOrderAddAsyPost.user_id = getUserId_2();
                hotelOrderAddAsyPost.username = args[0];
                hotelOrderAddAsyPost.userphone = args[1];
                hotelOrderAddAsyPost.start_time = startTime;
                hotelOrderAddAsyPost.hotel_star_id = selBm.id;
                // Fixed values sent with every order from this screen.
                hotelOrderAddAsyPost.way = "1";
                hotelOrderAddAsyPost.state = "2";
                hotelOrderAddAsyPost.distance = distance;
                hotelOrderAddAsyPost.order_room = fillFxData;
                // The money sent is the total last computed by totalPrice, not recomputed here.
                hotelOrderAddAsyPost.money = currentPrice;
                hotelOrderAddAsyPost.longitude = longitude + "";
                hotelOrderAddAsyPost.latitude = latitude + "";
                hotelOrderAddAsyPost.execute(context);
            }
        }
    }

    /**
     * Builds the order_room JSON array: first the top row, then each added row, each as
     * room_type/number/day/price. Returns null after showing a toast when a row is incomplete, not a
     * number or priced below its minimum, and also returns null on JSONException, so callers must treat null
     * as "do not submit".
     */
    private String fillFxData() {
        // Stays null unless every row passes and the array is built.
        String result = null;
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("room_type", topfm.fxname);
            object.put("number", topfm.fxnum);
            object.put("day", topfm.days);
            object.put("price", topfm.price);
            // With price "80" and minPrcie "100", 80 < 100, so the too-low toast shows and null is
            // returned.
            double userPrice1 = Double.parseDouble(topfm.price);
            double minPrice1 = Double.parseDouble(topfm.minPrcie);
            if (userPrice1 < minPrice1) {
                UtilToast.show(R.string.to_pricetoolow);
                return null;
            }
            array.put(object);
            if (!fxList.isEmpty()) {
                for (FangxMod item : fxList) {
                    // Checks run in list order, so the first incomplete or underpriced row stops
                    // the build.
                    if (item.fxname == null) {
                        UtilToast.show(R.string.hint_rzfx);
                        return null;
                    }
                    if (TextUtils.isEmpty(item.days) || TextUtils.isEmpty(item.price)) {
                        UtilToast.show(R.string.to_notnull);
                        return null;
                    }
                    JSONObject object1 = new JSONObject();
                    object1.put("room_type", item.fxname);
                    object1.put("number", item.fxnum);
                    object1.put("day", item.days);
                    object1.put("price", item.price);
                    double userPrice2 = Double.parseDouble(item.price);
                    double minPrice2 = Double.parseDouble(item.minPrcie);
                    // Logs the parsed entered and minimum prices before they are compared.
                    Log.i(TAG, "userPrice2", userPrice2);
                    Log.e(TAG, "minPrice2", minPrice2);
                    if (userPrice2 < minPrice2) {
                        UtilToast.show(R.string.to_pricetoolow);
                        return null;
                    }
                    array.put(object1);
                }
            }
            Log.i(TAG, "fillFxData", array.toString());
            result = array.toString();
        } catch (JSONException e) {
            // A JSONException leaves result null with no toast.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A price or minimum that is not a number, such as "abc", shows the not-empty toast
            // and returns null.
            UtilToast.show(R.string.to_notnull);
        }
        return result;
    }

    private void totalPrice() {
        //价格 * 天数 * 房间数，累加各房型；添加的房型未填完时只计算首个房型
        if (TextUtils.isEmpty(topfm.price) || TextUtils.isEmpty(topfm.days)) {
            currentPrice = "0.00";
        } else {
            try {
                // With price 200, days 2 and count 1 the top row gives 400; an added row of price
                // 150, days 1, count 2 adds 300 for 700.
                double totalPrice = Double.parseDouble(topfm.price) * Double.parseDouble(topfm.days) * topfm.fxnum;
                if (!fxList.isEmpty()) {
                    double totalFxPirce = 0.0;
                    boolean complete = true;
                    for (FangxMod item : fxList) {
                        if (TextUtils.isEmpty(item.price) || TextUtils.isEmpty(item.days)) {
                            complete = false;
                            break;
                        }
                        double price = Double.parseDouble(item.price);
                        double days = Double.parseDouble(item.days);
                        totalFxPirce += price * days * item.fxnum;
                    }
                    // If any added row lacks price or days, the sum of all added rows is dropped
                    // and only the top row counts, e.g. 400 in the example above.
                    if (complete) {
                        totalPrice += totalFxPirce;
                    }
                }
                currentPrice = Utils.doubleToString0(totalPrice);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure, such as a lone "." in a field, shows 0.00 instead of a
                // partial sum.
                currentPrice = "0.00";
            }
        }
        tvPayPrice.setText("¥ " + currentPrice);
    }

    private void addFxAction() {
        // Each added row gets its own view and its own FangxMod, and every listener below closes
        // over that pair.
        View view = getLayoutInflater().inflate(R.layout.item_addfx2, null);
        final FangxMod fm = new FangxMod();
        final TextView tvRzfx = (TextView) view.findViewById(R.id.tv_rzfx);
        final TextView tvBuynum = (TextView) view.findViewById(R.id.tv_buynum);
        final TextView tvTip = (TextView) view.findViewById(R.id.tv_pricetip);
        View rlFx = (View) view.findViewById(R.id.rl_fx);
        ImageView ivPlus = (ImageView) view.findViewById(R.id.iv_plus);
        ImageView ivMinus = (ImageView) view.findViewById(R.id.iv_minus);
        EditText etDays = (EditText) view.findViewById(R.id.et_rzdays);
        // The price field and tip view are kept on the row so initStarData can clear the price and
        // rewrite the tip later.
        fm.etPrice = (EditText) view.findViewById(R.id.et_rzprice);
        fm.tvTip = tvTip;
        rlFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selBm == null || selBm.title == null) {
                    UtilToast.show(R.string.hint_hostar);
                    return;
                }
                if (!fxOpvList.isEmpty()) {
                    // Marks the shared picker's target as this row; the chosen option is only
                    // applied later, when the user confirms, so setting selfm after show still
                    // takes effect.
                    isFxList = true;
                    rzfxPicker.show();
                    selfm = fm;
                    tvSelRzfx = tvRzfx;
                    tvSelFxtip = tvTip;
                }
            }
        });

        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the top row, an added row's count change updates only its own label.
                fm.fxnum++;
                tvBuynum.setText(fm.fxnum + "");
                totalPrice();
            }
        });
        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same floor of 1 as the top row.
                if (fm.fxnum > 1) {
                    fm.fxnum--;
                    tvBuynum.setText(fm.fxnum + "");
                    totalPrice();
                }
            }
        });
        etDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes into this row's FangxMod, which totalPrice and fillFxData read.
                fm.days = s.toString().trim();
                totalPrice();
            }
        });
        fm.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                fm.price = s.toString().trim();
                totalPrice();
            }
        });
        // Appended to fxList and llAddfx in the same call, keeping their order matched.
        fxList.add(fm);
        // Applies the screen scaling helper to the inflated row before it is shown.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        llAddfx.addView(view);
    }

    private HotelOrderAddAsyPost hotelOrderAddAsyPost = new HotelOrderAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String o) throws Exception {
            UtilToast.show(toast);
            // HotelActivity's registered callback, if any, is asked to refresh so the new order
            // appears there.
            HotelActivity.DataCallBack appCallBack = (HotelActivity.DataCallBack) getAppCallBack(HotelActivity.class);
            if (appCallBack != null) {
                appCallBack.refreshData();
            }
            // Closes HotelSelMapActivity as well as this screen.
            BaseApplication.INSTANCE.finishActivity(HotelSelMapActivity.class);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver reContentResolverol = getContentResolver();
        // Request code 1 comes from intentToContact; a null intent is ignored.
        if (requestCode == 1 && (data != null)) {
            Uri contactData = data.getData();
            Cursor cursor = null;
            if (contactData != null) {
                // Asks only for the display_name and data1 columns of the picked contact.
                cursor = reContentResolverol.query(contactData, new String[]{"display_name", "data1"},
                        null, null, null);
            }
            String name = null;
            String phone = null;
            if (cursor != null) {
                // If several rows come back, the last row's name and phone are kept.
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex("display_name"));
                    phone = cursor.getString(cursor.getColumnIndex("data1"));
                }
                cursor.close();
            }
            if (phone != null) {
                // Dashes become spaces and all spaces are then removed, so "12-34 56" becomes
                // "123456".
                phone = phone.replaceAll("-", " ");
                phone = phone.replaceAll(" ", "");
                EditText et_lxrname = (EditText) findViewById(R.id.et_lxrname);
                EditText et_lxrphone = (EditText) findViewById(R.id.et_lxrphone);
                et_lxrname.setText(name);
                et_lxrphone.setText(phone);
            } else {
                // Shown when no phone could be read from the result.
                UtilToast.show("无法读取通讯录");
            }
        }
    }
}
