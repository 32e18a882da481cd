/*
 * Form post base whose parser keeps the response's message in TOAST and builds a result only when
 * code is 200, by calling successParser, which subclasses override; any other code gives null.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPostForm;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer("http://server.example/index.php/interfaces/")
public class BaseNosAsyPost<T> extends AsyPostForm<T> {

    public BaseNosAsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    /**
     * The default returns null, so a subclass that doesn't override it gets null even on a code of
     * 200.
     */
    protected T successParser(JSONObject jsonObject) {
        return null;
    }

    @Override
    protected T parser(JSONObject jsonObject) {
        this.TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            return successParser(jsonObject);
        } else {
            return null;
        }
    }

}
