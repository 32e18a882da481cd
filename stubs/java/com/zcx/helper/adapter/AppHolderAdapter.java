// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over list (the very list given, not a copy) whose rows are shown by VH, the
 * holder class named in the subclass's type arguments.
 */
public class AppHolderAdapter<T, VH extends AppHolderAdapter.ViewHolder<T>> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public AppHolderAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public AppHolderAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        if (convertView == null) {
            holder = newHolder();
            convertView = LayoutInflater.from(context).inflate(holder.resourceId(), parent, false);
            if (convertView instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            }
            BoundViewHelper.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }
        holder.load(context, position, convertView, getItem(position));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private ViewHolder<T> newHolder() {
        for (Class<?> c = getClass(); c != AppHolderAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == AppHolderAdapter.class) {
                Type holderType = ((ParameterizedType) type).getActualTypeArguments()[1];
                Class<?> holderClass = (Class<?>) (holderType instanceof ParameterizedType ? ((ParameterizedType) holderType).getRawType() : holderType);
                try {
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(AppHolderAdapter.class);
                    constructor.setAccessible(true);
                    return (ViewHolder<T>) constructor.newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + holderClass, e);
                }
            }
        }
        throw new IllegalStateException(getClass() + " names no holder class");
    }

    public abstract static class ViewHolder<T> {

        protected AppHolderAdapter appHolderAdapter;

        public ViewHolder(AppHolderAdapter adapter) {
            this.appHolderAdapter = adapter;
        }

        protected abstract int resourceId();

        protected abstract void load(Context context, int position, View convertView, T t);
    }
}
