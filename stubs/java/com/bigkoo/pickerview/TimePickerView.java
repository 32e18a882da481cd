/*
 * Stand-in for the Android-PickerView library (com.bigkoo:pickerview, 3.x API), which no registry
 * serves. Written from this app's calls only: columns for the parts of a date and time that
 * setType switches on (year, month, day, hours, minutes, seconds), each followed by its label,
 * starting at the current time; confirm hands back the chosen Date.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final NumberPicker[] columns = new NumberPicker[6];
    private final Calendar chosen = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    void addColumns(LinearLayout row) {
        chosen.setTimeInMillis(System.currentTimeMillis());
        for (int i = 0; i < 6; i++) {
            if (i < builder.type.length && builder.type[i]) {
                final NumberPicker c = column(row, builder.labels[i]);
                c.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        read();
                        limits();
                    }
                });
                columns[i] = c;
            }
        }
        limits();
    }

    /** Sets each column's range (the day column follows the month) and shows the chosen value. */
    private void limits() {
        int now = Calendar.getInstance().get(Calendar.YEAR);
        int[] min = {now - 100, 1, 1, 0, 0, 0};
        int[] max = {now + 100, 12, chosen.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (columns[i] != null) {
                columns[i].setMinValue(min[i]);
                columns[i].setMaxValue(max[i]);
                columns[i].setValue(chosen.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
    }

    private void read() {
        int day = chosen.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (columns[i] != null && i != 2) {
                chosen.set(FIELDS[i], columns[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        if (columns[2] != null) {
            day = columns[2].getValue();
        }
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    @Override
    void onConfirm(View v) {
        read();
        if (builder.listener != null) {
            builder.listener.onTimeSelect(chosen.getTime(), v);
        }
    }
}
