/*
 * Request for the member/set path that carries profile values: nickname, sex, state, payment,
 * birth, pwd, an id and a portrait image. Its parser ignores the response and returns OK.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("member/set")
public class MyInfoSetAsyPost extends BaseAsyPost<String> {

    public MyInfoSetAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }


    public String id;

    public String nickname;

    /**
     * portrait is a File rather than a string, unlike every other field here.
     */
    public File portrait;

    public String sex;

    public String state;

    public String payment;

    public String birth;

    public String pwd;

    @Override
    protected String successParser(JSONObject data) {
        return "OK";
    }
}
