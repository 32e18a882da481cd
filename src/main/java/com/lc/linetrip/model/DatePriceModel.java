/*
 * Price record for one date of a tourism item, with three price strings and a week label. It is
 * Serializable and holds only String fields.
 */
package com.lc.linetrip.model;

import java.io.Serializable;

public class DatePriceModel implements Serializable {

    public String id;
    public String tourismId;
    public String dateymd;
    public String date;
    public String price1;
    public String price2;
    public String price3;
    public String week;

}
