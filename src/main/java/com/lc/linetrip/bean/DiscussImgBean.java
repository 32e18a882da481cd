package com.lc.linetrip.bean;

/**
 * One picture of a remark. Filled by hand (PostVillaRemarkListNew) or by Gson from the
 * "picurl" key of a remark's picture list.
 */
public class DiscussImgBean {
    public String picurl;

    public String getPicurl() {
        return picurl;
    }
}
