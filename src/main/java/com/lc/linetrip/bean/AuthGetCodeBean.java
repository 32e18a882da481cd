package com.lc.linetrip.bean;

/**
 * Reply of auth/getCode, mapped whole by Gson: message_code is the SMS code the server sent.
 */
public class AuthGetCodeBean {
    private String message_code;

    public String getMessage_code() {
        return message_code;
    }
}
