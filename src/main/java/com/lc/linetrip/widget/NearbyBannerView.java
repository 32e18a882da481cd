package com.lc.linetrip.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Picture carousel of the nearby-shop and hotel headers: HomeBannerView under the name those
 * screens use.
 */
public class NearbyBannerView extends HomeBannerView {

    public NearbyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
