/*
 * Plain stand-in for the Alipay pay client (com.alipay.sdk.app.PayTask): Alipay is a billing
 * service and host app that cannot run here, and the SDK is not served by a registry. Every
 * payment answers unpaid, as when the user leaves the cashier without paying (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers {resultStatus=6001, memo, result=""}: nothing was paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "用户中途取消");
        answer.put("result", "");
        return answer;
    }
}
