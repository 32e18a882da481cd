/*
 * Typed wrapper over a named key-value store that holds the logged-in user's profile, default
 * address, current location and two flags (guide seen, agreement accepted). Each put method writes
 * one fixed key, and its paired getter reads that same key with a fallback value. A put/get pair
 * must keep the same key string, or the reader gets the fallback. The application keeps one
 * instance in BaseApplication.BasePreferences.
 */
package com.lc.linetrip;

import com.zcx.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {

    public BasePreferences(String name) {
        super(name);
    }

    /**
     * 是否是第一次登陆
     *
     * @param b
     */
    public void saveIsGuide(boolean b) {
        // Key "isGuide"; readIsGuide falls back to false, which its doc treats as first login.
        putBoolean("isGuide", b);
    }

    /**
     * @return (false:第一次登陆)
     */
    public boolean readIsGuide() {
        return getBoolean("isGuide", false);
    }

    /**
     * 保存用户id
     *
     * @param userid
     */
    public void putUserId(String userid) {
        putString("userid", userid);
    }

    public String getUserId() {
        // Falls back to an empty string; screens send this value as user_id in requests.
        return getString("userid", "");
    }

    /**
     * 保存登录人名称
     *
     * @param userName
     */
    public void putUserName(String userName) {
        putString("uname", userName);
    }

    public String getUserName() {
        return getString("uname", "");
    }

    /**
     * 保存是否为品牌运营商
     *
     * @param is_brand_operators
     */
    public void putIsBrandOperators(int is_brand_operators) {
        // Stored as an int under "is_brand_operators", with 0 as the fallback.
        putInt("is_brand_operators", is_brand_operators);
    }

    public int getIsBrandOperators() {
        return getInt("is_brand_operators", 0);
    }

    /**
     * 用户头像
     *
     * @param avatar
     */
    public void putUserAvatar(String avatar) {
        putString("avatar", avatar);
    }

    public String getUseAvatar() {
        // Reads the same "avatar" key that putUserAvatar writes, with an empty fallback.
        return getString("avatar", "");
    }

    /**
     * 用户手机号
     *
     * @param number
     */
    public void putUserMobile(String number) {
        putString("mobile", number);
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
        // Falls back to "男" rather than an empty string when no sex was saved.
        return getString("sex", "男");
    }

    /**
     * 保存客服电话
     *
     * @param number
     */
    public void putSerPhonenum(String number) {
        putString("spnum", number);
    }

    public String getSerPhonenum() {
        return getString("spnum", "");
    }

    /**
     * 保存生日
     */
    public void putUserBirthday(String birthday) {
        putString("birthday", birthday);
    }

    public String getUserBirthday() {
        // The fallback is a single space, so a TextUtils.isEmpty check on an unsaved birthday
        // returns false.
        return getString("birthday", " ");
    }

    /**
     * 保存默认地址
     */
    public void putUserAddress(String address) {
        putString("address", address);
    }

    public String getUserAddress() {
        // Address, address id and name/phone all fall back to "-1", so a caller detects "no
        // default address" by comparing with "-1", not by checking for empty.
        return getString("address", "-1");
    }

    /**
     * 保存默认地址id
     */
    public void putUserAddressID(String addressid) {
        putString("addressid", addressid);
    }

    public String getUserAddressID() {
        return getString("addressid", "-1");
    }

    /**
     * 保存默认联系人/联系方式
     */
    public void putUserAddressNamePhone(String addressnp) {
        putString("addressnp", addressnp);
    }

    public String getUserAddressNamePhone() {
        return getString("addressnp", "-1");
    }

    /**
     * 保存当前城市
     */
    public void putLoCity(String city) {
        putString("city", city);
    }

    public String getLoCity() {
        // City, latitude and longitude are kept as strings and fall back to empty.
        return getString("city", "");
    }

    /**
     * 保存当前城市纬度
     */
    public void putLatitude(String lat) {
        putString("lat", lat);
    }

    public String getLatitude() {
        return getString("lat", "");
    }

    /**
     * 保存当前城市经度
     */
    public void putLongitude(String lon) {
        putString("lon", lon);
    }

    public String getLongitude() {
        return getString("lon", "");
    }

    /**
     * 是否同意协议
     *
     * @param b
     */
    public void saveXieYi(boolean b) {
        putBoolean("xieyi", b);
    }

    /**
     * @return (false:未同意协议)
     */
    public boolean readXieYi() {
        // Key "xieyi"; the fallback false means the agreement has not been accepted.
        return getBoolean("xieyi", false);
    }

    public void putBandCity(boolean b) {
        putBoolean("isBand", b);
    }

    public Boolean getBandCity() {
        // Key "isBand", with false when it was never saved.
        return getBoolean("isBand", false);
    }
}
