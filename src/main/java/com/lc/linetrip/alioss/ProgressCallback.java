package com.lc.linetrip.alioss;

/**
 * Adds byte-level progress to Callback. currentSize grows toward totalSize for the same request.
 */
public interface ProgressCallback <Request, Result> extends Callback<Request, Result> {

    /**
     * 上传进度
     * @param request
     * @param currentSize
     * @param totalSize
     */
    void onProgress(Request request, long currentSize, long totalSize) ;
}
