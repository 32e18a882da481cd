/*
 * Hosts a DdlFragment under a title bar whose right icon opens DdlListActivity. The fragment is
 * added only when savedInstanceState is null, because after recreation the fragment manager
 * restores the earlier fragment and adding it again would stack a second copy.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lc.linetrip.R;
import com.lc.linetrip.fragment.DdlFragment;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 *点点乐
 */
public class DdlFbActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_msglist, R.string.tab5);
        ImageView imageView = viewTitle.setRightImg(R.mipmap.mor);
        // Scales the icon to a 32 by 37 design size through the screen-scaling helper.
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(imageView,32,37);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyActivity(DdlListActivity.class);
            }
        });
        if (savedInstanceState == null) {
            DdlFragment messageFragment = new DdlFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, messageFragment)
                    .commit();
        }
    }

}
