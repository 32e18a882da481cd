/*
 * Stand-in for the XBanner library (com.stx.xhb.xbanner), which no registry serves.
 * Written from this app's calls only: a banner entry, which names its image source.
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
