package com.lc.linetrip.adapter;

import android.app.Activity;

import com.lc.linetrip.model.ShaixuanMod;

import java.util.List;

/**
 * Grid of ShaixuanMod filter titles in the route list's theme and days popup: the same rows as
 * MListAdapter. Taps are handled by the GridView's item click listener.
 */
public class GvPopAdapter extends MListAdapter {

    public GvPopAdapter(Activity activity, List<ShaixuanMod> list) {
        super(activity, list);
    }
}
