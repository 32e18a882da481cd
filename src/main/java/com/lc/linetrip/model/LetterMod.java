/*
 * Adapter item carrying one letter; both constructors set the inherited span to 2, so every
 * instance has it whichever constructor is used.
 */
package com.lc.linetrip.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class LetterMod extends AppRecyclerAdapter.Item {
    public String id;
    public String letter;

    public LetterMod() {
        span=2;
    }

    public LetterMod(String letter) {
        this.letter = letter;
        span=2;
    }
}
