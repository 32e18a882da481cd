/*
 * Plain stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss): the cloud
 * storage service cannot be reached from here and the SDK is not served by a registry. An upload
 * copies the file to the app's files dir (files/oss/<bucket>/<key>) and answers with its key.
 */
package com.alibaba.sdk.android.oss;

/** The storage service refused the request. Never raised by this stand-in, which has no service. */
public class ServiceException extends Exception {
    private final int statusCode;
    private final String errorCode;
    private final String requestId;
    private final String hostId;
    private final String rawMessage;

    public ServiceException(int statusCode, String message, String errorCode, String requestId, String hostId, String rawMessage) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.hostId = hostId;
        this.rawMessage = rawMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
