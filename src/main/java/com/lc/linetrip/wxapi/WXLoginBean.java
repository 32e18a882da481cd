package com.lc.linetrip.wxapi;

/**
 * WeChat's answer to exchanging a sign-in code (sns/oauth2/access_token), mapped by Gson.
 */
public class WXLoginBean {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getOpenId() {
        return openid;
    }
}
