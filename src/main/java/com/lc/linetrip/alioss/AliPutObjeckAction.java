/*
 * Uploads a local file to an Alibaba Cloud OSS bucket in the background and reports the outcome to
 * a caller-supplied ProgressCallback. The constructor builds the single OSSClient from plain-text
 * access-key credentials and a client configuration, so it must finish before any upload.
 * uploadFile2OSS builds a put request under a key from getImageObjectKey and attaches the user id
 * as metadata. It hands progress, success and failure straight through to the callback, then logs
 * the SDK's response details.
 */
package com.lc.linetrip.alioss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AliPutObjeckAction {

    /**
     * Created once in the constructor and shared by every upload made through this instance.
     */
    private OSSClient oss;
    private OSSCredentialProvider credentialProvider;
    private Context context;
    private final String endpoint = "https://oss-cn-beijing.aliyuncs.com";
    private final String accessKeyId = "YOUR_ACCESS_KEY_ID" ;
    private final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET" ;
    /**
     * Every upload goes to this one bucket, whatever the caller passes.
     */
    private final String bucket = "ltlyoss" ;

    public AliPutObjeckAction(Context context) {
        this.context = context;
        credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret) ;
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 = 15000 ms, since the SDK takes milliseconds.
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // Turns on OSSLog output, which the success and error logging in the upload callbacks
        // relies on.
        OSSLog.enableLog();

        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * Returns at once; the result arrives later through progressCallback. progressCallback must be
     * non-null, because every SDK callback calls it without a check.
     */
    public void uploadFile2OSS(final ProgressCallback<PutObjectRequest, PutObjectResult> progressCallback, String filePath, String userId) {
        // 上传的到bucketName ， objectKey， filePath
        PutObjectRequest put = new PutObjectRequest(bucket, getImageObjectKey("linetrip"), filePath);
        ObjectMetadata metadata = new ObjectMetadata();
        // The caller's user id is stored as user metadata under the name "type".
        metadata.getUserMetadata().put("type", userId);
        put.setMetadata(metadata);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Sizes are forwarded unchanged, so the caller computes any percentage itself,
                // e.g. 512 of 2048 bytes is 25%.
                progressCallback.onProgress(request, currentSize, totalSize);
            }
        });
        // The task returned by asyncPutObject is not kept, so this class holds no handle to the
        // running upload.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The caller is notified before the ETag and request id are logged.
                progressCallback.onSuccess(request, result);
                OSSLog.logDebug("PutObject", "UploadSuccess");
                OSSLog.logDebug("ETag", result.getETag());
                OSSLog.logDebug("RequestId", result.getRequestId());
            }

            @Override
            public void onFailure(PutObjectRequest request,
                                  ClientException clientExcepion,
                                  ServiceException serviceException) {
                // Either exception may be null: the client one covers local or network errors, the
                // service one an error response from OSS.
                progressCallback.onFailure(request, clientExcepion, serviceException);
                // 请求异常
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    OSSLog.logError("ErrorCode", serviceException.getErrorCode());
                    OSSLog.logError("RequestId", serviceException.getRequestId());
                    OSSLog.logError("HostId", serviceException.getHostId());
                    OSSLog.logError("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 生成图片名称
     */
    private String getImageObjectKey(String name) {
        // The key is name + 14-digit yyyyMMddHHmmss + millisecond epoch count + ".png", e.g.
        // "linetrip" + 14 digits + 13 digits + ".png". Two calls in the same millisecond produce
        // the same key.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String now = sdf.format(d);
        String imgKey = name+now + System.currentTimeMillis() + ".png";
        return imgKey;
    }
}
