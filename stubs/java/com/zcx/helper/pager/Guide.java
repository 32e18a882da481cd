// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages inflated from layouts; the guide ends when the view of the given id on a page is
 * clicked or, when slideEnd(), when the last page is swiped on past its end.
 */
public class Guide extends ViewPager {

    private final List<View> pages = new ArrayList<>();
    private int endViewId;
    private OnEndListener onEndListener;
    private boolean dragging;
    private boolean settling;

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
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
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    dragging = true;
                    settling = false;
                } else if (state == SCROLL_STATE_SETTLING) {
                    settling = true;
                } else {
                    // A drag that ends without settling on the last page pushed past its end.
                    if (dragging && !settling && slideEnd() && getCurrentItem() == pages.size() - 1) {
                        end();
                    }
                    dragging = false;
                }
            }
        });
    }

    public void addLayoutId(int... layoutIds) {
        for (int layoutId : layoutIds) {
            View page = getView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
            pages.add(page);
            listenEnd(page);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnEndListener(int viewId, OnEndListener onEndListener) {
        this.endViewId = viewId;
        this.onEndListener = onEndListener;
        for (View page : pages) {
            listenEnd(page);
        }
    }

    /** Whether swiping past the last page ends the guide. */
    protected boolean slideEnd() {
        return false;
    }

    /** A page as shown. */
    protected View getView(View page) {
        return page;
    }

    private void listenEnd(View page) {
        View view = endViewId == 0 ? null : page.findViewById(endViewId);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    end();
                }
            });
        }
    }

    private void end() {
        if (onEndListener != null) {
            onEndListener.onEnd();
        }
    }

    public interface OnEndListener {
        void onEnd();
    }
}
