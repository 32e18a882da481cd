// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.pager;

import android.content.Context;
import android.util.AttributeSet;

/** The Carousel a layout names: a subclass supplies the pages and the dots (see Carousel). */
public abstract class CarouselChild<T> extends Carousel<T> {

    public CarouselChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
