/*
 * City entry for pickers and lists. getPickerViewText shows cityname, and the coordinates stay
 * Strings, so callers must parse them before doing any maths.
 */
package com.lc.linetrip.model;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class CityMod extends AppRecyclerAdapter.Item implements IPickerViewData {

    public String id;
    public String cityname;
    public String firstChar;
    public String latitude;//纬度
    public String longitude;//经度

    @Override
    public String getPickerViewText() {
        return cityname;
    }
}
