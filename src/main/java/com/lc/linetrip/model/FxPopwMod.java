/*
 * Data for one popup: messages, banner images and FxpwMod groups. testData wires in the BannerMod
 * and FxpwMod samples and adds six identical messages.
 */
package com.lc.linetrip.model;

import java.util.ArrayList;

public class FxPopwMod {

    public String id;
    public ArrayList<MsgMod> msgMods = new ArrayList<>();
    public ArrayList<BannerMod> bannerModArrayList = new ArrayList<>();
    public ArrayList<FxpwMod> arrayList = new ArrayList<>();


    public static FxPopwMod testData() {
        FxPopwMod fxPopwMod = new FxPopwMod();

        // Replaces the initial empty lists with the new lists returned by each sample method.
        fxPopwMod.bannerModArrayList = BannerMod.testData();
        fxPopwMod.arrayList = FxpwMod.testData();
        for (int i = 0; i < 6; i++) {
            MsgMod msgMod = new MsgMod();
            msgMod.title = "床型";
            msgMod.msg = "最多2人 WiFi";
            fxPopwMod.msgMods.add(msgMod);
        }
        return fxPopwMod;

    }

}
