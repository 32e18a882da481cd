// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/** A request sent as a GET with the parameters in the query string. */
public class AsyGet<T> extends AsyPost<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    String send(String url, Map<String, String> params, Map<String, File> files, int timeout) throws IOException {
        String query = query(params);
        if (query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return read(open(url, timeout));
    }
}
