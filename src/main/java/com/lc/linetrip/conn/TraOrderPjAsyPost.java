/*
 * Posts an evaluation of an order with text, scores and a list of image files. The reply is
 * ignored and OK is returned.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("order/travel_order_evaluate")
public class TraOrderPjAsyPost extends BaseAsyPost<String> {
    public String order_id;
    public String content;
    public String score;
    public String serve;
    public String img_number;
    public String user_id;
    public List<File> img;
    public TraOrderPjAsyPost(AsyCallBack<String> back) {
        super(back);
    }
    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
    /**
     * Builds a numbered key from a base key and a zero-based index, counting from 1. Key img with
     * index 0 gives img1, and index 2 gives img3.
     */
    @Override
    protected String fieldKey(String key, int index) {
        return key + (index + 1);
    }
}
