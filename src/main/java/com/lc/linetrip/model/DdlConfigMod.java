/*
 * Configuration with a message, a numeric jinmi value and a CityMod list that starts empty.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class DdlConfigMod {

    public String promsg;
    public double jinmi;
    public ArrayList<CityMod> arrayList = new ArrayList<>();
}
