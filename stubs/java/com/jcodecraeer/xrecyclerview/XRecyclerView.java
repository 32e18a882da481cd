/*
 * Stand-in for the XRecyclerView library (com.jcodecraeer:xrecyclerview), which no registry serves.
 * Written from this app's calls only: a RecyclerView with header views, pull-to-refresh at the top
 * and load-more at the end, reported through LoadingListener.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;

    private final List<View> headers = new ArrayList<>();
    private final TextView refreshText;
    private final FrameLayout refreshView;
    private final TextView footerText;
    private final FrameLayout footerView;
    private final int threshold;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        threshold = (int) (50 * context.getResources().getDisplayMetrics().density);
        refreshText = new TextView(context);
        refreshText.setGravity(Gravity.CENTER);
        refreshView = new FrameLayout(context);
        refreshView.addView(refreshText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setText("正在加载...");
        footerText.setMinHeight(threshold);
        footerText.setVisibility(GONE);
        footerView = new FrameLayout(context);
        footerView.addView(footerText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            setRefreshHeight(0);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    /** Ends a refresh started by a pull: the header folds away. */
    public void refreshComplete() {
        refreshing = false;
        setRefreshHeight(0);
    }

    /** Ends a load started at the end of the list: the footer hides. */
    public void loadMoreComplete() {
        loadingMore = false;
        footerText.setVisibility(GONE);
    }

    /** Adds a view shown above the adapter's items, in the order added. */
    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        fullWidthExtras();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fullWidthExtras();
    }

    /** In a grid, the header and footer rows take the whole width. */
    private void fullWidthExtras() {
        if (wrapAdapter == null || !(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return wrapAdapter.isExtra(position) ? grid.getSpanCount() : inner.getSpanSize(position - wrapAdapter.offset());
            }
        });
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams lp = refreshView.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshView.setLayoutParams(lp);
        if (!refreshing) {
            refreshText.setText(lp.height >= threshold ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || loadingListener == null || refreshing || wrapAdapter == null) {
            return super.onTouchEvent(e);
        }
        int shown = refreshView.getLayoutParams().height;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (refreshView.getParent() == this && refreshView.getTop() >= 0 && (dy > 0 || shown > 0)) {
                    setRefreshHeight((int) (shown + dy / 2));
                    if (refreshView.getLayoutParams().height > 0) {
                        return true;
                    }
                }
                break;
            default:
                lastY = -1;
                if (shown >= threshold) {
                    refreshing = true;
                    setRefreshHeight(threshold);
                    refreshText.setText("正在刷新...");
                    loadingListener.onRefresh();
                } else if (shown > 0) {
                    setRefreshHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !loadingMoreEnabled || loadingListener == null || loadingMore
                || refreshing || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        if (lastVisible() >= wrapAdapter.getItemCount() - 1 || footerView.getParent() == this) {
            loadingMore = true;
            footerText.setVisibility(VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    private int lastVisible() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }

    private static class ExtraHolder extends ViewHolder {
        ExtraHolder(View view) {
            super(view);
        }
    }

    /** Puts the refresh row and the header views before the app's items and the footer after them. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + offset(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + offset(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + offset(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + offset(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        int offset() {
            return 1 + headers.size();
        }

        boolean isExtra(int position) {
            return position < offset() || position >= offset() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return TYPE_HEADER + position - 1;
            }
            if (position >= offset() + inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View extra = null;
            if (viewType == TYPE_REFRESH) {
                extra = refreshView;
            } else if (viewType == TYPE_FOOTER) {
                extra = footerView;
            } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                extra = headers.get(viewType - TYPE_HEADER);
                if (!(extra.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    extra.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            if (extra != null) {
                if (extra.getParent() instanceof ViewGroup) {
                    ((ViewGroup) extra.getParent()).removeView(extra);
                }
                return new ExtraHolder(extra);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof ExtraHolder)) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof ExtraHolder)) {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof ExtraHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof ExtraHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof ExtraHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
