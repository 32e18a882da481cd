/*
 * Named key-value store for the logged-in user's profile, the agreement flag, a service phone
 * number and the last location, built on AppPreferences. Each pair of methods writes and reads one
 * string or boolean key. Getters return a fixed default when the key is absent, and these defaults
 * differ from key to key. Nothing here checks or converts values, so coordinates are kept as text.
 */
package com.lc.linetrip.base;

import com.zcx.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {

    /**
     * In-memory flag only: saveXieYi and readXieYi use the stored "xieyi" key and never read or
     * set this field.
     */
    public  boolean xieyi;

    public BasePreferences(String name) {
        super(name);
    }

    /**
     * The key "user_id" is distinct from the "userid" key of putUserId and getUserId, so a value
     * saved through one pair is not seen by the other.
     */
    private static final String USER_ID = "user_id";

    public void saveUserID(String userid) {
        putString(USER_ID, userid);
    }

    public String readUserID() {
        return getString(USER_ID, "");
    }

    /**
     * 注册、登录协议
     *
     * @param xieyi
     */
    public void saveXieYi(boolean xieyi) {
        putBoolean("xieyi", xieyi);
    }

    public boolean readXieYi() {
        // Returns false until true has been saved.
        return getBoolean("xieyi", false);
    }


    /**
     * 手机号
     */
    private static final String MOBILE = "mobile";

    /**
     * saveMobile and putUserMobile write the same "mobile" key, so each overwrites the other, and
     * readMobile and getUseMobile both return whichever ran last.
     */
    public void saveMobile(String mobile) {
        putString(MOBILE, mobile);
    }

    public String readMobile() {
        return getString(MOBILE, "");
    }



    /**
     * 唯一标识
     *
     * @param gifid
     */
    public void putUserId(String gifid) {
        putString("userid", gifid);
    }

    public String getUserId() {
        return getString("userid", "");
    }

    /**
     * 昵称
     *
     * @param uname
     */
    public void putUserName(String uname) {
        putString("uname", uname);
    }

    public String getUserName() {
        return getString("uname", "");
    }

    /**
     * 头像地址
     */
    public void putUserAvatar(String avatar) {
        putString("avatar", avatar);
    }

    public String getUseAvatar() {
        return getString("avatar", "");
    }

    /**
     * 电话号码
     */
    public void putUserMobile(String mobile) {
        putString("mobile", mobile);
    }

    public String getUseMobile() {
        return getString("mobile", "");
    }

    /**
     * 用户性别
     *
     * @param sex
     */
    public void putUserSex(String sex) {
        putString("sex", sex);
    }

    public String getUserSex() {
        // When no sex has been stored the default is "男", not an empty string.
        return getString("sex", "男");
    }

    /**
     * 服务电话号码
     */
    public void putSerPhonenum(String sphone) {
        putString("spnum", sphone);
    }

    public String getSerPhonenum() {
        return getString("spnum", "");
    }

    /**
     * 二维码
     *
     * @param txurl
     */
    public void putUserTxurl(String txurl) {
        putString("txurl", txurl);
    }

    public String getUserTxurl() {
        // An absent value comes back as "0", not as an empty string.
        return getString("txurl", "0");
    }

    /**
     * 用户生日
     *
     * @param birthday
     */
    public void putUserBirthday(String birthday) {
        putString("birthday", birthday);
    }

    public String getUserBirthday() {
        // The default here is a single space, so checking for an empty string never detects a
        // missing birthday.
        return getString("birthday", " ");
    }

    /**
     * 用户个人地址
     *
     * @param addre
     */
    public void putUserAddress(String addre) {
        putString("address", addre);
    }

    public String getUserAddress() {
        // Address, address id and address name-phone all return "-1" when nothing has been stored.
        return getString("address", "-1");
    }

    /**
     * 用户个人地址ID
     *
     * @param addreid
     */
    public void putUserAddressID(String addreid) {
        putString("addressid", addreid);
    }

    public String getUserAddressID() {
        return getString("addressid", "-1");
    }

    /**
     * 地址名字 手机号
     *
     * @param addreid
     */
    public void putUserAddressNamePhone(String addreid) {
        putString("addressnp", addreid);
    }

    public String getUserAddressNamePhone() {
        return getString("addressnp", "-1");
    }

    /**
     * 用户定位的城市
     *
     * @param city
     */
    public void putLoCity(String city) {
        putString("city", city);
    }

    public String getLoCity() {
        return getString("city", "");
    }

    /***
     * 经纬度
     *
     * @param lat
     */
    public void putLatitude(String lat) {
        // Latitude and longitude are separate string keys that default to empty, so one can be set
        // while the other is still missing.
        putString("lat", lat);
    }

    public String getLatitude() {
        return getString("lat", "");
    }

    public void putLongitude(String lon) {
        putString("lon", lon);
    }

    public String getLongitude() {
        return getString("lon", "");
    }
}
