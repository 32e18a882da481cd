/*
 * Plain stand-in for the WeChat open SDK (old package com.tencent.mm.sdk): WeChat is a host app
 * that cannot run here and the SDK is not served by a registry. It lets the app's code run; no
 * request ever reaches WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Always false here: WeChat is not installed. */
    boolean isWXAppInstalled();

    /** Always false here: there is no WeChat to take the request. */
    boolean sendReq(BaseReq req);

    /** Always false here: no intent from WeChat can arrive. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
