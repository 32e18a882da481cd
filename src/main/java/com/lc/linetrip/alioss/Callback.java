/*
 * Generic listener for an upload's end: success with request and result, or failure with whichever
 * client or service exception occurred.
 */
package com.lc.linetrip.alioss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface Callback<Request, Result> {
    /**
     * 上传结果回调
     * @param request
     * @param result
     */
    void onSuccess(Request request, Result result);
    /**
     * 上传失败
     */
    void onFailure(Request request, ClientException clientExcepion, ServiceException serviceException);
}
