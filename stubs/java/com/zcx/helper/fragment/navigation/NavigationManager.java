// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.fragment.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments by index (the addFragment order), each made on first use from its class; show(cls)
 * brings that class's fragment up, adding a class not added before at the next index.
 */
public abstract class NavigationManager<T> {

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<T> fragments = new ArrayList<>();
    protected OnNavigationChangeCallBack onNavigationChangeCallBack;

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack onNavigationChangeCallBack) {
        this.onNavigationChangeCallBack = onNavigationChangeCallBack;
    }

    public void addFragment(Class<? extends T>... fragmentClasses) {
        for (Class<? extends T> fragmentClass : fragmentClasses) {
            classes.add(fragmentClass);
            fragments.add(null);
        }
        added();
    }

    public void addFragment(T... fragments) {
        for (T fragment : fragments) {
            classes.add(fragment.getClass());
            this.fragments.add(fragment);
        }
        added();
    }

    public void show(Class<? extends T> fragmentClass) {
        int index = classes.indexOf(fragmentClass);
        if (index < 0) {
            addFragment(fragmentClass);
            index = classes.size() - 1;
        }
        show(index);
    }

    protected int size() {
        return classes.size();
    }

    /** The fragment at index, made from its class the first time. */
    @SuppressWarnings("unchecked")
    protected T get(int index) {
        if (fragments.get(index) == null) {
            try {
                fragments.set(index, (T) classes.get(index).newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + classes.get(index), e);
            }
        }
        return fragments.get(index);
    }

    protected void added() {
    }

    protected abstract void show(int index);
}
