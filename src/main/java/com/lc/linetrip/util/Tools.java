/*
 * Provides input validators (phone, e-mail, ID number, bank card), timestamp and date helpers,
 * image URL completion and a dialer launcher. The regex validators catch every exception, so a
 * null argument returns false. checkBankCard splits off the last digit and compares it with the
 * Luhn check digit that getBankCardCheckCode computes for the rest.
 */
package com.lc.linetrip.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {
    /**
     * 验证手机号码是否合法
     *
     * @param mobile
     * @return true合法 !true不合法
     */
    public static boolean isMobile(String mobile) {
        try {
        // Accepts exactly 11 digits beginning with 1, e.g. 13800000000; spaces, a country code or
        // separators make it fail.
        String regex = "^((1[0-9][0-9]))\\d{8}$";
            return mobile.matches(regex);
        } catch (Exception e) {
            return false;

        }
    }


    /**
     * 检查邮箱
     */
    public static boolean checkEmail(String strEmail) {
        try {
            String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            return strEmail.matches(regex);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查身份证
     */
    public static boolean isId(String vIdCardNum) {
        try {
            // Accepts 15 digits, 18 digits, or 17 digits followed by x or X; no checksum is
            // verified.
            String regex = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}[\\dxX]$)";
            return vIdCardNum.matches(regex);
        } catch (Exception e) {
            return false;
        }
    }

    // 校验规则(Luhn)：逆向隔一位乘2，然后乘的结果与之前隔位的结果总计% 10 == 0

    public static boolean checkBankCard(String cardNo) {
        // An empty string returns false here; a null one throws from length(), because nothing
        // catches it.
        int bin = cardNo.length();
        if (bin == 0) {
            return false;
        }
        // Everything except the last character is the body: 79927398713 passes body 7992739871,
        // whose check digit is 3, and that matches the last character.
        char cardBit = getBankCardCheckCode(cardNo.substring(0, bin - 1));

        if (cardBit == 'N') {
            return false;

        }
        return cardNo.charAt(cardNo.length() - 1) == cardBit;

    }


    /**
     * 计算银行卡的校验码
     *
     * @param cardIdArg 不含校验位的卡号
     * @return 校验码，输入无效时返回 'N'
     */

    public static char getBankCardCheckCode(String cardIdArg) {
        if (cardIdArg == null || cardIdArg.trim().length() == 0 || !cardIdArg.matches("\\d+")) {
            return 'N';

        }
        char[] chs = cardIdArg.trim().toCharArray();
        int luhmSum = 0;
        // Walks from right to left, doubling each digit at even j (starting with the rightmost
        // body digit) and replacing a doubled value by its digit sum, e.g. 8 becomes 16, then 7.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k = k * 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }

        // The check digit brings the total up to a multiple of 10: a sum of 67 gives 10 - 7 = 3,
        // and a sum of 70 gives 0.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    public static String getStrTime(String cc_time) {

        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");// 这个是你要转成后的时间的格式
        // HH表示24小时
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;

    }

    public static String getImageUrl(String url) {
        String tempUrl;
        // null becomes an empty string. Anything not starting with http (a test that also covers
        // https) is treated as a path on the app server, so img/a.jpg gets the base prefix.
        if (url == null) {
            tempUrl = "";
        } else if (!url.startsWith("http")) {
            tempUrl = "http://app.example/" + url;
        } else {
            tempUrl = url;
        }
        return tempUrl;
    }

    public static void callPhone(Context context, String phpne) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phpne);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 日期字符串(yyyy-MM-dd)转换成毫秒时间戳，解析失败返回 0
     */
    public static  long data(String date) {
        long l = 0;
        // Parsed in the default time zone, so the result is that day's local midnight; unparseable
        // or null input leaves 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date2 = sdf.parse(date);
            l = date2.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }
}
