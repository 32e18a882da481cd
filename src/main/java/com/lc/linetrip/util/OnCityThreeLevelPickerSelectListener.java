/*
 * Callback that receives the three chosen CityMod entries, one per level.
 */
package com.lc.linetrip.util;

import com.lc.linetrip.model.CityMod;

public interface OnCityThreeLevelPickerSelectListener {
    void onCitySelect(CityMod select1, CityMod select2, CityMod select3);
}
