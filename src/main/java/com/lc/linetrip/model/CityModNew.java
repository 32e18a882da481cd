/*
 * Name and code pair for picker wheels. The picker displays name, and code is never shown there.
 */
package com.lc.linetrip.model;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class CityModNew extends AppRecyclerAdapter.Item implements IPickerViewData {

    public String name;
    public String code;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
