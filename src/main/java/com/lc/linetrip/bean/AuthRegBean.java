package com.lc.linetrip.bean;

/**
 * Reply of auth/reg, mapped whole by Gson: user_id is the new user's id.
 */
public class AuthRegBean {
    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
