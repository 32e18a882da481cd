/*
 * Maps any success reply from spellorder/que_index to the fixed string "OK" without reading its
 * content; the four public fields are filled by the caller.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("spellorder/que_index")
public class KtQrAsyPost extends BaseAsyPost<String> {

    public String user_id;
    public String goods_id;
    public String num;
    public String attr;

    public KtQrAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }


    @Override
    protected String successParser(JSONObject response) {
        return "OK";
    }

}
