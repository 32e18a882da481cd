package com.lc.linetrip.bean;

/**
 * Reply of auth/login, mapped whole by Gson: user_id is the signed-in user's id.
 */
public class AuthLoginBean {
    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
