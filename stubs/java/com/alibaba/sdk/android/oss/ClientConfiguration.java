/*
 * Plain stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss): the cloud
 * storage service cannot be reached from here and the SDK is not served by a registry. An upload
 * copies the file to the app's files dir (files/oss/<bucket>/<key>) and answers with its key.
 */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    private int connectionTimeout = 60 * 1000;
    private int socketTimeout = 60 * 1000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;

    public void setConnectionTimeout(int ms) {
        connectionTimeout = ms;
    }

    public void setSocketTimeout(int ms) {
        socketTimeout = ms;
    }

    public void setMaxConcurrentRequest(int max) {
        maxConcurrentRequest = max;
    }

    public void setMaxErrorRetry(int max) {
        maxErrorRetry = max;
    }
}
