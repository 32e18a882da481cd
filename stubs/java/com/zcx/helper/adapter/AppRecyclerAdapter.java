// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter over Items of several classes: each item class is shown by the holder
 * class registered for it (or for its nearest superclass) with addItemHolder; a holder's layout is
 * its resourceId(), scaled, with the holder's @BoundView fields bound.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Map<Class<?>, Integer> LAYOUTS = new HashMap<>();
    protected Context context;
    private final ArrayList list = new ArrayList();
    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();
    private RecyclerView recyclerView;

    /** link: a Context, a support Fragment or a View. */
    public AppRecyclerAdapter(Object link) {
        if (link instanceof Context) {
            context = (Context) link;
        } else if (link instanceof Fragment) {
            context = ((Fragment) link).getActivity();
        } else if (link instanceof View) {
            context = ((View) link).getContext();
        } else {
            context = AppApplication.INSTANCE;
        }
    }

    protected void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    public void setList(List<? extends Item> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void addList(List<? extends Item> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(Item item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void remove(Item item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public ArrayList getList() {
        return list;
    }

    public LinearLayoutManager verticalLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public LinearLayoutManager horizontalLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /** A grid in which an item takes its span columns (at most all of them). */
    public GridLayoutManager gridLayoutManager(Context context, final int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < list.size() ? Math.max(1, Math.min(spanCount, ((Item) list.get(position)).span)) : 1;
            }
        });
        return manager;
    }

    /** A staggered grid in which an item of span above 1 takes the full width. */
    public StaggeredGridLayoutManager verticalStaggeredGridLayoutManager(int spanCount) {
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        for (Class<?> c = list.get(position).getClass(); c != null; c = c.getSuperclass()) {
            int index = itemClasses.indexOf(c);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("no holder for " + list.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        Class<? extends ViewHolder> holderClass = holderClasses.get(viewType);
        Integer layout = LAYOUTS.get(holderClass);
        if (layout == null) {
            layout = newHolder(holderClass, new View(parent.getContext())).resourceId();
            LAYOUTS.put(holderClass, layout);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        }
        ViewHolder holder = newHolder(holderClass, view);
        BoundViewHelper.bind(holder, view);
        if (!holder.reuse()) {
            holder.setIsRecyclable(false);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = (Item) list.get(position);
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams staggered = params instanceof StaggeredGridLayoutManager.LayoutParams
                    ? (StaggeredGridLayoutManager.LayoutParams) params
                    : new StaggeredGridLayoutManager.LayoutParams(params != null ? params
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            staggered.setFullSpan(item.span > 1);
            holder.itemView.setLayoutParams(staggered);
        }
        ((ViewHolder) holder).load(position, item);
    }

    private ViewHolder newHolder(Class<? extends ViewHolder> holderClass, View view) {
        try {
            Constructor<? extends ViewHolder> constructor = holderClass.getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(this, context, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
    }

    /** A row of the list; span = the columns it takes in a grid. */
    public static class Item implements Serializable {
        public int span = 1;
    }

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        protected AppRecyclerAdapter adapter;
        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
        }

        public abstract int resourceId();

        public abstract void load(int position, T t);

        /** false keeps the row's view from being recycled. */
        public boolean reuse() {
            return true;
        }
    }
}
