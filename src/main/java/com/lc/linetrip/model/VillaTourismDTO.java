package com.lc.linetrip.model;

import com.lc.linetrip.bean.MyCollectVillaBean;

import java.util.ArrayList;

/**
 * One page of the user's favourite villa tours; arrayList starts empty, never null.
 */
public class VillaTourismDTO {
    public int totalPage;
    public ArrayList<MyCollectVillaBean> arrayList = new ArrayList<>();
}
