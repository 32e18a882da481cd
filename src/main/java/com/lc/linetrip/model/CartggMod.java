/*
 * One specification group, such as colour or size, with its selectable GuigeChild options. It also
 * holds the TagFlowLayout that shows those options and the chosen index, so view and selection
 * state live on the model together.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class CartggMod extends AppRecyclerAdapter.Item {

    public String id;
    public String title;//规格名称
    public ArrayList<GuigeChild> ggList = new ArrayList<>();

    public TagFlowLayout tagFlowLayout;

    /**
     * -1 means no option has been chosen; otherwise it is an index into ggList.
     */
    public int selPostion = -1;
    public String ggSelecedStr;

    /**
     * Builds 2 groups, 颜色 and 尺码, each with 5 options, for 10 options in total.
     */
    public static ArrayList<CartggMod> testData() {
        ArrayList<CartggMod> arrayList = new ArrayList<>();
        CartggMod cartggMod = new CartggMod();
        cartggMod.title = "颜色";

        for (int i = 0; i < 5; i++) {
            // GuigeChild is an inner, non-static class, so each option must be created through its
            // owning group instance.
            GuigeChild guigeChild = cartggMod.new GuigeChild();
            guigeChild.title = "蓝色" + i;

            cartggMod.ggList.add(guigeChild);

        }


        CartggMod cartggMod2 = new CartggMod();
        cartggMod2.title = "尺码";

        for (int i = 0; i < 5; i++) {
            GuigeChild guigeChild = cartggMod2.new GuigeChild();
            guigeChild.title = "大" + i;

            cartggMod2.ggList.add(guigeChild);

        }

        arrayList.add(cartggMod);
        arrayList.add(cartggMod2);

        return arrayList;
    }

    public class GuigeChild {

        public String id;
        public String title;//规格名称

    }


}
