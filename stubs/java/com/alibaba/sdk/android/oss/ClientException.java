/*
 * Plain stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss): the cloud
 * storage service cannot be reached from here and the SDK is not served by a registry. An upload
 * copies the file to the app's files dir (files/oss/<bucket>/<key>) and answers with its key.
 */
package com.alibaba.sdk.android.oss;

/** The upload failed on this side (here: the file could not be read or stored). */
public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
