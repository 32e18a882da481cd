/*
 * Generic RecyclerView adapter base that keeps a backing list, one selected position and helpers
 * that reach through the hosting Activity for resources, toasts and navigation. Subclasses supply
 * view holders and implement bindView, which onBindViewHolder calls for every row. The list
 * methods change the shared list and, except onlyAppendItem, tell RecyclerView to redraw. Most use
 * notifyDataSetChanged, while addAll with a location reports only the inserted range. The
 * constructor keeps the list it is given without copying it, so changes made here are visible to
 * any other holder of that list.
 */
package com.lc.linetrip.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lc.linetrip.util.UIUtil;

import java.util.List;

/**
 * RecyclerView适配器基类
 */

public abstract class EAdapter<T,A extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<A> {
    protected Activity activity;
    protected LayoutInflater inflater;
    protected List<T> list;
    protected UIUtil uiUtil;
    /**
     * -1 means no item is selected; getCurrentItem tests it, and clear and replace set it back.
     */
    protected int currentPosition = -1;

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

    public OnItemClickedListener onItemClickedListener;

    public EAdapter(Activity activity, List<T> list) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.list = list;
        this.uiUtil = new UIUtil(activity);
    }


    @Override
    public A onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(A holder, int position) {
        bindView(holder, position);
    }

    public abstract void bindView(A holder, int position);

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Refreshes every row, so the previously selected row and the newly selected row both
        // redraw.
        notifyDataSetChanged();
    }

    public T getCurrentItem() {
        // Returns null when nothing is selected; a stored position at or past the list size throws
        // IndexOutOfBoundsException.
        if (currentPosition > -1) {
            return list.get(currentPosition);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, though the mutating methods would throw on it.
        return list == null ? 0 : list.size();
    }

    public List<T> getData() {
        return list;
    }

    public void add(T t) {
        list.add(t);
        notifyDataSetChanged();
    }

    public T get(int position) {
        return list.get(position);
    }

    public void clear() {
        // The selection is reset together with the data, so getCurrentItem returns null instead of
        // indexing into the emptied list.
        currentPosition = -1;
        list.clear();
        notifyDataSetChanged();
    }

    public void replace(List<T> employees) {
        currentPosition = -1;
        list.clear();
        list.addAll(employees);
        notifyDataSetChanged();
    }


    public void addAll(List<T> employees) {
        list.addAll(employees);
        notifyDataSetChanged();
    }


    public void addAll(int location, List<T> employees) {
        if(employees == null)
            return;
        list.addAll(location, employees);
        // Only the inserted range is announced: inserting 3 items at location 2 notifies positions
        // 2 to 4. A null list is ignored here, unlike in addAll(List).
        notifyItemRangeInserted(location, employees.size());
    }

    public void removeItem(int pos) {
        list.remove(pos);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first element equal to item by equals; if none matches, the list is
        // unchanged but still refreshed.
        list.remove(item);
        notifyDataSetChanged();
    }

    public void onlyAppendItem(T item) {
        // No notification is sent, so the new row appears only after the caller triggers a notify
        // method.
        list.add(item);
    }

    public void appendItem(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void insertItem(int pos, T item) {
        list.add(pos, item);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    Toast toast;

    protected void showToast(String str) {
        // One Toast is created and reused, so a new message replaces the text of the one already
        // on screen instead of queuing another.
        if (toast == null) {
            toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
        }
        toast.setText(str);
        toast.show();
    }

    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
    }

    protected void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    protected void startActivityForResult(Class<?> clazz, int code) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivityForResult(intent, code);
    }


    protected Drawable getDrawable(int id) {
        return activity.getResources().getDrawable(id);
    }

    protected int getColor(int id) {
        return activity.getResources().getColor(id);
    }

    protected String getString(int id) {
        return activity.getResources().getString(id);
    }

}
