/*
 * Stand-in for the Android-PickerView library (com.bigkoo:pickerview, 3.x API), which no registry
 * serves. Written from this app's calls only: one to three linked columns of options (the second
 * follows the first, the third follows both); confirm hands back the chosen indexes.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(context, listener);
        }
    }

    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker col1, col2, col3;

    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    @Override
    void addColumns(LinearLayout row) {
        col1 = column(row, null);
        col2 = options2 == null ? null : column(row, null);
        col3 = options3 == null ? null : column(row, null);
        fill(col1, texts(options1));
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh();
            }
        };
        col1.setOnValueChangedListener(follow);
        if (col2 != null) {
            col2.setOnValueChangedListener(follow);
        }
        refresh();
    }

    private void refresh() {
        int i = col1.getValue();
        if (col2 != null) {
            fill(col2, texts(i < options2.size() ? options2.get(i) : null));
        }
        if (col3 != null) {
            int j = col2 == null ? 0 : col2.getValue();
            List<List<T>> third = i < options3.size() ? options3.get(i) : null;
            fill(col3, texts(third != null && j < third.size() ? third.get(j) : null));
        }
    }

    @Override
    void onConfirm(View v) {
        if (listener != null && options1 != null && !options1.isEmpty()) {
            listener.onOptionsSelect(col1.getValue(), col2 == null ? 0 : col2.getValue(), col3 == null ? 0 : col3.getValue(), v);
        }
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object o = items.get(i);
            texts[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        return texts;
    }
}
