// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.zcx.helper.activity.AppV4Activity;

import java.util.HashSet;
import java.util.Set;

/** Navigation over support fragments: in a container (one shown, the others hidden) or a ViewPager. */
public class NavigationManagerFactory {

    public static NavigationManager<Fragment> createV4(FragmentActivity activity, int containerId) {
        return new Container(activity.getSupportFragmentManager(), containerId);
    }

    public static NavigationManager<Fragment> createV4Pager(AppV4Activity activity, ViewPager viewPager) {
        return new Pager(activity.getSupportFragmentManager(), viewPager);
    }

    private static class Container extends NavigationManager<Fragment> {

        private final FragmentManager manager;
        private final int containerId;
        private final Set<Fragment> added = new HashSet<>();
        private int current = -1;

        Container(FragmentManager manager, int containerId) {
            this.manager = manager;
            this.containerId = containerId;
        }

        @Override
        protected void show(int index) {
            Fragment fragment = get(index);
            FragmentTransaction transaction = manager.beginTransaction();
            if (current >= 0 && current != index) {
                transaction.hide(get(current));
            }
            if (added.add(fragment)) {
                transaction.add(containerId, fragment);
            } else {
                transaction.show(fragment);
            }
            transaction.commitAllowingStateLoss();
            current = index;
            if (onNavigationChangeCallBack != null) {
                onNavigationChangeCallBack.onNavigationChange(fragment, index);
            }
        }
    }

    private static class Pager extends NavigationManager<Fragment> {

        private final ViewPager viewPager;
        private final FragmentPagerAdapter adapter;

        Pager(FragmentManager manager, ViewPager viewPager) {
            this.viewPager = viewPager;
            adapter = new FragmentPagerAdapter(manager) {
                @Override
                public Fragment getItem(int position) {
                    return get(position);
                }

                @Override
                public int getCount() {
                    return size();
                }
            };
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (onNavigationChangeCallBack != null) {
                        onNavigationChangeCallBack.onNavigationChange(get(position), position);
                    }
                }
            });
            viewPager.setAdapter(adapter);
        }

        @Override
        protected void added() {
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void show(int index) {
            viewPager.setCurrentItem(index);
        }
    }
}
