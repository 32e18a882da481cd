/*
 * Hosts ThreeFragment under a titled back bar, adding it only on first creation because after
 * recreation the fragment manager restores the existing one.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;

import com.lc.linetrip.R;
import com.lc.linetrip.fragment.ThreeFragment;

public class MsglistActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_msglist, R.string.fwnotice);

        if (savedInstanceState == null) {
            ThreeFragment threeFragment=new ThreeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,threeFragment).commit();
        }

    }
}
