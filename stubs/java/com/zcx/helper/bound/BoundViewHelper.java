// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

/** Sets the @BoundView fields of an owner and its superclasses from a view tree. */
public final class BoundViewHelper {

    private BoundViewHelper() {
    }

    public static void bind(Object owner, View root) {
        for (Class<?> c = owner.getClass(); c != null && !isLibrary(c.getName()); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) {
                    continue;
                }
                View view = root.findViewById(bound.value());
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (bound.isClick() && view != null && owner instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) owner);
                }
            }
        }
    }

    private static boolean isLibrary(String name) {
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("com.zcx.helper.");
    }
}
