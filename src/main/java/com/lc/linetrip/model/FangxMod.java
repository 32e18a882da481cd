/*
 * Room-type row holding price text plus the TextView and EditText bound to it, so views live on
 * the model. fxnum starts at 1 and fxIndex at -1.
 */
package com.lc.linetrip.model;

import android.widget.EditText;
import android.widget.TextView;

public class FangxMod {

    public String id;//房型id
    public String fxname;//房型名称
    public String price;
    public String pricetip;//单个房间原价和售价
    public String days;//最少定房天数
    public String maxPrcie;//最多加价
    public String minPrcie;//最少减价
    public int fxnum = 1;
    public int fxIndex = -1;

    public TextView tvTip;
    public EditText etPrice;
}
