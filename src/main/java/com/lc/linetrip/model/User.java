package com.lc.linetrip.model;

/**
 * The signed-in user as filled by the login, register, my_information and version requests.
 * Every String stays null until a parser sets it.
 */
public class User {
    public String uid;
    public String username;
    public String pwd;
    public String code;
    public String uprul;
    public String avatar;
    public String nickname;
    public String mobile;
    public String birth_date;
    public String sex;
    public String sphonenum;
    public String qdays;
    public String vipdays;
    public boolean vip;
    public int is_brand_operators;
    public String cn_prov;
    public String cn_city;
    public String rewards_points;
    public String jinmi;
    public String product_bonus_point;
    public String product_quota;
    public String product_cons;
    public String jue;
}
