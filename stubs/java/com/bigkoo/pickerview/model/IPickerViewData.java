/*
 * Stand-in for the Android-PickerView library (com.bigkoo:pickerview, 3.x API), which no registry
 * serves. Written from this app's calls only: an item that gives the text a picker shows for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
