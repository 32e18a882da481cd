/*
 * Converts between date strings, Date objects and epoch milliseconds, and formats elapsed-time
 * values for display. Each method builds its own SimpleDateFormat from the caller's pattern, so no
 * formatter is shared. Formatting uses the default time zone, except getTime(long, String), which
 * formats in GMT. Parse failures are swallowed: stringToDate yields null and date2TimeStamp yields
 * an empty string.
 */
package com.lc.linetrip.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 字符串转成日期类型
     */
    public static Date stringToDate(String strDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date parse = null;
        try {
            // A null result means the text did not match the pattern, so callers must check for
            // it.
            parse = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

    /**
     * 长整型转成字符串时间类型
     */
    public static String longToString(long time, String format) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    /**
     * 日期转字符串类型
     */
    public static String dateToString(Date data, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(data);
    }

    /**
     * 长整行转成Data类型
     *
     * @throws ParseException
     */
    public static Date longToDate(long time, String format) throws ParseException {
        // Formats the time and then parses it again, so fields absent from the pattern are
        // dropped: with yyyy-MM-dd the result is local midnight of that day.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        String date = sf.format(d);
        return stringToDate(date, format);
    }

    /**
     * * 将时间转换为时间戳
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Converts milliseconds to whole seconds, e.g. 1500999 ms gives "1500". Any exception,
            // including one from a null date_str, leads to the empty string below.
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取具体时间
     */
    public static String getTime(long time) {
        // time is in milliseconds: 3725000 gives t=3725, s=5, ff=2, hh=1, so "01小时02分05秒". Under
        // one hour the hour part is left out.
        int t = (int) (time / 1000);
        int s = t % 60;
        int ff = (t / 60) % 60;
        int hh = t / 3600;
        if (hh > 0) {
            return String.format("%02d小时%02d分%02d秒", hh, ff, s);
        }
        return String.format("%02d分%02d秒", ff, s);
    }

    public static String getTimeDay(long time) {
        int t = (int) (time / 1000);
        int s = t % 60;
        int ff = (t / 60) % 60;
        int hh = t / 3600;
        int tt = hh / 24;
        // Hours are not wrapped at 24: 90061000 ms gives 25, 1 and 1, unpadded, each wrapped in
        // font and big tags for HTML rendering.
        return "<font><big>" + hh + "</big></font>小时<font><big>" + ff + "</big></font>分<font><big>" + s + "</big></font>秒";

    }


    /**
     * The GMT zone makes a millisecond duration format as a clock reading with no local offset,
     * e.g. 3600000 with HH:mm gives 01:00. The long is boxed and accepted by format(Object).
     */
    public static String getTime(long time, String format) {
        //定义时间格式的样式
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        //指定格式的时区
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        //将时间格式转换为字符串
        String format1 = sdf.format(time);
        //将转换后的结果输出
        System.out.println(format1);
        return format1;
    }


}
