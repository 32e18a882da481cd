/*
 * Picker entry whose getPickerViewText returns name as it is, so a null name gives the picker null
 * text.
 */
package com.lc.linetrip.model;

import com.bigkoo.pickerview.model.IPickerViewData;

public class PickerFpMod implements IPickerViewData {
    public String id;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
