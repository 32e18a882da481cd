/*
 * Plain stand-in for the WeChat open SDK (old package com.tencent.mm.sdk): WeChat is a host app
 * that cannot run here and the SDK is not served by a registry. It lets the app's code run; no
 * request ever reaches WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
