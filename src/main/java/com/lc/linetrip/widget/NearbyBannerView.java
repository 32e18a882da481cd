package com.lc.linetrip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lc.linetrip.R;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.pager.CarouselChild;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * Picture carousel of the shop and hotel headers. Like HomeBannerView, with round dots in the
 * middle; those screens may show their own "n / total" counter from the selection callback.
 */
public class NearbyBannerView extends CarouselChild<BannerMod> {

    public NearbyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getView(BannerMod o) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(ImageUtils.getImageUrl(o.imgurl)).placeholder(R.mipmap.zhanwei1).into(imageView);
        return imageView;
    }

    @Override
    protected int indicatorOn() {
        return R.mipmap.banner_dian1;
    }

    @Override
    protected int indicatorOff() {
        return R.mipmap.banner_dian2;
    }

    @Override
    protected boolean isPlay() {
        return true;
    }

    @Override
    protected View indicatorLayout(LinearLayout layout) {
        int padding = ScaleScreenHelperFactory.getInstance().getWidthHeight(12);
        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layout.setPadding(0, padding, 0, padding);
        return layout;
    }

    @Override
    protected View indicator(View view) {
        int size = ScaleScreenHelperFactory.getInstance().getWidthHeight(12);
        int margin = ScaleScreenHelperFactory.getInstance().getWidthHeight(5);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
        param.rightMargin = margin;
        param.leftMargin = margin;
        view.setLayoutParams(param);
        return view;
    }
}
