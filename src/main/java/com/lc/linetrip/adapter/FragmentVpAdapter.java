/*
 * Feeds a ViewPager from a list of VpNeFragment pages and lets the caller swap the whole list at
 * run time.
 */
package com.lc.linetrip.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.lc.linetrip.fragment.VpNeFragment;

import java.util.ArrayList;

public class FragmentVpAdapter extends FragmentPagerAdapter {

	private ArrayList<VpNeFragment> fragments;
	private FragmentManager fm;

	public FragmentVpAdapter(FragmentManager fm,
                             ArrayList<VpNeFragment> fragments) {
		super(fm);
		this.fm = fm;
		this.fragments = fragments;
	}

	/**
	 * The old fragments are removed and the transaction is run at once, before the list is
	 * replaced; otherwise the pager adapter would find them still attached by tag and reuse them
	 * instead of asking getItem for the new ones. On a first call with no list, nothing is
	 * removed.
	 */
	public void setFragments(ArrayList<VpNeFragment> fragments) {
		if (this.fragments != null) {
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment f : this.fragments) {
				ft.remove(f);
			}
			ft.commit();
			fm.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, which
	 * setFragments relies on.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
