/*
 * Plain stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss): the cloud
 * storage service cannot be reached from here and the SDK is not served by a registry. An upload
 * copies the file to the app's files dir (files/oss/<bucket>/<key>) and answers with its key.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<Request, Result> {
    void onSuccess(Request request, Result result);

    void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
