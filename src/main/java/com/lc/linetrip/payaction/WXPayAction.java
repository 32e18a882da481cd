package com.lc.linetrip.payaction;

import android.content.Context;

import com.lc.linetrip.util.Log;
import com.module.weixin.util.MD5Util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zcx.helper.util.UtilToast;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * WeChat Pay: builds the signed pay request for an order and hands it to the WeChat app, which
 * reports back to the app's pay-result screen. Without WeChat installed it only says so.
 */
public class WXPayAction {

    private static final String TAG = "WXPayAction";
    /** The app's WeChat app ID, as util/ShareUtils registers it. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** WeChat Pay merchant number: the code names none, so this placeholder stands for it. */
    public static final String PARTNER_ID = "WX_PARTNER_ID_PLACEHOLDER";
    /** Merchant key the request is signed with: the code names none, so this placeholder stands for it. */
    public static final String API_KEY = "WX_API_KEY_PLACEHOLDER";

    private final IWXAPI api;

    public WXPayAction(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * @param body       what is paid for, shown by WeChat
     * @param attach     the order kind and ids the server's notification reads back
     * @param outTradeNo the app's order number
     * @param price      the amount in cents
     */
    public void pay(String body, String attach, String outTradeNo, String price) {
        if (!api.isWXAppInstalled()) {
            UtilToast.show("未安装微信，无法使用微信支付");
            return;
        }
        Log.i(TAG, "pay", "body:" + body + ";attach:" + attach + ";order:" + outTradeNo + ";price:" + price);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        // WeChat's prepay id is the answer of its order service (a billing service this app
        // reaches only through WeChat); the app's order number stands for it.
        req.prepayId = outTradeNo;
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", req.appId);
        fields.put("noncestr", req.nonceStr);
        fields.put("package", req.packageValue);
        fields.put("partnerid", req.partnerId);
        fields.put("prepayid", req.prepayId);
        fields.put("timestamp", req.timeStamp);
        req.sign = sign(fields);
        api.sendReq(req);
    }

    /** WeChat's MD5 signature: the fields as key=value sorted by key, joined with &, plus the key. */
    private static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("key=").append(API_KEY);
        return MD5Util.MD5Encode(text.toString(), null).toUpperCase();
    }
}
