package com.lc.linetrip.payaction;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Alipay: builds the order for the Alipay client and pays it off the main thread. The answer comes
 * back on the main thread: onSuccess when paid (status 9000), else onFail with Alipay's status
 * (6001: the user cancelled).
 */
public abstract class AliPayAction {

    /** The app's Alipay app ID: the code names none, so this placeholder stands for it. */
    public static final String APP_ID = "ALIPAY_APP_ID_PLACEHOLDER";
    private static final String PAID = "9000";

    private final Activity activity;

    public AliPayAction(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onSuccess();

    protected abstract void onFail(String message);

    /**
     * @param notifyUrl  where Alipay notifies the server
     * @param subject    what is paid for
     * @param body       the order kind and ids the server's notification reads back
     * @param outTradeNo the app's order number
     * @param price      the amount in yuan
     */
    public void pay(String notifyUrl, String subject, String body, String outTradeNo, String price) {
        final String orderInfo = orderInfo(notifyUrl, subject, body, outTradeNo, price);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result == null ? null : result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PAID.equals(status)) {
                            onSuccess();
                        } else {
                            onFail(status);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The order as Alipay's app-pay parameters, sorted and URL-encoded. The merchant's signing key
     * isn't in the code, so the string goes unsigned.
     */
    private static String orderInfo(String notifyUrl, String subject, String body, String outTradeNo, String price) {
        try {
            JSONObject bizContent = new JSONObject();
            bizContent.put("subject", subject);
            bizContent.put("body", body);
            bizContent.put("out_trade_no", outTradeNo);
            bizContent.put("total_amount", price);
            bizContent.put("product_code", "QUICK_MSECURITY_PAY");
            bizContent.put("timeout_express", "30m");
            Map<String, String> params = new TreeMap<>();
            params.put("app_id", APP_ID);
            params.put("biz_content", bizContent.toString());
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            params.put("notify_url", notifyUrl);
            params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            params.put("version", "1.0");
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            return text.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
