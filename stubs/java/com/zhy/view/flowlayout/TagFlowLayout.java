/*
 * Stand-in for the flowlayout library (com.zhy:flowlayout-lib), which no registry serves.
 * Written from this app's calls only: a FlowLayout of tags made by a TagAdapter. Once a click
 * listener is set, a tap toggles the tag's selection (one tag at a time: choosing another one
 * deselects the previous), tells the adapter, then the listener. Selected tags carry the selected
 * view state, so their drawables can show it.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp == null) {
                MarginLayoutParams mlp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mlp.setMargins(margin, margin, margin, margin);
                lp = mlp;
            }
            addView(tag, lp);
            if (adapter.getPreset().contains(i)) {
                selected.add(i);
                tag.setSelected(true);
            }
        }
        wireClicks();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
        wireClicks();
    }

    /** The selected positions, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }

    private void wireClicks() {
        if (onTagClickListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, v);
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
        }
    }

    private void toggle(int position, View view) {
        if (selected.remove(position)) {
            view.setSelected(false);
            adapter.unSelected(position, view);
            return;
        }
        for (Integer old : new TreeSet<>(selected)) {
            selected.remove(old);
            View oldView = getChildAt(old);
            oldView.setSelected(false);
            adapter.unSelected(old, oldView);
        }
        selected.add(position);
        view.setSelected(true);
        adapter.onSelected(position, view);
    }
}
