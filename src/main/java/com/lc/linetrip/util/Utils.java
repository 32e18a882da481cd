package com.lc.linetrip.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.lc.linetrip.R;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.CityThreeLevelMod;
import com.lc.linetrip.model.LngLat;
import com.module.weixin.util.MD5Util;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's shared helpers: dates, numbers, text styling, pickers, maps, device ids and push alias.
 */
public class Utils {

    /** Key appended before signing web links, the same key DdlWebviewActivity signs with. */
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    /** JPush sequence number for alias calls; the app sets one alias at a time. */
    private static final int JPUSH_SEQUENCE = 1;

    // ---------------------------------------------------------------- dates

    /** Now as yyyy-MM-dd HH:mm:ss, the time stamp of search history rows. */
    public static String getCurrentDateTime() {
        return TimeUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Today as yyyy年MM月dd日, the same form showDataPicker gives. */
    public static String getCurrentDateTime3() {
        return TimeUtils.longToString(System.currentTimeMillis(), "yyyy年MM月dd日");
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDateTime4() {
        return TimeUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm (showDataPicker3) to milliseconds; 0 when it doesn't parse. */
    public static long str2longTime(String time) {
        Date date = time == null ? null : TimeUtils.stringToDate(time, "yyyy-MM-dd HH:mm");
        return date == null ? 0 : date.getTime();
    }

    /** yyyy-MM-dd (showDataPicker2) to milliseconds; 0 when it doesn't parse. */
    public static long str2longTime2(String date) {
        return Tools.data(date);
    }

    /** A remaining time such as 01小时02分05秒 (the hours left out below one hour). */
    public static String ms2HourMinSecs(long ms) {
        return TimeUtils.getTime(ms);
    }

    /** A remaining time as HH:mm:ss; hours go past 24. */
    public static String ms2HourMinSecsColon(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /**
     * Birthday (yyyy-MM-dd), age in whole years today and sex (男/女) read from a 15- or 18-digit
     * ID number, under the keys "birthday", "age" and "sex". Other lengths give age "0".
     */
    public static Map<String, String> getBirAgeSex(String idnum) {
        Map<String, String> map = new HashMap<>();
        String birth;
        char sexDigit;
        if (idnum != null && idnum.length() == 18) {
            birth = idnum.substring(6, 14);
            sexDigit = idnum.charAt(16);
        } else if (idnum != null && idnum.length() == 15) {
            birth = "19" + idnum.substring(6, 12);
            sexDigit = idnum.charAt(14);
        } else {
            map.put("age", "0");
            return map;
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        int monthDay = Integer.parseInt(birth.substring(4));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Not yet this year's birthday: one year less.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        map.put("birthday", birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6));
        map.put("age", String.valueOf(age));
        map.put("sex", (sexDigit - '0') % 2 == 1 ? "男" : "女");
        return map;
    }

    // ---------------------------------------------------------------- numbers and text

    /** a / b rounded half up to the given number of decimals. */
    public static double div(double a, double b, int scale) {
        return new BigDecimal(Double.toString(a))
                .divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** An amount with two decimals: 12.5 gives "12.50". */
    public static String doubleToString(double d) {
        return format("0.00", d);
    }

    /** An amount with at most two decimals, trailing zeros dropped: 10.0 gives "10", 598.5 "598.5". */
    public static String doubleToString0(double d) {
        return format("0.##", d);
    }

    private static String format(String pattern, double d) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(d);
    }

    public static boolean checkMobile(String mobile) {
        return Tools.isMobile(mobile);
    }

    /** str1 + str2 + str3, str2 in the given colour. The texts may hold HTML such as &amp;nbsp;. */
    public static CharSequence getHtmlTextview(Context context, int colorRes, String str1, String str2, String str3) {
        String color = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
        return Html.fromHtml(text(str1) + "<font color='" + color + "'>" + text(str2) + "</font>" + text(str3));
    }

    /**
     * str1 and str3 in style1 at size1, str2 in style2 at size2. Sizes are design units, scaled
     * to the screen like the rest of the app.
     */
    public static CharSequence getSpannableStr(Context context, String str1, String str2, String str3,
                                               int style1, int style2, int size1, int size2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendStyled(context, builder, str1, style1, size1);
        appendStyled(context, builder, str2, style2, size2);
        appendStyled(context, builder, str3, style1, size1);
        return builder;
    }

    private static void appendStyled(Context context, SpannableStringBuilder builder, String str, int style, int size) {
        int start = builder.length();
        builder.append(text(str));
        int end = builder.length();
        builder.setSpan(new TextAppearanceSpan(context, style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(ScaleScreenHelperFactory.getInstance().getWidthHeight(size)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** The query plus "&sign=" and the MD5 of the query and the sign key, as the web pages check it. */
    public static String getWebsignUrl(String query) {
        return query + "&sign=" + MD5Util.MD5Encode(query + "&" + SIGN_KEY, null);
    }

    /** A text file from assets (UTF-8); empty when it can't be read. */
    public static String getStringFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // ---------------------------------------------------------------- pickers

    /** Province, city and area picker over assets/region.json. */
    public static OptionsPickerView getCityThreelevelPicker(Activity activity, OnCityThreeLevelPickerSelectListener listener) {
        return cityPicker(activity, JsonParseUtils.parseCityThreeLevelFromAsstes(activity), true, listener);
    }

    /** Like getCityThreelevelPicker, with "不限" first on every level. */
    public static OptionsPickerView getCityThreelevelPicker2(Activity activity, OnCityThreeLevelPickerSelectListener listener) {
        return cityPicker(activity, JsonParseUtils.parseCityThreeLevelFromAsstes2(activity), true, listener);
    }

    /** Province and city only; the listener's third argument is null. */
    public static OptionsPickerView getCityTwolevelPicker(Activity activity, OnCityThreeLevelPickerSelectListener listener) {
        return cityPicker(activity, JsonParseUtils.parseCityThreeLevelFromAsstes(activity), false, listener);
    }

    private static OptionsPickerView cityPicker(Activity activity, final CityThreeLevelMod mod, final boolean withArea,
                                                final OnCityThreeLevelPickerSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ArrayList<CityMod> cities = item(mod.secondLevel, options1);
                ArrayList<ArrayList<CityMod>> areas = withArea ? item(mod.thirdLevel, options1) : null;
                ArrayList<CityMod> cityAreas = areas == null ? null : item(areas, options2);
                listener.onCitySelect(item(mod.firstLevel, options1),
                        cities == null ? null : item(cities, options2),
                        cityAreas == null ? null : item(cityAreas, options3));
            }
        }).build();
        picker.setPicker(mod.firstLevel, mod.secondLevel, withArea ? mod.thirdLevel : null);
        return picker;
    }

    private static <T> T item(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Year, month and day; the listener gets yyyy年MM月dd日. */
    public static void showDataPicker(Context context, OnDataPickerSelectListener listener) {
        showTimePicker(context, new boolean[]{true, true, true, false, false, false}, "yyyy年MM月dd日", listener);
    }

    /** Year, month and day; the listener gets yyyy-MM-dd. */
    public static void showDataPicker2(Context context, OnDataPickerSelectListener listener) {
        showTimePicker(context, new boolean[]{true, true, true, false, false, false}, "yyyy-MM-dd", listener);
    }

    /** Day, hour and minute; the listener gets yyyy-MM-dd HH:mm. */
    public static void showDataPicker3(Context context, OnDataPickerSelectListener listener) {
        showTimePicker(context, new boolean[]{true, true, true, true, true, false}, "yyyy-MM-dd HH:mm", listener);
    }

    private static void showTimePicker(Context context, boolean[] type, final String format,
                                       final OnDataPickerSelectListener listener) {
        new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelect(TimeUtils.dateToString(date, format));
            }
        }).setType(type).setLabel("年", "月", "日", "时", "分", "").build().show();
    }

    /** The confirm dialog with the given question; OK calls onItemClick. */
    public static void showDialog(Context context, int strRes, ClearDialog.OnItemClick onItemClick) {
        ClearDialog dialog = new ClearDialog(context);
        dialog.setTitlename(strRes);
        dialog.setOnItemClick(onItemClick);
        dialog.show();
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------- maps

    /**
     * Baidu (BD-09) coordinates, as the server stores them, to the AMap (GCJ-02) ones its map
     * shows. Throws NumberFormatException for text that isn't a number.
     */
    public static LngLat a2bdAMap(String lat, String lng) {
        double x = Double.parseDouble(lng) - 0.0065;
        double y = Double.parseDouble(lat) - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new LngLat(z * Math.cos(theta), z * Math.sin(theta));
    }

    /** Route to the point in the AMap app; a toast when it isn't installed. */
    public static void navigationAMap(Context context, String lat, String lng) {
        LngLat point;
        try {
            point = a2bdAMap(lat, lng);
        } catch (RuntimeException e) {
            UtilToast.show(R.string.to_lonlaterr);
            return;
        }
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&lat=" + point.getLatitude() + "&lon=" + point.getLongitude() + "&dev=0&style=2");
        startMapApp(context, uri, "com.autonavi.minimap", "请先安装高德地图");
    }

    /** Route to the point in the Baidu map app; a toast when it isn't installed. */
    public static void navigationBaiduMap(Context context, String lat, String lng) {
        Uri uri = Uri.parse("baidumap://map/navi?location=" + lat + "," + lng + "&coord_type=bd09ll&src="
                + context.getPackageName());
        startMapApp(context, uri, "com.baidu.BaiduMap", "请先安装百度地图");
    }

    private static void startMapApp(Context context, Uri uri, String mapPackage, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(mapPackage);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            UtilToast.show(notInstalled);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- device and push

    /** The device's Android ID, sent with requests as imei_code; empty when there is none. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    /** Pushes for this user reach this device: the user id is the JPush alias. */
    public static void setJPushAlias(Context context, String userId) {
        JPushInterface.setAlias(context, JPUSH_SEQUENCE, userId);
    }

    /** Signed out: the device drops the user's alias. */
    public static void removeJPushAlias(Context context, String userId) {
        JPushInterface.deleteAlias(context, JPUSH_SEQUENCE);
    }
}
