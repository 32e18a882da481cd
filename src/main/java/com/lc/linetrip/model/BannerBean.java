/*
 * Banner entry for the XBanner view. getXBannerUrl hands it img, so url is not what the banner
 * loads.
 */
package com.lc.linetrip.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BannerBean extends SimpleBannerInfo {

    public String id;
    public String img;
    public String url;

    @Override
    public Object getXBannerUrl() {
        return img;
    }
}
