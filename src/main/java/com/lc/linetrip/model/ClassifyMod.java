/*
 * Category entry with a title, a picture and an isSelected flag, so selection state is kept on the
 * model itself.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * 分类
 */
public class ClassifyMod extends AppRecyclerAdapter.Item {

    public String id;
    public String title;//二级分类
    public String picurl;//图片
    public boolean isSelected;

}
