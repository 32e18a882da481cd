/*
 * Plain stand-in for the WeChat open SDK (old package com.tencent.mm.sdk): WeChat is a host app
 * that cannot run here and the SDK is not served by a registry. It lets the app's code run; no
 * request ever reaches WeChat.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
