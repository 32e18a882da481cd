/*
 * Shows BannerMod items as an auto-playing carousel of images. For each item, getView builds an
 * ImageView, resolves the item's url through ImageUtils and lets Glide fill it. The placeholder
 * comes from setZwt, or a default when setZwt was not called. The remaining overrides supply the
 * indicator images, the bottom-right placement of the dot row and the size of each dot.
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

public class HomeBannerView extends CarouselChild<BannerMod>
{
    private Context context;
    /**
     * The field defaults to zero, which means no placeholder was set. Android resource ids are
     * never zero, so getView falls back to zhanwei1.
     */
    private int placeholder_id;
    public HomeBannerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The value is read inside getView, so it only affects banner views created after this call.
     */
    public void setZwt(int placeholder_id) {
        this.placeholder_id = placeholder_id;
    }
    @Override
    protected View getView(BannerMod o)
    {
        ImageView imageView = new ImageView(getContext());
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String imgurl = ImageUtils.getImageUrl(o.imgurl);
        Log.i("HBV","imgurl",imgurl);
        int placeholder = placeholder_id == 0 ? R.mipmap.zhanwei1 : placeholder_id;
        // 加载控件
        Glide.with(context).load(imgurl).placeholder(placeholder).into(imageView);
        return imageView;
    }

    @Override
    protected int indicatorOn()
    {
        return R.mipmap.circle_1;
    }

    @Override
    protected int indicatorOff()
    {
        return R.mipmap.circle_2;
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
        // Pads the top and bottom by 12 scaled units. Left and right padding stay 0, so the last
        // dot sits against the right edge.
        int padding = ScaleScreenHelperFactory.getInstance().getWidthHeight(12);
        layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        layout.setPadding(0, padding, 0, padding);
        return layout;
    }

    @Override
    protected View indicator(View view)
    {
        // Each dot is 30 by 8 scaled units with a margin of 6 on each side. It therefore takes 30
        // + 6 + 6 = 42 units of row width, and five dots span 210.
        int width = ScaleScreenHelperFactory.getInstance().getWidthHeight(30);
        int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(8);
        int margin = ScaleScreenHelperFactory.getInstance().getWidthHeight(6);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        param.rightMargin = margin;
        param.leftMargin = margin;
        view.setLayoutParams(param);
        return view;
    }
}
