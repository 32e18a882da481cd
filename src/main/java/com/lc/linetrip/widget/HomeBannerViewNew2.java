/*
 * Shows MyCoverBean items as an auto-playing carousel whose pages are inflated from
 * home_banner_new. getView scales each inflated page, then passes the item's img, iv_homebanner
 * and zhanwei5 to GlideLoader. The indicator overrides center the dot row and size each dot, and
 * delayed returns 3 as the auto-play delay value.
 */
package com.lc.linetrip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.linetrip.R;
import com.lc.linetrip.bean.MyCoverBean;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.pager.CarouselChild;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class HomeBannerViewNew2 extends CarouselChild<MyCoverBean> {

    public HomeBannerViewNew2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 实例化 convertView
     */
    @Override
    protected View getView(MyCoverBean objects) {
        // The page is inflated with a null parent, so the carousel decides where it is attached.
        View convertView = View.inflate(getContext(), R.layout.home_banner_new, null);
        ImageView iv_homebanner = (ImageView) convertView.findViewById(R.id.iv_homebanner);

        // Scales the whole inflated tree, including iv_homebanner, before the image request is
        // made.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
        GlideLoader.getInstance().get(objects.img, iv_homebanner, R.mipmap.zhanwei5);
        return convertView;
    }

    /**
     * 指示器盒子
     */
    @Override
    protected View indicatorLayout(LinearLayout layout) {
        layout.setGravity(Gravity.CENTER);
        // Pads all four sides by 15 scaled units. The dots are centered here, whereas both other
        // banners align them bottom-right.
        ScaleScreenHelperFactory.getInstance().loadViewPadding(layout, 15, 15, 15, 15);
        return layout;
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
    protected View indicator(View view) {
        // Each dot is 30 by 14 scaled units. The margins 15, 0, 5 and 0 are then passed to the
        // helper.
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view, 30, 14);
        ScaleScreenHelperFactory.getInstance().loadViewMargin(view, 15, 0, 5, 0);
        return view;
    }

    /**
     * 自动滚动选项卡
     */
    @Override
    protected boolean isPlay() {
        return true;
    }

    @Override
    protected int delayed() {
        return 3;
    }

}
