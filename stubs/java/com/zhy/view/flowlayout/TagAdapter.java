/*
 * Stand-in for the flowlayout library (com.zhy:flowlayout-lib), which no registry serves.
 * Written from this app's calls only: hands TagFlowLayout one view per item, may preset the
 * selected positions, and hears each selection change.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> preset = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Positions selected when the adapter is set on a TagFlowLayout. */
    public void setSelectedList(int... positions) {
        preset.clear();
        for (int p : positions) {
            preset.add(p);
        }
    }

    public void setSelectedList(Set<Integer> positions) {
        preset.clear();
        if (positions != null) {
            preset.addAll(positions);
        }
    }

    Set<Integer> getPreset() {
        return preset;
    }

    /** The user selected the tag at position. */
    public void onSelected(int position, View view) {
    }

    /** The user deselected the tag at position. */
    public void unSelected(int position, View view) {
    }
}
