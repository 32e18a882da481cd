/*
 * Plain stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss): the cloud
 * storage service cannot be reached from here and the SDK is not served by a registry. An upload
 * copies the file to the app's files dir (files/oss/<bucket>/<key>) and answers with its key.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient {

    private final File root;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        root = new File(context.getApplicationContext().getFilesDir(), "oss");
    }

    /**
     * Stores the request's file as files/oss/<bucket>/<key> on a background thread (one upload at a
     * time), reporting progress as it copies, then calls onSuccess (or onFailure with a
     * ClientException when the file cannot be read or written) on that thread.
     */
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result;
                try {
                    result = put(request);
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                    return;
                }
                callback.onSuccess(request, result);
            }
        });
    }

    private PutObjectResult put(PutObjectRequest request) throws IOException {
        File source = new File(request.getUploadFilePath());
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        long total = source.length();
        long done = 0;
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(request, done, total);
                }
            }
        }
        String eTag = String.format("%032x", new BigInteger(1, md5.digest())).toUpperCase(Locale.ROOT);
        return new PutObjectResult(eTag, UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
    }
}
