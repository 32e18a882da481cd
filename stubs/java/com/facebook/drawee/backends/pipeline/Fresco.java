/*
 * Stands in for Fresco (com.facebook.fresco). The served AARs can't start under Robolectric, the
 * app's host here: Fresco.initialize loads Fresco's native libraries through SoLoader, which fails
 * without an installed app's native library folder. The app calls only initialize() and
 * SimpleDraweeView, so SimpleDraweeView loads its pictures through the served Glide instead and
 * there is nothing to set up.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
