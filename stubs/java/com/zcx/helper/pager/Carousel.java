// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of one page per item (getView) with a row of indicator dots along the bottom;
 * when isPlay() it moves on every delayed() seconds. Clicks and page changes go to the
 * OnCarouselItemListener.
 */
public abstract class Carousel<T> extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout dotRow;
    private final List<T> items = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private final List<ImageView> dots = new ArrayList<>();
    private OnCarouselItemListener<T> listener;
    private boolean indicatorAdded;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            play();
        }
    };

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotRow = new LinearLayout(context);
        dotRow.setOrientation(LinearLayout.HORIZONTAL);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setOnCarouselItemListener(OnCarouselItemListener<T> listener) {
        this.listener = listener;
    }

    /** Shows these items from the first on. */
    public void setItemList(List<T> list) {
        if (!indicatorAdded) {
            indicatorAdded = true;
            addView(indicatorLayout(dotRow), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        items.clear();
        items.addAll(list);
        pages.clear();
        dots.clear();
        dotRow.removeAllViews();
        for (final T item : items) {
            View page = getView(item);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCarouselItemClick(item);
                    }
                }
            });
            pages.add(page);
            ImageView dot = new ImageView(getContext());
            dot.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dots.add(dot);
            dotRow.addView(indicator(dot));
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        if (!items.isEmpty()) {
            select(0);
        }
        play();
    }

    protected abstract View getView(T item);

    /** Image of the current page's dot. */
    protected abstract int indicatorOn();

    /** Image of the other dots. */
    protected abstract int indicatorOff();

    protected boolean isPlay() {
        return false;
    }

    /** Seconds between two pages when playing. */
    protected int delayed() {
        return 5;
    }

    /** The dots' row, as added along the bottom. */
    protected View indicatorLayout(LinearLayout layout) {
        return layout;
    }

    /** A dot, as added to the row. */
    protected View indicator(View view) {
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void play() {
        removeCallbacks(next);
        if (isPlay() && pages.size() > 1) {
            postDelayed(next, delayed() * 1000L);
        }
    }

    private void select(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? indicatorOn() : indicatorOff());
        }
        if (listener != null && position < items.size()) {
            try {
                listener.onCarouselItemSelected(position, items.get(position));
            } catch (Exception e) {
                Log.e("Carousel", "onCarouselItemSelected", e);
            }
        }
    }

    public abstract static class OnCarouselItemListener<T> {

        public abstract void onCarouselItemClick(T item);

        public void onCarouselItemSelected(int position, T item) throws Exception {
        }
    }
}
