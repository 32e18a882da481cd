/*
 * Callback that delivers a chosen date as a string.
 */
package com.lc.linetrip.util;

public interface OnDataPickerSelectListener {
    void onDateSelect(String date);
}
