package com.lc.linetrip.bean;

/**
 * Reply of user/index. No screen reads its contents yet, so it holds no fields.
 */
public class UserIndexBean {
}
