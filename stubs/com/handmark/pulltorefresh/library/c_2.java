/*
 * Stand-in for the pull-to-refresh library's LoadingLayoutProxy (obfuscated `c_2`): a set of loading
 * layouts acted on together (the pull view resets them all through it). Written from the callers.
 */
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.f;

import java.util.LinkedHashSet;
import java.util.Set;

public class c_2 {

    private final Set<f> layouts = new LinkedHashSet<f>();

    /** Adds a layout. */
    public void a(f layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }

    /** Resets every layout. */
    void i() {
        for (f layout : layouts) {
            layout.i();
        }
    }
}
