/*
 * Stand-in for the XBanner library (com.stx.xhb.xbanner), which no registry serves.
 * Written from this app's calls only: a pager of banners, one page inflated from the given layout
 * per entry and filled by the XBannerAdapter; pages turn by themselves every few seconds when
 * auto-play is on (paused while touched), and a tap on a page reaches the OnItemClickListener.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long INTERVAL_MS = 5000;

    private final ViewPager pager;
    private final SparseArray<View> pages = new SparseArray<>();
    private final List<Object> data = new ArrayList<>();
    private int layoutRes;
    private boolean autoPlay = true;
    private boolean touching;
    private XBannerAdapter loader;
    private OnItemClickListener clickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                // From the last page this stub scrolls back to the first, passing every page in
                // between; XBanner instead keeps auto-play moving forward through a looping page
                // count.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
            }
            schedule();
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Only the pager is added here, while XBanner also draws page indicator dots over it.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> models) {
        layoutRes = layoutResId;
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        pages.clear();
        pager.setAdapter(new Pages());
        schedule();
    }

    public void setAutoPlayAble(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
    }

    /** Sets what fills each page; pages already made are filled at once. */
    public void loadImage(XBannerAdapter adapter) {
        loader = adapter;
        for (int i = 0; i < pages.size(); i++) {
            int position = pages.keyAt(i);
            loader.loadBanner(this, data.get(position), pages.valueAt(i), position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    private void schedule() {
        removeCallbacks(turn);
        if (autoPlay && !touching && data.size() > 1 && isAttachedToWindow()) {
            postDelayed(turn, INTERVAL_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        schedule();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View page = LayoutInflater.from(getContext()).inflate(layoutRes, container, false);
            container.addView(page);
            pages.put(position, page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(XBanner.this, data.get(position), page, position);
                    }
                }
            });
            if (loader != null) {
                loader.loadBanner(XBanner.this, data.get(position), page, position);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (pages.get(position) == object) {
                pages.remove(position);
            }
        }
    }
}
