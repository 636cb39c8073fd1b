/*
 * Stand-in for ListViewAnimations 2.x SwipeDismissAdapter (obfuscated `com.c.a.a.i`). Written from
 * the callers: a pass-through adapter (the AnimationAdapter stand-in c_2) around another one. The
 * callers' h callbacks do nothing with a dismissed row, so no swipe gesture is taken.
 */
package com.c.a.a;

import android.widget.BaseAdapter;

import com.c.a.b.a.c_2;

public class i extends c_2 {

    public i(BaseAdapter adapter, h callback) {
        super(adapter);
    }
}
