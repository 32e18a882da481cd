/*
 * Wraps android.util.Log behind a single static switch, debugOn. It starts false, so nothing is
 * written until setDebugOn(true) is called. Each level has two forms: (tag, msg, object) logs
 * msg--->object and (tag, object) logs object--->. For example, i("Net", "code", 200) writes
 * "code--->200".
 */
package com.lc.linetrip.util;

public class Log {

    private static boolean debugOn;

    public static void setDebugOn(boolean debugOn) {
        Log.debugOn = debugOn;
    }

    /**
     * 获取Log tag
     *
     * @param c
     *            需要打印Log内容的类名称
     * @return 类的简单名称
     */
    public static String getTag(Class<?> c) {
        return c.getSimpleName();
    }

    public static void i(String tag, String msg,Object object){
        // The text is concatenated only inside the check, so a disabled call builds no string. A
        // null object prints as "null".
        if (debugOn) {
            android.util.Log.i(tag, msg + "--->" + object);
        }
    }
    public static void i(String tag, Object object){
        if (debugOn) {
            android.util.Log.i(tag, object + "--->");
        }
    }

    public static void e(String tag, String msg,Object object){
        if (debugOn) {
            android.util.Log.e(tag, msg + "--->" + object);
        }
    }
    public static void e(String tag, Object object){
        if (debugOn) {
            android.util.Log.e(tag, object + "--->");
        }
    }

    public static void d(String tag, String msg,Object object){
        if (debugOn) {
            android.util.Log.d(tag, msg  + "--->" + object);
        }
    }
    public static void d(String tag, Object object){
        if (debugOn) {
            android.util.Log.d(tag, object + "--->");
        }
    }

    public static void v(String tag, String msg,Object object){
        if (debugOn) {
            android.util.Log.v(tag, msg  + "--->" + object);
        }
    }
    public static void v(String tag, Object object){
        if (debugOn) {
            android.util.Log.v(tag, object + "--->");
        }
    }

    public static void w(String tag, String msg,Object object){
        if (debugOn) {
            android.util.Log.w(tag, msg  + "--->" + object);
        }
    }
    public static void w(String tag,Object object){
        if (debugOn) {
            android.util.Log.w(tag, object + "--->");
        }
    }
}
