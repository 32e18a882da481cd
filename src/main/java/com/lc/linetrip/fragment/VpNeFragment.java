/*
 * Shows a grid of category entries passed in the "list" argument. Tapping a cell opens
 * ShopSearchActivity with that category's id and title, type 2, and the city taken from the
 * hosting NearbyShop2Activity.
 */
package com.lc.linetrip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.NearbyShop2Activity;
import com.lc.linetrip.activity.ShopSearchActivity;
import com.lc.linetrip.adapter.GvNearbyAdapter;
import com.lc.linetrip.model.ClassifyMod;

import java.util.ArrayList;

public class VpNeFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Declared final so the click listener can read it; its order must match the grid's
        // positions.
        final ArrayList<ClassifyMod> classifyList = (ArrayList<ClassifyMod>) getArguments().getSerializable("list");
        GridView gv_home = (GridView) rootView.findViewById(R.id.gv_home);
        GvNearbyAdapter gvAdapter = new GvNearbyAdapter(getActivity(), classifyList);
        gv_home.setAdapter(gvAdapter);
        gvAdapter.setOnGvItemClickListener(new GvNearbyAdapter.onGvItemClickListener() {
            @Override
            public void onGvClick(int position) {
                // The fragment must be hosted by NearbyShop2Activity, or this cast throws.
                NearbyShop2Activity activity = (NearbyShop2Activity) getActivity();
                ClassifyMod mod = classifyList.get(position);
                Intent intent = new Intent(getActivity(), ShopSearchActivity.class);
                intent.putExtra("id", mod.id);
                // The city is read from the host at click time, not when the grid is built.
                intent.putExtra("city", activity.getCity());
                intent.putExtra("title", mod.title);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_vpne;
    }
}
