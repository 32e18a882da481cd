/*
 * Shows BannerMod items in the same auto-playing image carousel as HomeBannerView, with setZwt
 * choosing the placeholder. It differs in three ways: the indicators use ring drawables, the dots
 * are square at 12 by 12, and the dot row has extra right padding.
 */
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
import com.lc.linetrip.util.Log;
import com.zcx.helper.pager.CarouselChild;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class HomeBannerView2 extends CarouselChild<BannerMod>
{
    private Context context;
    /**
     * Zero, the field default, means setZwt was never called, and getView then uses zhanwei1. A
     * real resource id is never zero.
     */
    private int placeholder_id;
    public HomeBannerView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public void setZwt(int placeholder_id) {
        this.placeholder_id = placeholder_id;
    }
    @Override
    protected View getView(BannerMod o)
    {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String imgurl = ImageUtils.getImageUrl(o.imgurl);
        Log.i("HBV","imgurl",imgurl);
        // With setZwt(0) or no call at all the placeholder is zhanwei1; with any other id that id
        // is used as given.
        int placeholder = placeholder_id == 0 ? R.mipmap.zhanwei1 : placeholder_id;
        // 加载控件
        Glide.with(context).load(imgurl).placeholder(placeholder).into(imageView);
        return imageView;
    }

    @Override
    protected int indicatorOn()
    {
        return R.drawable.shape_blue_ring2;
    }

    @Override
    protected int indicatorOff()
    {
        return R.drawable.shape_blue_ring;
    }

    /**
     * 自动滚动选项卡
     */
    @Override
    protected boolean isPlay()
    {
        return true;
    }

    @Override
    protected View indicatorLayout(LinearLayout layout)
    {
        int padding = ScaleScreenHelperFactory.getInstance().getWidthHeight(12);
        layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // Unlike HomeBannerView, this row is also padded by 12 scaled units on the right, which
        // keeps the last ring off the banner's right edge.
        layout.setPadding(0, padding, padding, padding);
        return layout;
    }

    @Override
    protected View indicator(View view)
    {
        // Each dot is 12 by 12 scaled units with a margin of 4 on each side. It takes 12 + 4 + 4 =
        // 20 units, so five dots span 100.
        int width = ScaleScreenHelperFactory.getInstance().getWidthHeight(12);
        int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(12);
        int margin = ScaleScreenHelperFactory.getInstance().getWidthHeight(4);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        param.rightMargin = margin;
        param.leftMargin = margin;
        view.setLayoutParams(param);
        return view;
    }
}
