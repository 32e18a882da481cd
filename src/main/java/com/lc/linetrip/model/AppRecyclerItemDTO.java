/*
 * Bundles the data for one screen: a page count, a phone string, a flash-sale model, banners,
 * categories and a mixed item list. The model and every list are created up front, so none start
 * null.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class AppRecyclerItemDTO extends AppRecyclerAdapter.Item {
    public int totalPage;
    public String kfNum;//后台设置的客服电话
    public JmhFlashSaleModel jmhFlashSaleModel = new JmhFlashSaleModel();
    public ArrayList<BannerMod> bannerModList = new ArrayList<>();
    public ArrayList<ClassifyMod> classifyModArrayListList = new ArrayList<>();
    public ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
}
